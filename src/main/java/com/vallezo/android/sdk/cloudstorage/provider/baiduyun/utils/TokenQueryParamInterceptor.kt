package com.vallezo.android.sdk.cloudstorage.provider.baiduyun.utils

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the access token as the access_token query parameter of every request, which is how the
 * Baidu netdisk API takes it. A null token sends the request unchanged.
 */
class TokenQueryParamInterceptor(private val accessToken: String?) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (accessToken == null) {
            return chain.proceed(request)
        }
        val url = request.url.newBuilder().setQueryParameter("access_token", accessToken).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
