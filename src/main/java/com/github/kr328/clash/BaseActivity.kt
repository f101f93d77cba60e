/*
 * Gives each screen a main-thread coroutine scope bound to its lifetime and one ordered queue of
 * app events. From onCreate, events emitted on the application's shared flow are copied into the
 * activity's own channel, and every onStart adds ActivityStart, so a screen reads both kinds from
 * one stream. onDestroy cancels the scope, which ends that copying and any work the screen
 * launched. withProfile and withClash run a manager call on the IO dispatcher and hand its result
 * back to the caller's context.
 */
package com.github.kr328.clash

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.github.kr328.clash.service.remote.IClashManager
import com.github.kr328.clash.service.remote.IProfileManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseActivity : Activity(), CoroutineScope by MainScope() {
    enum class Event { ActivityStart, ProfileChanged, ClashStart, ClashStop, ProfileLoaded, ServiceRecreated }

    /**
     * Unlimited, so trySend in onStart never fails for lack of room while the channel is open, and
     * the copier's send never suspends.
     */
    val events = Channel<Event>(Channel.UNLIMITED)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The shared flow never completes, so this coroutine runs until the scope is cancelled in
        // onDestroy; events emitted before it subscribes are not replayed.
        launch { (application as MainApplication).events.collect { events.send(it) } }
    }

    override fun onStart() {
        super.onStart()
        events.trySend(Event.ActivityStart)
    }

    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }
}

/** Runs [block] on the IO dispatcher with the app's profile manager. */
suspend fun <T> Context.withProfile(block: suspend IProfileManager.() -> T): T =
    withContext(Dispatchers.IO) { (applicationContext as MainApplication).profiles.block() }

/** Runs [block] on the IO dispatcher with the app's core manager. */
suspend fun <T> Context.withClash(block: suspend IClashManager.() -> T): T =
    withContext(Dispatchers.IO) { (applicationContext as MainApplication).clash.block() }
