/*
 * Holds a nullable validity flag, so null means not yet known.
 */
package com.vallezo.android.sdk.data.account.bean

data class FormatCheckResult(
    var isValid: Boolean?
)
