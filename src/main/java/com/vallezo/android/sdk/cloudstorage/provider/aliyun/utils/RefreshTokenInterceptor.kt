/*
 * Retries a request once with a refreshed token when the server answers 403 and the response body
 * reports an expired token. Any other response, or a failed refresh, is returned as is.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun.utils

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.AliYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunError

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

class RefreshTokenInterceptor(val provider: AliYunProvider)
    :Interceptor {

    private fun isTokenExpired(responseBody: ResponseBody?): Boolean {
        // Reads the body as a string to check it; a null body counts as not expired.
        return responseBody?.string()?.let {
            AliYunError.isTokenExpired(it)
        } ?: false
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.code != 403) {
            return response
        }
        if (isTokenExpired(response.body).not()){
            return response
        }
        var newRequest = RefreshTokenAuthenticator.refreshToken(provider, response, null)
                ?: return response
        Debug.d(RefreshTokenInterceptor::class.java, "header authorization refreshed")
        return chain.proceed(newRequest)
    }
}
