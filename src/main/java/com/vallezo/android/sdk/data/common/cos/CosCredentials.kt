/*
 * Temporary COS key pair plus session token returned by the STS call.
 */
package com.vallezo.android.sdk.data.common.cos

data class CosCredentials(
    var token: String = "",
    var tmpSecretId: String,
    var tmpSecretKey: String
)
