/*
 * Immutable request body pairing user, password and scene with a nested Verify block of four
 * non-null strings.
 */
package com.vallezo.android.sdk.data.account.bean

data class LoginByPasswordParams(
    val pass: String,
    val scene: String,
    val user: String,
    val verify: Verify
) {
    data class Verify(
        val csessionid: String,
        val sig: String,
        val token: String,
        val value: String
    )
}
