/*
 * Mutable holder for one nullable token, null until a caller assigns it.
 */
package com.vallezo.android.sdk.data.account.bean

class GoogleVerifyArgs {
    var token: String? = null
}
