package com.vallezo.android.sdk.cloudstorage.provider.googledriver

import com.vallezo.android.sdk.cloudstorage.provider.googledriver.data.GoogleDriveTokenResponse

import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Google's OAuth 2.0 token endpoint (base URL https://oauth2.googleapis.com/).
 */
interface GoogleDriveAuthService {

    /**
     * Exchanges the form parameters (client id and secret, grant type, authorization code, redirect
     * URI) for an access and refresh token.
     */
    @FormUrlEncoded
    @POST("token")
    fun accessToken(@FieldMap params: Map<String, String?>): Call<GoogleDriveTokenResponse>
}
