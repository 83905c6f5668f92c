/*
 * Nullable fields naming which account type to unbind and the code that verifies it.
 */
package com.vallezo.android.sdk.data.account.bean

class UnbindPhoneOrEmailArgs {
    var code: String? = null
    var unboundAccountType: String? = null
    var verifiedAccount: String? = null
}
