package com.vallezo.android.sdk.mail

import com.vallezo.android.sdk.mail.utils.UrlChecker
import org.junit.Assert.assertEquals
import org.junit.Assume.assumeFalse
import org.junit.Test

/** Whether a feed address asks for a login, probed on the password-protected WebDAV server .ci/run starts (webdav.url). */
class FeedLoginCheckTest {

    @Test
    fun protectedFeedNeedsLoginUntilTheRightCredentialsAreGiven() {
        val url = System.getProperty("webdav.url").orEmpty()
        assumeFalse("webdav.url not set: no server", url.isEmpty())
        val feed = url + "hello.txt"
        val user = System.getProperty("webdav.user")

        assertEquals(true, UrlChecker.needsLogin(feed, null, null))
        assertEquals(true, UrlChecker.needsLogin(feed, user, "wrong"))
        assertEquals(false, UrlChecker.needsLogin(feed, user, System.getProperty("webdav.password")))
    }
}
