/*
 * OkHttp Authenticator that, when a request needs authentication, refreshes the OneDrive access
 * token and retries the request with it. authenticate calls refreshAccessToken first and builds a
 * retry only when that returns true. Returning null makes OkHttp give up and hand the original
 * response to the caller. After a refresh the tokens are set on the provider and written to the
 * stored account, and retryWithNewToken reads the access token back from storage. The provider's
 * client and account id are read lazily, on first use.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onedrive.utils

import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.common.exception.TokenExpiredException
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.OneDriveProvider
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriveTokenResponse
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.request.OneDriverRefreshTokenRequest
import com.vallezo.android.sdk.data.common.exception.CloudNoteException
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import com.vallezo.android.sdk.data.utils.JSONUtils
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class RefreshTokenAuthenticator(
    private val provider: OneDriveProvider
) : Authenticator {
    private val oneDriveClient by lazy { provider.oneDriveClient }
    private val accountId by lazy { provider.accountId }
    /**
     * A non-blank value here is used instead of the stored refresh token.
     */
    var refreshToken: String? = null

    /**
     * OkHttp calls this for challenge responses such as 401; the returned request, if any, is sent
     * in place of the failed one.
     */
    override fun authenticate(route: Route?, response: Response): Request? {
        if (!refreshAccessToken()) return null
        return retryWithNewToken(response)
    }

    private fun bearerValue(token: String?): String {
        return "Bearer $token"
    }

    /**
     * Every exception, including the TokenExpiredException thrown inside, is logged and turned
     * into false. Invalid-grant and invalid-token errors also call
     * provider.onAuthorizationInvalid.
     */
    private fun refreshAccessToken(): Boolean {
        try {
            var token = if (accountId.isEmpty()) null
            else OneDriverUtils.getOneDriveRefreshToken(accountId)
            if (refreshToken.isNotBlank()) {
                token = refreshToken;
            }
            // No refresh token from either source counts as an expired token.
            if (token.isNullOrEmpty()) {
                throw TokenExpiredException(provider.providerType)
            }
            Debug.d(RefreshTokenAuthenticator::class.java, "authenticator refresh token")
            // The refresh request runs on the thread OkHttp is using for the failed call.
            val tokenResponse = OneDriverRefreshTokenRequest(provider, token).execute()
            if (!OneDriveTokenResponse.isValid(tokenResponse)) {
                throw TokenExpiredException(provider.providerType)
            }
            // The provider is updated before storage is written; the retry then depends on that
            // stored copy.
            provider.setDriveToken(tokenResponse)
            saveTokenResponse(tokenResponse)
            Debug.i(RefreshTokenAuthenticator::class.java, "onedrive authenticate refresh token success")
            return true
        } catch (e: Exception) {
            Debug.e(RefreshTokenAuthenticator::class.java, Provider.ONE_DRIVE.getTitle() + " refresh authentication", e)
            if (CloudNoteException.isOneDriveInvalidGrantError(e) || CloudNoteException.isTokenInvalid(e)) {
                provider.onAuthorizationInvalid()
            }
        }
        return false
    }

    /**
     * The new access token is read from storage, not taken from the refresh response. The
     * Authorization header is set again on a copy of the failed request, and everything else is
     * kept.
     */
    private fun retryWithNewToken(response: Response): Request {
        val newRequestBuilder = response.request.newBuilder()
        newRequestBuilder.removeHeader("Authorization")
        val newToken = if (accountId.isEmpty()) null else OneDriverUtils.getOneDriveAccessToken(accountId)
        Debug.d(RefreshTokenAuthenticator::class.java, "${response.request.url}\n after refresh token, use new accessToken\n for $accountId")
        newRequestBuilder.header("Authorization", bearerValue(newToken))
        return newRequestBuilder.build()
    }

    /**
     * With no account id or no stored account, nothing is written and storage keeps the old
     * credentials.
     */
    private fun saveTokenResponse(token: OneDriveTokenResponse) {
        if (accountId.isEmpty()) {
            return
        }
        val providerAccount = OneDriverUtils.getProviderAccountModel(accountId) ?: return
        providerAccount.accountCredentialJson = JSONUtils.toJson(token)
        OneDriverUtils.saveProviderAccount(providerAccount)
    }
}
