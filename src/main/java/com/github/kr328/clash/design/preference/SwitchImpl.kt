/*
 * The state lives only in the view's selected flag, with no field of its own. Clicks go through
 * MainActivityLambda1 with id 6, which the tests show passes the opposite of the view's current
 * selection to change, so each click flips it.
 */
package com.github.kr328.clash.design.preference

import android.view.View
import com.github.kr328.clash.MainActivityLambda1

/** A switch shown by [view]'s selected state; a click turns it and tells [listener]. */
class SwitchImpl(private val view: View) {
    var listener: ((Boolean) -> Unit)? = null

    init {
        view.setOnClickListener(MainActivityLambda1(6, ::change))
    }

    /**
     * Sets the view before notifying, so a listener that reads the view sees the new state; with
     * no listener the click only flips the view.
     */
    private fun change(checked: Boolean) {
        view.isSelected = checked
        listener?.invoke(checked)
    }
}
