/*
 * Int and Float helpers for bit flags, division that tolerates a zero divisor, zero defaults and
 * two-digit padding.
 */
package com.vallezo.android.sdk.base.extension

fun Int.hasFlag(flag: Int): Boolean {
    // True only if every bit of flag is set, so a flag of 0 always gives true.
    return this and flag == flag
}

fun Int.safeDivide(divisor: Int): Int {
    return if (divisor == 0) {
        this
    } else {
        this / divisor
    }
}

fun Int.defaultIfZero(placeholder: Int): Int {
    return if (this == 0) {
        return placeholder
    } else {
        this
    }
}

fun Int.formatNumber(): String {
    // Values up to 9 gain a leading zero, so 7 gives "07".
    return if (this > 9) {
        this.toString()
    } else {
        "0$this"
    }
}

/**
 * A zero divisor returns the dividend, as Int.safeDivide does: 1.5f gives 1.5f.
 */
fun Float.safeDivide(divisor: Float): Float {
    return if (divisor == 0f) {
        this
    } else {
        this / divisor
    }
}
