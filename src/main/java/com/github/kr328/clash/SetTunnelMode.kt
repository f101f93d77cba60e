/*
 * Sets the tunnel mode by reading override slot 2, changing its mode and patching that same slot
 * back.
 */
package com.github.kr328.clash

import com.github.kr328.clash.core.model.TunnelState
import com.github.kr328.clash.service.remote.IClashManager

internal fun IClashManager.setTunnelMode(mode: TunnelState.Mode) {
    val overrideSlot = 2

    queryOverride(overrideSlot).run {
        this.mode = mode

        patchOverride(overrideSlot, this)
    }
}
