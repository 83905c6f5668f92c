package com.vallezo.android.sdk.cloudstorage.common

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Puts the token under tokenKey (e.g. "Authorization: Bearer ...") on every request of the client. A
 * blank token sends the request unchanged.
 */
class TokenHeaderInterceptor(private val tokenKey: String, private val token: String?) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (token.isNullOrBlank()) {
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder().header(tokenKey, token).build())
    }
}
