/*
 * Tries each URL in list order and returns the whole text read from the first one that succeeds,
 * or null if every attempt throws or the list is empty.
 */
package com.github.kr328.clash

import android.util.Log

import java.net.HttpURLConnection
import java.net.URL

internal fun fetchAnnouncementText(urls: ArrayList<String>): String? {
    var result: String? = null
    for (u in urls) {
        var connection: HttpURLConnection? = null
        try {
            connection = URL(u).openConnection() as HttpURLConnection
            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            result = connection
                .inputStream
                .bufferedReader()
                .use { it.readText() }
            // The finally block still runs after this break, so a successful connection is
            // disconnected too.
            break
        } catch (e: Exception) {
            // A failure is only logged and the loop moves on to the next URL.
            Log.e("FanVPN", "announce fetch fail: ${e.message}")
        } finally {
            connection?.disconnect()
        }
    }
    return result
}
