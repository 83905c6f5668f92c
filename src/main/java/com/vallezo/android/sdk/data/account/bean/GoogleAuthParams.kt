/*
 * Immutable wrapper around one nullable token string, compared by value.
 */
package com.vallezo.android.sdk.data.account.bean

data class GoogleAuthParams(
    val token: String?
)
