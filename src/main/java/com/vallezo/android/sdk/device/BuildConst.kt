/*
 * Groups one compile-time API-level constant under a single object.
 */
package com.vallezo.android.sdk.device

object BuildConst {
    const val BUILD_API_LEVEL_35 = 35
}
