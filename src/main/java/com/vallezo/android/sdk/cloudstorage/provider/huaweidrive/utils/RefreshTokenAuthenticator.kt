/*
 * An OkHttp authenticator that runs when a response needs authentication. It refreshes the
 * provider's access token with the refresh token, then returns a copy of the failed request with
 * the new bearer header, or null to give up. The companion's refreshToken is also called by
 * RefreshTokenInterceptor, so both paths refresh, store and persist the token the same way. Any
 * failure during refresh is caught and logged. A token-invalid error also tells the provider that
 * authentication failed.
 */
package com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.utils

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.common.exception.TokenExpiredException
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.HuaweiYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean.HuaweiYunTokenResponse
import com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.request.HuaweiYunRefreshTokenRequest
import com.vallezo.android.sdk.data.common.exception.CloudNoteException
import com.vallezo.android.sdk.data.config.cloudnote.Provider

import io.reactivex.rxjava3.functions.Consumer

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * 刷新token时，当返回401，自动调用 RefreshTokenAuthenticator.
 */
class RefreshTokenAuthenticator(val provider: HuaweiYunProvider) : Authenticator {

    companion object {

        /**
         * 简单重建请求
         */
        private fun buildRetryRequest(provider: HuaweiYunProvider, response: Response): Request {
            // newBuilder keeps the method, URL, body and other headers; only Authorization is
            // swapped for the freshly stored token.
            val builder = response.request.newBuilder()
            builder.removeHeader("Authorization")
            builder.header("Authorization", provider.bearAccessToken)
            return builder.build()
        }

        private fun refreshAccessToken(provider: HuaweiYunProvider): Boolean {
            try {
                val refreshToken = provider.refreshToken
                // Without a refresh token there is nothing to exchange; the TokenExpiredException
                // thrown here is caught below and yields false.
                if (refreshToken.isNullOrEmpty()) {
                    throw TokenExpiredException(provider.providerType)
                }
                Debug.d(HuaweiYunProvider::class.java, "refresh token")
                val tokenResponse = HuaweiYunRefreshTokenRequest(provider, refreshToken).execute()
                // A response that fails isValid is handled the same way as a missing refresh
                // token.
                if (!HuaweiYunTokenResponse.isValid(tokenResponse)) {
                    throw TokenExpiredException(provider.providerType)
                }
                // The token has to be set on the provider before buildRetryRequest reads
                // provider.bearAccessToken. saveCredential then stores it as well.
                provider.setDriveToken(tokenResponse)
                provider.saveCredential(tokenResponse)
                Debug.i(HuaweiYunProvider::class.java, "huaweiyun drive refresh token success")
                return true
            } catch (e: Exception) {
                // Only token-invalid errors call onProviderAuthFail; other errors, such as network
                // failures, are just logged before false is returned.
                if (CloudNoteException.isTokenInvalid(e)) {
                    provider.onProviderAuthFail()
                }
                Debug.e(provider.javaClass, Provider.HUAWEI_YUN.getTitle().toString() + " refresh authentication", e)
            }
            return false
        }

        /**
         * After a successful refresh, onNext receives the provider. Anything it throws is printed
         * rather than passed on, so the retry request is still returned.
         */
        fun refreshToken(provider: HuaweiYunProvider, response: Response, onNext: Consumer<Any>?): Request? {
            val refreshSuccess = refreshAccessToken(provider)
            if (!refreshSuccess) {
                return null
            }
            if (onNext != null) {
                try {
                    onNext.accept(provider)
                } catch (throwable: Throwable) {
                    throwable.printStackTrace()
                }
            }
            return buildRetryRequest(provider, response)
        }
    }

    /**
     * route is not used. Returning null tells OkHttp not to retry and to deliver the original
     * response.
     */
    override fun authenticate(route: Route?, response: Response): Request? {
        return refreshToken(provider, response, null)
    }
}
