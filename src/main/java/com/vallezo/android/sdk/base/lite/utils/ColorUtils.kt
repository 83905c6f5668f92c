package com.vallezo.android.sdk.base.lite.utils

/**
 * Colour arithmetic on packed ARGB ints.
 */
object ColorUtils {

    /** The colour with its alpha byte replaced by alpha (0..1) of 255; RGB kept. */
    @JvmStatic
    fun replaceAlphaWithBitwise(color: Int, alpha: Double): Int {
        val a = (alpha.coerceIn(0.0, 1.0) * 255 + 0.5).toInt()
        return (color and 0x00FFFFFF) or (a shl 24)
    }
}
