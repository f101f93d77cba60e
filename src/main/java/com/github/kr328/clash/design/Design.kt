/*
 * Base for screen designs: views post requests into an unlimited channel without suspending, and
 * the owning activity reads them in order. trySend's result is dropped, so a post to a closed
 * channel is lost without an error.
 */
package com.github.kr328.clash.design

import com.github.kr328.clash.design.ui.Surface
import kotlinx.coroutines.channels.Channel

abstract class Design {
    @JvmField
    val surface = Surface()
    val requests = Channel<Any>(Channel.UNLIMITED)

    fun request(request: Any) {
        requests.trySend(request)
    }
}
