/*
 * Carries one nullable access token string, null until set.
 */
package com.vallezo.android.sdk.cloudstorage.provider.ynote.model

class AccessTokenResponse {

    var accessToken: String? = null
}
