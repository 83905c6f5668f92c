/*
 * Token with an expiry in seconds, turned into a Date by multiplying it by 1000.
 */
package com.vallezo.android.sdk.data.account.bean

import java.util.Date

class TokenBean {
    var token: String? = null
    var tokenExpiredAt: Long = 0
    fun getTokenExpiredAtDate(): Date {
        return Date(tokenExpiredAt * 1000)
    }
}
