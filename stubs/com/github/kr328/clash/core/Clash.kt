/*
 * Stand-in for the proxy core, the outside engine that runs a profile and the TUN device. It
 * parses the profile's YAML for its mode and proxies, starts and stops, keeps the tunnel mode
 * overrides and the selected proxy, and counts no traffic: there is no device.
 */
package com.github.kr328.clash.core

import com.github.kr328.clash.core.model.ConfigurationOverride
import com.github.kr328.clash.core.model.TunnelState
import org.yaml.snakeyaml.Yaml

class Clash {
    var running = false
        private set
    var loaded = false
        private set
    var proxies: List<String> = emptyList()
        private set
    var selected: String? = null
    private var mode = TunnelState.Mode.Rule
    private val overrides = sortedMapOf<Int, ConfigurationOverride>()

    fun load(yaml: String) {
        val (mode, proxies) = parse(yaml)
        this.mode = mode
        this.proxies = proxies
        loaded = true
        if (selected !in proxies) selected = null
    }

    fun start() {
        running = true
    }

    fun stop() {
        running = false
    }

    /** The mode of the highest slot that sets one, else the profile's. */
    fun queryTunnelState() = TunnelState(overrides.values.mapNotNull { it.mode }.lastOrNull() ?: mode)

    fun queryOverride(slot: Int) = overrides[slot]?.copy() ?: ConfigurationOverride()

    fun patchOverride(slot: Int, override: ConfigurationOverride) {
        overrides[slot] = override.copy()
    }

    /**
     * Always 0 in this stub, while the real core reports the traffic counted on its device.
     */
    fun queryTrafficTotal() = 0L

    companion object {
        /** The profile's mode (rule when it names none) and proxy names; throws on a bad profile. */
        fun parse(yaml: String): Pair<TunnelState.Mode, List<String>> {
            val root = Yaml().load<Any?>(yaml) as? Map<*, *>
                ?: throw IllegalArgumentException("Profile is not a YAML mapping")
            val mode = root["mode"]?.toString()?.let { name ->
                TunnelState.Mode.values().firstOrNull { it.name.equals(name, true) }
                    ?: throw IllegalArgumentException("Unknown mode: $name")
            } ?: TunnelState.Mode.Rule
            val proxies = (root["proxies"] as? List<*>).orEmpty().map { (it as Map<*, *>)["name"].toString() }
            return mode to proxies
        }
    }
}
