/*
 * Token check outcome whose fields are nullable but default to false and an empty string.
 */
package com.vallezo.android.sdk.data.account.bean

class TokenCheckResult {
    var result: Boolean? = false
    var token: String? = ""
}
