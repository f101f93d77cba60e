/*
 * Installs itself once per JVM as the URL handler factory. Any http or https URL then opens a
 * connection whose body is read from a system property keyed by the URL text. Tests register
 * bodies with answer and clear them with reset. Each successful read first sleeps for the delay
 * that reset stored.
 */
package com.github.kr328.clash

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLStreamHandler
import java.net.URLStreamHandlerFactory

/**
 * Answers http(s) URLs in tests so that none reaches the network. The answers live in system
 * properties, which every Robolectric sandbox shares; an URL with no answer fails.
 */
object Net : URLStreamHandlerFactory {
    init {
        try {
            URL.setURLStreamHandlerFactory(this)
        } catch (e: Error) {
            // Set by an earlier sandbox; its handler reads the same answers.
        }
    }

    fun answer(url: String, body: String) {
        System.setProperty("testnet:$url", body)
    }

    /** Forgets every answer; later reads wait [delay] ms each. */
    fun reset(delay: Long = 0) {
        // Collects the keys into a list before clearing them, so the property table is not changed
        // while it is being iterated.
        System.getProperties().keys.filter { it.toString().startsWith("testnet:") }.forEach { System.clearProperty(it.toString()) }
        System.setProperty("testnet:delay", delay.toString())
    }

    /**
     * Returning null for other protocols lets URL keep its built-in handler, and the prefix test
     * matches both http and https.
     */
    override fun createURLStreamHandler(protocol: String) = if (!protocol.startsWith("http")) null else object : URLStreamHandler() {
        override fun openConnection(url: URL) = object : HttpURLConnection(url) {
            override fun connect() {}
            override fun disconnect() {}
            override fun usingProxy() = false
            override fun getInputStream() = System.getProperty("testnet:$url")
                ?.also { Thread.sleep(System.getProperty("testnet:delay", "0").toLong()) }
                ?.byteInputStream() ?: throw IOException("no answer for $url")
        }
    }
}
