/*
 * Refreshes the drive's access token and rebuilds a failed request with the new bearer header.
 * OkHttp calls authenticate when a response carries an authentication challenge, and
 * RefreshTokenInterceptor reuses the companion's refreshToken for 403 expired-token responses.
 * Returning null tells OkHttp to give up and hand the failed response to the caller.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun.utils

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.common.exception.TokenExpiredException
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.AliYunProvider
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean.AliYunTokenResponse
import com.vallezo.android.sdk.cloudstorage.provider.aliyun.request.AliYunRefreshTokenRequest
import com.vallezo.android.sdk.data.common.exception.CloudNoteException
import com.vallezo.android.sdk.data.config.cloudnote.Provider

import io.reactivex.rxjava3.functions.Consumer

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class RefreshTokenAuthenticator(val provider: AliYunProvider): Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        return refreshToken(provider, response, null)
    }

    companion object {
        /**
         * Copies the failed request and swaps its Authorization header for the freshly stored
         * token, keeping the method, URL and body.
         */
        private fun buildRequestWithToken(provider: AliYunProvider, response: Response): Request {
            val request: Request = response.request
            val originRequest: Request.Builder = request.newBuilder()
            originRequest.removeHeader("Authorization")
            originRequest.header("Authorization", provider.bearAccessToken)
            return originRequest.build()
        }

        fun refreshAccessToken(provider: AliYunProvider): Boolean {
            // Every failure ends in the catch and yields false, including a missing refresh token
            // or an invalid refresh response. Only errors that CloudNoteException classifies as an
            // invalid token also report an auth failure to the provider.
            try {
                val refreshToken = provider.refreshToken
                if (refreshToken.isNullOrEmpty()) {
                    throw TokenExpiredException(provider.providerType)
                }
                Debug.d(AliYunProvider::class.java, "refresh token")
                val aliYunTokenResponse = AliYunRefreshTokenRequest(provider, refreshToken).execute()
                if (AliYunTokenResponse.isValid(aliYunTokenResponse).not()) {
                    throw TokenExpiredException(provider.providerType)
                }
                // The new token is set in memory before it is saved, so buildRequestWithToken can
                // read it right after.
                provider.setDriveToken(aliYunTokenResponse)
                provider.saveCredential(aliYunTokenResponse)
                Debug.i(AliYunProvider::class.java, "aliyun drive refresh token success")
                return true
            } catch (e: Exception) {
                if (CloudNoteException.isTokenInvalid(e)) {
                    provider.onProviderAuthFail()
                }
                Debug.e(provider.javaClass, Provider.ALI_YUN.title + " refresh authentication", e)
            }
            return false
        }

        fun refreshToken(provider: AliYunProvider, response: Response, onNext: Consumer<Any>?): Request? {
            if (refreshAccessToken(provider).not()) {
                return null
            }
            // The callback gets the provider after a successful refresh. Its errors are printed
            // and swallowed so they never stop the rebuilt request from being returned.
            onNext?.let {
                try {
                    it.accept(provider)
                } catch (throwable: Throwable) {
                    throwable.printStackTrace()
                }
            }
            return buildRequestWithToken(provider, response)
        }
    }
}
