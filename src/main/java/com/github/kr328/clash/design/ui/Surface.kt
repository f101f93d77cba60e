/*
 * Holds the insets a design should keep clear; assigning the field notifies no observer by itself,
 * so property callbacks fire only when a caller reports the change.
 */
package com.github.kr328.clash.design.ui

import androidx.databinding.BaseObservable

/** What the window leaves to a design; 18 is the id that tells its insets changed. */
class Surface : BaseObservable() {
    @JvmField
    var insets = Insets(0, 0, 0, 0)
}
