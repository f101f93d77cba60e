/*
 * Runs one deferred action as a plain function: with classId 1 it posts OpenAppSettings to the
 * captured SettingsDesign, and any other id does nothing.
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.SettingsDesign

/**
 * classId selects the branch, and captured must be the type that branch casts it to.
 */
class BaseActivityLambda0(private val classId: Int, private val captured: Any?) : () -> Unit {
    override fun invoke() {
        when (this.classId) {
            1 -> (this.captured as SettingsDesign).request(SettingsDesign.Request.OpenAppSettings)
        }
    }
}
