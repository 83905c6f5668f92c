/*
 * Exchanges a stored refresh token for new OneDrive tokens at the Microsoft login endpoint. It
 * sends the provider's client id and secret, the native-client redirect URI and the refresh_token
 * grant type. A failed reply is written to the log file and always surfaces as
 * TokenExpiredException, whatever the cause.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onedrive.request

import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.common.exception.TokenExpiredException
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.OneDriveProvider
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriveTokenResponse

class OneDriverRefreshTokenRequest(private val provider: OneDriveProvider, private val refreshToken: String) : RxBaseRequest<OneDriveTokenResponse>() {
    companion object {
        private const val OAUTH_TOKEN_URL = "https://login.microsoftonline.com/"
        private const val CLOUD_STORAGE = "CloudStorage "
        private const val REDIRECT_URI = "https://login.microsoftonline.com/common/oauth2/nativeclient"
        private const val grant_type = "refresh_token"
    }

    override fun execute(): OneDriveTokenResponse {
        // Uses a service bound to the login host rather than the default API base URL.
        val oneDriveService = provider.oneDriveClient.getOneDriveService(OAUTH_TOKEN_URL)
        val tokenResponse = oneDriveService.refreshToken(
                provider.providerContext.clientID,
                REDIRECT_URI,
                provider.providerContext.secret,
                refreshToken,
                grant_type)
                .execute()
        // The error body is read before throwing, so it appears in the file log.
        if (!tokenResponse.isSuccessful) {
            LogUtils.file(OneDriverRefreshTokenRequest::class.java.simpleName + ";onedrive refresh token failed:" + tokenResponse.errorBody()!!.string())
            throw TokenExpiredException(provider.providerType)
        }
        val oneDriveTokenResponse = tokenResponse.body()
        Debug.d(CLOUD_STORAGE, "onedriver refresh token success")
        return oneDriveTokenResponse!!
    }
}
