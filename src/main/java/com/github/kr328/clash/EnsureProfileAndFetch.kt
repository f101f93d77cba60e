/*
 * Runs ensureDefaultProfile through withProfile before calling fetch on the given design.
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.MainDesign

internal suspend fun MainActivity.ensureProfileAndFetch(design: MainDesign) {
    withProfile { ensureDefaultProfile() }

    fetch(design)
}
