/*
 * Builds a TLS socket factory backed by the platform's default X509 trust manager and keeps both,
 * so a client can be given the pair together. The constructor does all the work. If any step
 * throws, the exception is printed and one or both fields stay null, which isValid reports.
 */
package com.vallezo.android.sdk.data.common.net

import java.security.KeyStore
import java.security.SecureRandom

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

internal class X509TrustAllSSLSocketFactory {
    var trustManager: X509TrustManager? = null
    var sslSocketFactory: SSLSocketFactory? = null

    val isValid: Boolean
        get() = trustManager != null && sslSocketFactory != null

    init {
        try {
            trustManager = defaultTrustManager()
            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, arrayOf<TrustManager>(trustManager!!), SecureRandom())
            sslSocketFactory = sslContext.socketFactory
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun defaultTrustManager(): X509TrustManager {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        // first() throws if no X509 manager is returned; the init block catches that and leaves
        // both fields null.
        return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }
}
