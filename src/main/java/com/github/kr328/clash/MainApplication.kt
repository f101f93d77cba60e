/*
 * Keeps one copy of each manager for the whole process and one shared event stream for all
 * screens. Both managers are built on first use, and each reports through send, which emits into
 * events without ever suspending.
 */
package com.github.kr328.clash

import android.app.Application
import com.github.kr328.clash.service.ClashManager
import com.github.kr328.clash.service.ProfileManager
import kotlinx.coroutines.flow.MutableSharedFlow

/** Creates the profile and core managers once, and carries the events that they send. */
class MainApplication : Application() {
    /**
     * tryEmit succeeds while the buffer has room; when 64 events already wait on a slow collector
     * it returns false and that event is dropped, and with no collector at all an event reaches no
     * one, since nothing is replayed.
     */
    val events = MutableSharedFlow<BaseActivity.Event>(extraBufferCapacity = 64)
    val profiles by lazy { ProfileManager(this, ::send) }
    /**
     * Touching clash first also builds profiles, because ClashManager takes it at construction.
     */
    val clash by lazy { ClashManager(profiles, ::send) }

    private fun send(event: BaseActivity.Event) {
        events.tryEmit(event)
    }
}
