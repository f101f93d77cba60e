/*
 * Activates a profile by first calling update with its uuid, then setActive on it.
 */
package com.github.kr328.clash

import com.github.kr328.clash.service.model.Profile
import com.github.kr328.clash.service.remote.IProfileManager

internal suspend fun IProfileManager.activateProfile(profile: Profile) {
    this.update(profile.uuid)
    this.setActive(profile)
}
