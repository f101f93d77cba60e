/*
 * Gives a view a click action; each call to clicked replaces any listener set before, so only the
 * last block runs.
 */
package com.github.kr328.clash.design.preference

import android.view.View
import com.github.kr328.clash.MainActivityLambda1

class ClickablePreference(private val view: View) {
    fun clicked(block: () -> Unit) {
        view.setOnClickListener(MainActivityLambda1(3, block))
    }
}
