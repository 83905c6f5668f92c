/*
 * Color math on packed ARGB ints: darkness and alpha checks, flattening a translucent color onto a
 * background, and a contrast-ratio test built from relativeLuminance, linearizeChannel and
 * contrastRatio.
 */
package com.vallezo.android.sdk.base.extension

import android.graphics.Color
import androidx.annotation.ColorInt
import kotlin.math.pow
import kotlin.math.roundToInt

fun Int.isDarkColor(): Boolean {
    // Only the exact value 0 is caught here, while other colors with zero alpha still go through
    // the brightness formula, because that formula ignores alpha.
    if (this == 0) {
        // transparent color `Color.TRANSPARENT`
        return false
    }
    // Weighted RGB brightness, where pure red 0xFFFF0000 gives 0.299 * 255 ≈ 76.2, which is below
    // 128 and so counts as dark.
    val brightness = 0.299 * Color.red(this) + 0.587 * Color.green(this) + 0.114 * Color.blue(this)
    return brightness < 128.0
}

fun Int.hasTransparent(): Boolean {
    return !isColorOpaque(this)
}

fun isColorOpaque(color: Int): Boolean {
    return Color.alpha(color) == 255
}

fun Int.isTransparent(): Boolean {
    return Color.alpha(this) == 0
}

/**
 * Calculate the similar color of specified transparent color [this] without alpha directly.
 *
 * @param blendColor The blend color of the background color.
 * @return The similar color of specified transparent color.
 */
@ColorInt
fun @receiver:ColorInt Int.similarWithoutAlpha(
    @ColorInt blendColor: Int = Color.WHITE,
): Int {
    // Each channel is mixed as src * alpha + blend * (1 - alpha). For example, 0x80000000 over
    // white gives alpha 128/255 ≈ 0.502 and red 255 * 0.498 ≈ 127, and the result is always fully
    // opaque.
    val alpha = (this shr 24 and 0xff) / 255.0f
    val srcRed = Color.red(this)
    val srcGreen = Color.green(this)
    val srcBlue = Color.blue(this)
    val canvasRed = Color.red(blendColor)
    val canvasGreen = Color.green(blendColor)
    val canvasBlue = Color.blue(blendColor)
    val invertAlpha = 1.0f - alpha
    return Color.rgb(
        (srcRed * alpha + canvasRed * invertAlpha).roundToInt(),
        (srcGreen * alpha + canvasGreen * invertAlpha).roundToInt(),
        (srcBlue * alpha + canvasBlue * invertAlpha).roundToInt(),
    )
}

fun @receiver:ColorInt Int.isLowContrastRatio(
    background: Int,
    minContrastRatio: Float = 1.25f,
): Boolean {
    // White against black gives luminances 1 and 0 and a ratio of 1.05 / 0.05 = 21. Identical
    // colors give 1, which falls at or below the default 1.25.
    return contrastRatio(
        relativeLuminance(this),
        relativeLuminance(background),
    ) <= minContrastRatio
}

fun contrastRatio(l1: Double, l2: Double): Double {
    // The pair is ordered so the ratio is always at least 1, whatever order the arguments come in.
    val (light, dark) = if (l1 > l2) l1 to l2 else l2 to l1
    return (light + 0.05) / (dark + 0.05)
}

/**
 * Alpha is ignored, and the result runs from 0 for black to 1 for white.
 */
fun relativeLuminance(color: Int): Double {
    return (
        (0.2126 * linearizeChannel((color shr 16) and 0xFF)) +
            (0.7152 * linearizeChannel((color shr 8) and 0xFF)) +
            (0.0722 * linearizeChannel((color) and 0xFF))
    )
}

fun linearizeChannel(component: Int): Double {
    val temp = component.toDouble() / 255
    // sRGB linearization, with a linear segment for small values and a 2.4 power curve above the
    // threshold.
    return if (temp <= 0.03928) {
        temp / 12.92
    } else {
        ((temp + 0.055) / 1.055).pow(2.4)
    }
}
