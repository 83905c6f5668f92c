/*
 * Exchanges an OAuth authorization code for a OneDrive token response by calling the login
 * service's token endpoint with grant type "authorization_code", the provider's client ID and
 * secret, and the native-client redirect URI, then logs and returns the parsed body.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onedrive.request

import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.OneDriveProvider
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriveTokenResponse
import com.vallezo.android.sdk.data.utils.JSONUtils

class LoadOneDriveTokenRequest(val oneDriveProvider: OneDriveProvider, val code: String) : RxBaseRequest<OneDriveTokenResponse>() {

    override fun execute(): OneDriveTokenResponse {
        val response = oneDriveProvider.oneDriveClient.getOneDriveService("https://login.microsoftonline.com/").loadToken(oneDriveProvider.providerContext.clientID,
                "https://login.microsoftonline.com/common/oauth2/nativeclient", oneDriveProvider.providerContext.secret,
                code, "authorization_code").execute()
        // Any non-2xx reply is turned into a plain Exception carrying the HTTP status message, so
        // callers see no token on failure.
        if (!response.isSuccessful) {
            throw Exception(response.raw().message)
        }
        val tokenResponse = response.body()
        Debug.d("CloudStorage ", "onedriver load token finish: " + JSONUtils.toJson(tokenResponse))
        // A successful reply with an empty body fails here with a NullPointerException rather than
        // returning null.
        return tokenResponse!!
    }
}
