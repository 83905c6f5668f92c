/*
 * Mutable holder for one nullable token, null until a caller sets it.
 */
package com.vallezo.android.sdk.data.account.bean

class MicrosoftVerifyArgs {
    var token: String? = null
}
