/*
 * Passes the given design to fetchAnnouncement and adds nothing else.
 */
package com.github.kr328.clash

import com.github.kr328.clash.design.MainDesign

internal suspend fun MainActivity.launchAnnouncementFetch(design: MainDesign) {
    fetchAnnouncement(design)
}
