/*
 * Shows long snackbars on a main design's root, letting the caller add an action before it
 * appears, and supplies a dialog button listener for which id 0 closes the dialog and other ids do
 * nothing.
 */
package com.github.kr328.clash.design.util

import android.content.DialogInterface
import com.github.kr328.clash.design.MainDesign
import com.google.android.material.snackbar.Snackbar

/** Shows [text] in a snackbar that [configure] may give an action. */
fun MainDesign.showToast(text: CharSequence, configure: (Snackbar) -> Any?) {
    // configure runs before show, so an action it adds is there from the first frame; its return
    // value is ignored.
    Snackbar.make(root, text, Snackbar.LENGTH_LONG).also { configure(it) }.show()
}

/**
 * A dialog button listener; classId picks which action runs.
 */
class ToastLambda2(private val classId: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (this.classId) {
            0 -> dialog.dismiss()
        }
    }
}
