/*
 * Integer states for sending a verification code: 1 not sent, 2 sending, 3 sent.
 */
package com.vallezo.android.sdk.data.account.bean

object VerifyCodeStatus {
    const val NOT_SENT = 1
    const val SENDING = 2
    const val SENT = 3
}
