/*
 * STS reply payload: expiry values, request id and the temporary credentials.
 */
package com.vallezo.android.sdk.data.common.cos

data class CosStsBean(
    var expiredTime: String = "",
    var expiration: String,
    var credentials: CosCredentials,
    var requestId: String
)
