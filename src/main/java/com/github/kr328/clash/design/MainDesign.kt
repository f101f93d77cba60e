/*
 * Inflates the main layout into its data binding and hands this design to the binding, through
 * which the bound views post MainDesign requests. The activity reads those requests from the
 * inherited channel and writes its data back through the binding's setters.
 */
package com.github.kr328.clash.design

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.github.kr328.clash.design.databinding.DesignMainBindingImpl
import net.fanvpn.android.R

class MainDesign(context: Context) : Design() {
    enum class Request {
        ToggleStatus, ToggleMode, RefreshProfile, OpenProxy, OpenAnnouncement, OpenWebsite, OpenAbout
    }

    /**
     * Inflated without a parent; the activity attaches root later through setContentView.
     */
    val binding = DesignMainBindingImpl(LayoutInflater.from(context).inflate(R.layout.design_main, null))
    val root: View get() = binding.root

    init {
        binding.setSelf(this)
    }
}
