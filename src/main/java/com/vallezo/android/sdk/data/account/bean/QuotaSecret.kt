/*
 * Data class wrapping a single non-null quota secret string.
 */
package com.vallezo.android.sdk.data.account.bean

data class QuotaSecret(
    var secret: String,
)
