/*
 * Reads the current mode from the tunnel state the manager returns.
 */
package com.github.kr328.clash

import com.github.kr328.clash.core.model.TunnelState
import com.github.kr328.clash.service.remote.IClashManager

internal fun IClashManager.currentMode(): TunnelState.Mode {
    return queryTunnelState().mode
}
