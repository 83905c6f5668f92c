/*
 * Mutable holder of a nullable type, email and phone for a forgotten-password request.
 */
package com.vallezo.android.sdk.data.account.bean

class PasswordForgetArgs {
    var type: String? = null
    var email: String? = null
    var phone: String? = null
}
