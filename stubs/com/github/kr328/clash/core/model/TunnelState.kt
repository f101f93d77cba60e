/* Part of the proxy core's stand-in (see Clash.kt): the tunnel's state. */
package com.github.kr328.clash.core.model

class TunnelState(val mode: Mode) {
    enum class Mode { Direct, Global, Rule }
}
