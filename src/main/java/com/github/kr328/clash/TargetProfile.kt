/*
 * Returns the active profile, falling back to the first profile, or null if none exist.
 */
package com.github.kr328.clash

import com.github.kr328.clash.service.model.Profile
import com.github.kr328.clash.service.remote.IProfileManager

internal suspend fun IProfileManager.targetProfile(): Profile? {
    return queryActive() ?: queryAll().firstOrNull()
}
