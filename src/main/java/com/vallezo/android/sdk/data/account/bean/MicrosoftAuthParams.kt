/*
 * Immutable pair of nullable token and accessToken strings.
 */
package com.vallezo.android.sdk.data.account.bean

data class MicrosoftAuthParams(
    val token: String?,
    val accessToken: String?
)
