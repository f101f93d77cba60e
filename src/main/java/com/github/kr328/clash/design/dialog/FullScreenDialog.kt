/*
 * A dialog themed to fill the screen without an action bar, carrying its own Surface for inset
 * updates.
 */
package com.github.kr328.clash.design.dialog

import android.app.Dialog
import android.content.Context
import com.github.kr328.clash.design.ui.Surface

class FullScreenDialog(context: Context) : Dialog(context, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen) {
    val surface = Surface()
}
