/*
 * An application interceptor that retries a request once after a 401, refreshing the token through
 * RefreshTokenAuthenticator.refreshToken. If the refresh fails, the original 401 response is
 * returned unchanged.
 */
package com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.utils

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.HuaweiYunProvider

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 刷新token时，当返回401，自动调用 RefreshTokenAuthenticator.
 */
class RefreshTokenInterceptor(val provider: HuaweiYunProvider) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response = chain.proceed(request)
        if (response.code != 401) {
            return response
        } else {
            val newRequest = RefreshTokenAuthenticator.refreshToken(provider, response, null) ?: return response
            val authorization = newRequest.header("Authorization")
            // Logs only whether the header is present, never its value.
            Debug.d(RefreshTokenInterceptor::class.java, "header authorization present:${authorization != null}")
            // The second response is returned whatever its status, so a request is retried at most
            // once here.
            response = chain.proceed(newRequest)
        }
        return response
    }
}
