/*
 * Builds the proxy chooser in code: a layout holding one button, and a popup menu of the given
 * proxies anchored on that button. Choosing an entry posts a Request with that entry's name;
 * showing the popup is left to the button's listener.
 */
package com.github.kr328.clash.design

import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import com.github.kr328.clash.design.component.ProxyMenu
import net.fanvpn.android.R

class ProxyDesign(context: Context, proxies: List<String>) : Design() {
    data class Request(val proxy: String)

    val button = Button(context).apply { setText(R.string.fanvpn_select) }
    val root = LinearLayout(context).apply { addView(button) }
    val menu = ProxyMenu(button, proxies) { request(Request(it)) }
}
