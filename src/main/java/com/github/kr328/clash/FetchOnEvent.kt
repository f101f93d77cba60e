/*
 * Calls fetch on the design for activity start, profile change or load, Clash start or stop and
 * service recreation; it ignores any other event.
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.MainDesign

internal suspend fun MainActivity.fetchOnEvent(event: BaseActivity.Event, design: MainDesign) {
    when (event) {
        BaseActivity.Event.ActivityStart,
        BaseActivity.Event.ProfileChanged,
        BaseActivity.Event.ClashStart,
        BaseActivity.Event.ClashStop,
        BaseActivity.Event.ProfileLoaded,
        BaseActivity.Event.ServiceRecreated -> fetch(design)
        else -> {}
    }
}
