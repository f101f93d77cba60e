/*
 * With classId 1 it turns a switch's new checked state into an AppSettingsDesign request; other
 * ids ignore the call.
 */
package com.github.kr328.clash.design

/**
 * The switch listener of the app settings; classId picks which one runs.
 */
class AppSettingsDesignLambda4(private val design: AppSettingsDesign, private val classId: Int) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        when (this.classId) {
            1 -> design.request(AppSettingsDesign.Request(checked))
        }
    }
}
