/*
 * Immutable wrapper around one non-null code string, compared by value.
 */
package com.vallezo.android.sdk.data.account.bean

data class HuaweiAuthParams(
    val code: String
)
