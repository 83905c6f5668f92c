/*
 * Pairs an area code with a phone number for a format check.
 */
package com.vallezo.android.sdk.data.account.bean

data class PhoneFormatCheckArgs(
    var areaCode: String,
    var phone: String,
)
