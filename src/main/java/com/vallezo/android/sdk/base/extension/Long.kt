/*
 * Formats positive counts, capped with a plus: 120 with max 99 gives "99+". Null, zero and
 * negative values give "".
 */
package com.vallezo.android.sdk.base.extension

fun Long?.formatReadableValue(max: Long) : String {
    if (this == null || this <= 0) {
        return ""
    }
    return if (this > max) max.toString() + "+" else this.toString()
}
