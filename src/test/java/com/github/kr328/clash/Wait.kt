/*
 * Polls the main looper every 10 ms until the condition holds, or throws IllegalStateException
 * after 20 s; idleFor uses it to keep the looper running for a span of time.
 */
package com.github.kr328.clash

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds, for work that the IO dispatcher hands back to it. */
fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}

fun idleFor(millis: Long) {
    val end = System.currentTimeMillis() + millis
    waitUntil { System.currentTimeMillis() >= end }
}
