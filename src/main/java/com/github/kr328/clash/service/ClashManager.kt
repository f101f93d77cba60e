/*
 * Wraps one core instance and ties it to the profile store. start loads the active profile's text,
 * which may first be downloaded again, then starts the core and reports ClashStart; stop reports
 * ClashStop. Every load sends ProfileLoaded, and proxy selection, traffic and overrides go
 * straight through to the core.
 */
package com.github.kr328.clash.service

import com.github.kr328.clash.BaseActivity
import com.github.kr328.clash.core.Clash
import com.github.kr328.clash.core.model.ConfigurationOverride
import com.github.kr328.clash.service.model.Profile
import com.github.kr328.clash.service.remote.IClashManager

/** Runs the active profile of [profiles] on the proxy core. */
class ClashManager(private val profiles: ProfileManager, private val send: (BaseActivity.Event) -> Unit) : IClashManager {
    private val clash = Clash()

    override fun queryTunnelState() = clash.queryTunnelState()

    override fun queryOverride(slot: Int) = clash.queryOverride(slot)

    override fun patchOverride(slot: Int, override: ConfigurationOverride) = clash.patchOverride(slot, override)

    override fun isRunning() = clash.running

    override fun start() {
        // The check comes before load, so with no active profile the core is neither loaded nor
        // started and no event is sent.
        load(profiles.queryActive() ?: throw IllegalStateException("No active profile"))
        // load may download the profile again first, so start can wait on the network.
        clash.start()
        send(BaseActivity.Event.ClashStart)
    }

    override fun stop() {
        clash.stop()
        send(BaseActivity.Event.ClashStop)
    }

    override fun queryProxies(): List<String> {
        // Loads the active profile on demand when the core holds none; with no active profile
        // either, the core's current list comes back as is.
        if (!clash.loaded) profiles.queryActive()?.let(::load)
        return clash.proxies
    }

    override fun querySelected() = clash.selected

    override fun select(proxy: String) {
        clash.selected = proxy
    }

    override fun queryTrafficTotal() = clash.queryTrafficTotal()

    private fun load(profile: Profile) {
        // ProfileLoaded is sent only after clash.load returns; an exception from it skips the
        // event.
        clash.load(profiles.content(profile))
        send(BaseActivity.Event.ProfileLoaded)
    }
}
