package com.vallezo.android.sdk.mail.utils

import com.vallezo.android.sdk.base.extension.isNotBlank
import okhttp3.Credentials
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.jvm.JvmStatic
import kotlin.jvm.Throws

object UrlChecker {

    const val URI_CHECK_TIME_OUT: Int = 1000 * 10
    const val MAX_REDIRECTS = 5
    const val URI_CHECK_METHOD = "GET"


    /**
     * Check if given URL needs authorization. Basic authorization check.
     *
     * @param urlString [String] URL content
     * @param username  [String] Username (Empty String or null if ignore)
     * @param password  [String] Password (Empty String or null if ignore)
     * @return true if  status code is 401 or HEADER field is return with "WWW-Authenticate:"
     * @throws IOException
     */
    @JvmStatic
    @Throws(IOException::class)
    fun needsLogin(urlString: String?, username: String?, password: String?): Boolean {
        val myurl = URL(urlString)
        val urlConnection = myurl.openConnection() as HttpURLConnection

        try {
            urlConnection.requestMethod = URI_CHECK_METHOD
            // The 10-second limit applies to connecting and to reading separately.
            urlConnection.connectTimeout = URI_CHECK_TIME_OUT
            urlConnection.readTimeout = URI_CHECK_TIME_OUT
            urlConnection.useCaches = false

            // Credentials are sent only when both values are non-blank. Otherwise the probe is
            // anonymous.
            if (username.isNotBlank() && password.isNotBlank()) {
                val credentials: String = Credentials.basic(username!!, password!!)
                urlConnection.setRequestProperty("Authorization", credentials)
            }

            val responseCode = urlConnection.responseCode
            // A 401 counts as needing login even when credentials were sent, so rejected
            // credentials also return true.
            if (responseCode == 401) {
                return true
            }

            // A WWW-Authenticate header counts even when the status code is not 401.
            val authenticateHeader = urlConnection.getHeaderField("WWW-Authenticate")
            return (authenticateHeader != null) && (authenticateHeader.isNotEmpty())
        } finally {
            // The connection is released on every path, including when reading the response
            // throws.
            urlConnection.disconnect()
        }
    }

    /**
     * Get final url which jumps from initial url
     *
     * @throws IOException
     */
    @Throws(IOException::class)
    fun getFinalRedirectedURL(initialURL: String, redirectCount: Int): String {
        // Starting from 0, at most MAX_REDIRECTS hops are followed. After that the URL reached so
        // far is returned without another request.
        if (redirectCount < MAX_REDIRECTS) {
            val url = URL(initialURL)
            val connection = url.openConnection() as HttpURLConnection
            connection.requestMethod = URI_CHECK_METHOD
            // Automatic redirects are turned off so the 301 or 302 status and its Location header
            // reach this code.
            connection.instanceFollowRedirects = false
            connection.connect()
            when (connection.responseCode) {
                // Only 301 and 302 are followed. Any other code, including other 3xx codes, ends
                // the chain at the current URL.
                HttpURLConnection.HTTP_MOVED_PERM, HttpURLConnection.HTTP_MOVED_TEMP -> {
                    val location = connection.getHeaderField("Location")
                    connection.disconnect()
                    return getFinalRedirectedURL(
                        location!!,
                        redirectCount + 1
                    )
                }

                else -> connection.disconnect()
            }
        }
        return initialURL
    }
}
