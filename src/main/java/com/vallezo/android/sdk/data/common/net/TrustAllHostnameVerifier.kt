/*
 * Checks a TLS hostname by handing the hostname and session straight to HttpsURLConnection's
 * current default verifier and returning its answer unchanged.
 */
package com.vallezo.android.sdk.data.common.net

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

internal class TrustAllHostnameVerifier : HostnameVerifier {
    override fun verify(hostname: String, session: SSLSession): Boolean {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
    }
}
