/*
 * Paint helpers: set half alpha, copy a paint, and sum the width of a string's characters.
 */
package com.vallezo.android.sdk.base.extension

import android.graphics.Paint
import kotlin.math.ceil

fun Paint.translucent() {
    // 128 out of 255 is about half opacity.
    alpha = 128
}

fun Paint.copy() = Paint(this)

fun Paint.getTextWidth(str: String?): Int {
    var iRet = 0
    if (str.isNotBlank()) {
        val len: Int = str.length
        val widths = FloatArray(len)
        this.getTextWidths(str, widths)
        for (j in 0 until len) {
            // Each width is rounded up, so 2.2 and 3.1 give 3 + 4 = 7, not 5.
            iRet += ceil(widths[j].toDouble()).toInt()
        }
    }
    return iRet
}
