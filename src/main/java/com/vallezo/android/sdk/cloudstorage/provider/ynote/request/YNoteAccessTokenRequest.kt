/*
 * Exchanges an OAuth authorization code for an access token with one blocking call, sending the
 * provider context's key and secret, the authorization_code grant type, a fixed redirect address
 * and the code given at construction.
 */
package com.vallezo.android.sdk.cloudstorage.provider.ynote.request

import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.cloudstorage.provider.ynote.YNoteProvider
import com.vallezo.android.sdk.cloudstorage.provider.ynote.model.AccessTokenResponse

class YNoteAccessTokenRequest(private val provider: YNoteProvider, private val authCode: String) : RxBaseRequest<AccessTokenResponse>() {
    override fun execute(): AccessTokenResponse {
        val response = provider.noteClient
                .getYNoteService("https://note.youdao.com/")
                .getAccessToken(provider.providerContext.key,
                        provider.providerContext.secret,
                        "authorization_code",
                        "http://www.ereader-vendor.example/",
                        authCode)
                .execute()
        // Any non-2xx reply becomes a plain Exception carrying the HTTP status message, and a
        // successful reply with no body fails at the !! below.
        if (!response.isSuccessful){
            throw Exception(response.message())
        }
        return response.body()!!
    }
}
