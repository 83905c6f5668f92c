/*
 * Mutable holder for the values of a phone or email binding; every field starts null.
 */
package com.vallezo.android.sdk.data.account.bean

class BindPhoneOrEmailArgs {
    var areaCode: String? = null

    var verifiedAccount: String? = null

    var boundAccountType: String? = null

    var code: String? = null
}
