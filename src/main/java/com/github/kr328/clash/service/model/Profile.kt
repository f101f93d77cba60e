/*
 * One stored profile record. interval and updatedAt are milliseconds compared with
 * System.currentTimeMillis(), and an interval of 0 turns refreshing off.
 */
package com.github.kr328.clash.service.model

import java.util.UUID

data class Profile(
    val uuid: UUID,
    val name: String,
    val type: Type,
    val source: String,
    val interval: Long = 0,
    val updatedAt: Long = 0,
    val active: Boolean = false,
) {
    /**
     * Url is the only type, so every record's source is read as a URL.
     */
    enum class Type { Url }
}
