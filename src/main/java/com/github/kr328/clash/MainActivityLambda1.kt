/*
 * Dispatches a click on the classId given at construction, casting the captured object to the type
 * that branch expects. Branches start the profiles screen, dismiss a dialog, show a menu, run a
 * captured callback, go back, or show an error dialog.
 */
package com.github.kr328.clash

import android.app.Activity
import android.view.View
import com.github.kr328.clash.common.util.getIntent
import com.github.kr328.clash.design.ProxyDesign
import com.github.kr328.clash.design.dialog.FullScreenDialog
import com.github.kr328.clash.design.util.ToastLambda2
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import net.fanvpn.android.R

class MainActivityLambda1(val classId: Int, val captured: Any?) : View.OnClickListener {
	override fun onClick(view: View) {
		when (this.classId) {
			0 -> (this.captured as MainActivity).startActivity(getIntent(ProfilesActivity::class))
			1 -> (this.captured as FullScreenDialog).dismiss()
			2 -> {
				// 앵커 뷰가 없으면 IllegalStateException 발생
				(this.captured as ProxyDesign).menu.menu.show()
			}
			3 -> {
				(this.captured as () -> Unit).invoke()
			}
			4 -> {
				(this.captured as Activity).onBackPressed()
			}
			5 -> {
				// The dialog is built from the clicked view's context, and its message is the
				// captured string.
				val builder = MaterialAlertDialogBuilder(view.context)
				builder.setTitle(R.string.error)
				builder.setMessage(this.captured as String)
				builder.setCancelable(true)
				builder.setPositiveButton(android.R.string.ok, ToastLambda2(0))
				builder.show()
			}
			// The callback receives the inverse of the view's current selected state. This code
			// does not change the view's own flag.
			6 -> {
				(this.captured as (Boolean) -> Unit).invoke(!view.isSelected)
			}
			else -> {
				(this.captured as BaseActivityLambda0).invoke()
			}
		}
	}
}
