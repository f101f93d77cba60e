/*
 * Declares the calls screens use on the core: start and stop, proxy listing and selection, traffic
 * total, tunnel state, and configuration overrides addressed by an integer slot.
 */
package com.github.kr328.clash.service.remote

import com.github.kr328.clash.core.model.ConfigurationOverride
import com.github.kr328.clash.core.model.TunnelState

interface IClashManager {
    fun queryTunnelState(): TunnelState

    fun queryOverride(slot: Int): ConfigurationOverride

    fun patchOverride(slot: Int, override: ConfigurationOverride)

    fun isRunning(): Boolean

    /** Loads the active profile into the core and starts it. */
    fun start()

    fun stop()

    fun queryProxies(): List<String>

    fun querySelected(): String?

    fun select(proxy: String)

    fun queryTrafficTotal(): Long
}
