/*
 * Starts the transfer HTTP server with the device address forced to loopback, then polls its ping
 * endpoint until it answers "ok". The shadow replaces NetworkUtils.getIpAddress for the whole test
 * class. The server is stopped after each test, and the request loop retries on I/O errors until a
 * 20-second deadline.
 */
package com.vallezo.android.sdk.transfer

import android.app.Application
import android.content.Context
import com.vallezo.android.sdk.base.utils.NetworkUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.transfer.common.bundle.TransferBundle
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The utils package is listed as instrumented so Robolectric can apply the shadow to NetworkUtils,
 * which is not an Android framework class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = Application::class,
    shadows = [TransferServerTest.ShadowNetworkUtils::class],
    instrumentedPackages = ["com.vallezo.android.sdk.base.utils"]
)
class TransferServerTest {

    /** The device's Wi-Fi address, here the loopback one, so the server listens on this machine only. */
    @Implements(NetworkUtils::class)
    class ShadowNetworkUtils {
        companion object {
            @JvmStatic
            @Implementation
            fun getIpAddress(context: Context): String = "127.0.0.1"
        }
    }

    @After
    fun stopServer() {
        // Stopped after each test so that the fixed port 8088 is free for the next run.
        TransferBundle.stopServer()
    }

    @Test
    fun serverStartedOnLoopbackAnswersPing() {
        ResManager.init(RuntimeEnvironment.getApplication())

        TransferBundle.startServer()

        assertEquals("127.0.0.1", TransferBundle.localIp)
        // The engine starts on the transfer scheduler: ask until it answers.
        assertEquals("ok", getWhenUp("http://127.0.0.1:8088/api/ping"))
    }

    private fun getWhenUp(url: String): String {
        // The deadline is 20 s from the first attempt; each failed attempt waits at least 200 ms,
        // so the loop makes roughly 100 tries at most.
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                // A short connect timeout lets a port that is not yet listening fail fast; the
                // longer read timeout allows a slow first response.
                connection.connectTimeout = 1000
                connection.readTimeout = 5000
                return connection.inputStream.bufferedReader().use { it.readText() }
            } catch (e: java.io.IOException) {
                // Once the deadline passes, the last IOException is rethrown, so a server that
                // never comes up fails the test with the real cause.
                if (System.currentTimeMillis() > deadline) throw e
                Thread.sleep(200)
            }
        }
    }
}
