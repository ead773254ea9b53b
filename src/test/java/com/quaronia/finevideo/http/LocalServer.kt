package com.quaronia.finevideo.http

import android.os.Looper
import com.quaronia.server.FineServer
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import unnamed.EnvConfig

/**
 * Runs the server replacement on the loopback address for a test and points the app at it.
 */
class LocalServer : ExternalResource() {
    lateinit var server: FineServer

    override fun before() {
        server = FineServer().start()
        System.setProperty(EnvConfig.SERVER_PROPERTY, server.url)
    }

    override fun after() {
        System.clearProperty(EnvConfig.SERVER_PROPERTY)
        server.stop()
    }

    /** Runs the main looper until [value] gives an answer: callbacks arrive on the main thread. */
    fun <T> await(value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "no answer" }
            Thread.sleep(5)
        }
    }
}
