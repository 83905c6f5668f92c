/*
 * Exchanges an OAuth authorization code for a Google Drive token: generateQueryMap builds the
 * authorization_code grant fields from the stored client secrets, and execute sends them
 * synchronously through the auth service.
 */
package com.vallezo.android.sdk.cloudstorage.provider.googledriver.request

import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriveManager
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.data.GoogleDriveTokenResponse
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.utils.GoogleDriverUtils
import java.io.IOException

class GoogleLoadTokenRequest(private val code: String?) : RxBaseRequest<GoogleDriveTokenResponse>() {
    @Throws(IOException::class)
    override fun execute(): GoogleDriveTokenResponse {
        val result = GoogleDriverUtils.getGoogleDriveAuthService().accessToken(generateQueryMap()).execute()
        // An unsuccessful HTTP response becomes an Exception carrying the response's status
        // message.
        if (!result.isSuccessful)
            throw Exception(result.raw().message)
        val google = result.body()
        Debug.d(GoogleLoadTokenRequest::class.java, "google drive load token finish")
        // A successful response with an empty body throws NullPointerException here.
        return google!!
    }

    @Throws(IOException::class)
    private fun generateQueryMap(): Map<String, String?> {
        val info = GoogleDriveManager.getClientSecrets().details
        // The first registered redirect URI is used; an empty list throws.
        return mutableMapOf(
                "client_id" to info.clientId,
                "client_secret" to info.clientSecret,
                "grant_type" to "authorization_code",
                "code" to code,
                "redirect_uri" to info.redirectUris[0]
        )
    }

}
