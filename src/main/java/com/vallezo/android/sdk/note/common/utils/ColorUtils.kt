package com.vallezo.android.sdk.note.common.utils

import android.graphics.Bitmap
import android.graphics.Color

/**
 * Colour arithmetic on packed ARGB ints.
 */
object ColorUtils {

    /**
     * The two colours mixed channel by channel (alpha too): ratio 0 gives from, 1 gives to.
     */
    fun blend(from: Int, to: Int, ratio: Float): Int {
        val r = ratio.coerceIn(0f, 1f)
        fun mix(a: Int, b: Int) = (a + (b - a) * r + 0.5f).toInt()
        return Color.argb(mix(Color.alpha(from), Color.alpha(to)), mix(Color.red(from), Color.red(to)),
            mix(Color.green(from), Color.green(to)), mix(Color.blue(from), Color.blue(to)))
    }

    /** The colour with its alpha replaced by alpha (0..1). */
    fun getColorWithAlpha(color: Int, alpha: Float): Int {
        val a = (alpha.coerceIn(0f, 1f) * 255 + 0.5f).toInt()
        return (color and 0x00FFFFFF) or (a shl 24)
    }

    /**
     * Whether the bitmap looks dark: the mean luminance of its pixels (transparent ones left out),
     * sampled on a grid of at most 64 x 64, is under half.
     */
    fun isColorDark(bitmap: Bitmap): Boolean {
        val stepX = maxOf(1, bitmap.width / 64)
        val stepY = maxOf(1, bitmap.height / 64)
        var sum = 0.0
        var count = 0
        for (y in 0 until bitmap.height step stepY) {
            for (x in 0 until bitmap.width step stepX) {
                val pixel = bitmap.getPixel(x, y)
                if (Color.alpha(pixel) == 0) continue
                sum += (0.299 * Color.red(pixel) + 0.587 * Color.green(pixel) + 0.114 * Color.blue(pixel)) / 255
                count++
            }
        }
        return count > 0 && sum / count < 0.5
    }

    /**
     * A CSS colour: "#RRGGBB", "#AARRGGBB" or "rgb(r, g, b)"/"rgba(r, g, b, a)"; anything else is 0.
     */
    fun parseRGBColor(text: String?): Int {
        val value = text?.trim() ?: return 0
        return try {
            when {
                value.startsWith("#") -> Color.parseColor(value)
                value.startsWith("rgb", true) -> {
                    val parts = value.substringAfter('(').substringBefore(')').split(',').map { it.trim() }
                    val alpha = if (parts.size > 3) (parts[3].toFloat() * 255 + 0.5f).toInt() else 255
                    Color.argb(alpha, parts[0].toInt(), parts[1].toInt(), parts[2].toInt())
                }
                else -> 0
            }
        } catch (e: Exception) {
            0
        }
    }

    /** "#RRGGBB" of the colour (its alpha left out). */
    fun toCSSHexColor(color: Int): String = String.format("#%06X", color and 0xFFFFFF)
}
