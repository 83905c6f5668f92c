/*
 * Immutable response carrying one non-null token string.
 */
package com.vallezo.android.sdk.data.account.bean

data class LoginWxResponse(
    val token: String
)
