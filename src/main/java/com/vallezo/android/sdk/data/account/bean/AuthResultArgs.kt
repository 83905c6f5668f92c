/*
 * Carries the id, tokens and code of an authorization, each defaulting to empty.
 */
package com.vallezo.android.sdk.data.account.bean

data class AuthResultArgs(
    var authId: String = "",
    var idToken: String = "",
    var authToken: String = "",
    var authCode: String = ""
)
