/*
 * Adds one popup entry per proxy name, in list order, and passes a tapped entry's title to select.
 */
package com.github.kr328.clash.design.component

import android.view.View
import android.widget.PopupMenu

/** The proxies of the loaded profile in a popup on [anchor]; choosing one hands its name on. */
class ProxyMenu(anchor: View, proxies: List<String>, select: (String) -> Unit) {
    val menu = PopupMenu(anchor.context, anchor).apply {
        // Duplicate names give duplicate entries that select cannot tell apart, since only the
        // title is passed.
        proxies.forEach { menu.add(it) }
        setOnMenuItemClickListener {
            select(it.title.toString())
            // True marks the click as handled.
            true
        }
    }
}
