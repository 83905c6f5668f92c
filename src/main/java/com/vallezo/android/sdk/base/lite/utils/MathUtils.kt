package com.vallezo.android.sdk.base.lite.utils

/**
 * Numeric limits for light-weight callers.
 */
object MathUtils {

    /**
     * value kept inside [min + minMargin, max - maxMargin]; when the margins leave no room, the
     * middle of that span.
     */
    @JvmStatic
    fun limitIn(value: Float, min: Float, max: Float, minMargin: Float, maxMargin: Float): Float {
        val low = min + minMargin
        val high = max - maxMargin
        if (low > high) return (low + high) / 2f
        return value.coerceIn(low, high)
    }
}
