/*
 * Nullable fields describing a move from an old account to a new one, each side checked by its own
 * verification code.
 */
package com.vallezo.android.sdk.data.account.bean

class RebindPhoneOrEmailArgs {
    var accountType: String? = null
    var newAccount: String? = null
    var newAreaCode: String? = null
    var newVerifiedCode: String? = null
    var oldAccount: String? = null
    var oldVerifiedCode: String? = null
}
