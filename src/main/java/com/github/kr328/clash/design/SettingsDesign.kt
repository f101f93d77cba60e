/*
 * A design whose only request asks to open the app settings.
 */
package com.github.kr328.clash.design

class SettingsDesign : Design() {
    enum class Request { OpenAppSettings }
}
