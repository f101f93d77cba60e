/*
 * A design whose one request carries a settings switch's new checked state.
 */
package com.github.kr328.clash.design

class AppSettingsDesign : Design() {
    /** A switch of the app's settings turned to [checked]. */
    data class Request(val checked: Boolean)
}
