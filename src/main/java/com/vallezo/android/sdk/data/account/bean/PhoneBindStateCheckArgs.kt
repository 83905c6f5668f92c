/*
 * Data class carrying one non-null phone number for a bind-state check.
 */
package com.vallezo.android.sdk.data.account.bean

data class PhoneBindStateCheckArgs(
    var phone: String,
)
