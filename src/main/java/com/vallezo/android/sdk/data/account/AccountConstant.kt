/*
 * Token key names and token timing defaults in milliseconds, all built from a 30-day month.
 */
package com.vallezo.android.sdk.data.account

object AccountConstant {
    const val REFRESH_TOKEN_REFRESH_TIME_KEY = "refresh_time_second"
    const val REFRESH_TOKEN_EXPIRED_TIME_KEY = "expired_time_second"

    /**
     * 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms. The two values below copy this once when the
     * object is initialized, so reassigning it later leaves them unchanged.
     */
    var ONE_MONTH_TIME_MS = 30 * 24 * 60 * 60 * 1000L
    var TOKEN_REFRESH_TIME_MS = ONE_MONTH_TIME_MS
    var TOKEN_EXPIRED_TIME_MS = 6 * ONE_MONTH_TIME_MS
}
