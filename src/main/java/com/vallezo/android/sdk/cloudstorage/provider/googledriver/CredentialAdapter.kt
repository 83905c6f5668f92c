package com.vallezo.android.sdk.cloudstorage.provider.googledriver

import com.google.api.client.auth.oauth2.Credential
import com.google.api.client.http.HttpRequest
import com.google.api.client.http.HttpRequestInitializer

/**
 * Lets the Drive client authorize its requests with a stored OAuth credential: each request gets
 * the credential's access token, and a 401 refreshes it through the credential.
 */
class CredentialAdapter(private val credential: Credential) : HttpRequestInitializer {

    override fun initialize(request: HttpRequest) {
        credential.initialize(request)
    }
}
