/*
 * An OkHttp interceptor that reads each response body to detect an expired token. When it finds
 * one, it refreshes the token, stores the new token on the provider and persists it. It then
 * retries the request once with the new access_token query parameter. If the refresh fails for any
 * reason, the original response is returned as it is.
 */
package com.vallezo.android.sdk.cloudstorage.provider.baiduyun.utils

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.common.exception.TokenExpiredException
import com.vallezo.android.sdk.cloudstorage.common.utils.InterceptorUtils
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.BaiduYunTokenResponse
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.BaiduYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.bean.BaiduYunFileResponseBody
import com.vallezo.android.sdk.cloudstorage.provider.baiduyun.request.BaiduYunRefreshTokenRequest
import com.vallezo.android.sdk.data.common.exception.CloudNoteException
import com.vallezo.android.sdk.data.config.cloudnote.Provider

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class RefreshTokenInterceptor(private val provider: BaiduYunProvider) : Interceptor {

    private fun isTokenExpired(response: Response): Boolean {
        // Expiry is decided from the body text, not the HTTP status code.
        val result =
            InterceptorUtils.getPlainTextResponseBodyString(response)
        return BaiduYunFileResponseBody.isTokenExpired(result)
    }

    private fun refreshToken(provider: BaiduYunProvider): Boolean {
        try {
            val refreshToken = provider.getRefreshToken()
            // A missing refresh token is treated the same as a rejected refresh: the exception is
            // thrown and caught below, and the method returns false.
            if (refreshToken.isNullOrEmpty()) {
                throw TokenExpiredException(provider.getProviderType())
            }
            Debug.d(BaiduYunProvider::class.java, "refresh token")
            val tokenResponse: BaiduYunTokenResponse? =
                BaiduYunRefreshTokenRequest(provider, refreshToken!!).execute()
            if (!BaiduYunTokenResponse.isValid(tokenResponse)) {
                throw TokenExpiredException(provider.getProviderType())
            }
            // The new token is set in memory for the retry's getAccessToken call and is also saved
            // for later sessions.
            provider.driveToken = tokenResponse
            provider.saveCredential(tokenResponse)
            Debug.i(BaiduYunProvider::class.java, "baidu yun refresh token success")
            return true
        } catch (e: Exception) {
            // Only token-invalid errors trigger the auth-failure callback; other errors, such as
            // network failures, are only logged.
            if (CloudNoteException.isTokenInvalid(e)) {
                provider.onProviderAuthFail()
            }
            Debug.e(provider.javaClass,
                Provider.BAIDU_YUN.title + " refresh authentication", e)
        }
        return false
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())
        // There is at most one retry, and the retried response is not checked again, so the
        // request cannot loop.
        if (!isTokenExpired(response)) {
            return response
        }
        if (!refreshToken(provider)) {
            return response
        }
        // The first response must be closed first, because OkHttp refuses a new proceed while an
        // earlier response on the chain is still open.
        response.close()
        response = updateTokenParam(chain, provider.getAccessToken())
        return response
    }

    companion object {
        /**
         * This replaces any existing access_token value, so "?access_token=old&x=1" becomes
         * "?access_token=new&x=1". A null or empty token sends the request unchanged.
         */
        fun updateTokenParam(chain: Interceptor.Chain, accessToken: String?): Response {
            if (accessToken.isNullOrEmpty()) {
                return chain.proceed(chain.request())
            }
            val request: Request = chain.request()
            val builder: HttpUrl.Builder = request.url.newBuilder()
            val newUrl: HttpUrl = builder.setQueryParameter("access_token", accessToken).build()
            return chain.proceed(request.newBuilder().url(newUrl).build())
        }
    }
}
