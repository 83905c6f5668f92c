/*
 * Holds shared string keys, one- and two-second durations in milliseconds, and HTTP/HTTPS tags and
 * scheme prefixes as compile-time constants.
 */
package com.vallezo.android.sdk.base.common

object CommonConstant {
    const val ROOT = "root"
    const val ALL = "all"
    const val ACTION = "action"
    const val ARGS = "args"
    const val RECT = "rect"
    const val TIME_SECOND_1: Long = 1000
    const val TIME_SECOND_2: Long = 2000
    const val HTTP_TAG = "http"
    const val HTTPS_TAG = "https"
    const val SCHEME_HTTP = "http://"
    const val SCHEME_HTTPS = "https://"
}
