package com.vallezo.android.sdk.base.data

import android.graphics.ColorFilter
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter

/**
 * How a drawn resource's colours are changed: kept, or inverted (for night mode).
 */
object ColorTransformMode {
    const val NONE = 0
    const val INVERT = 1

    /** The filter for the mode; null for NONE, null or an unknown mode. */
    @JvmStatic
    fun loadColorFilter(mode: Int?): ColorFilter? = when (mode) {
        INVERT -> ColorMatrixColorFilter(
            ColorMatrix(
                floatArrayOf(
                    -1f, 0f, 0f, 0f, 255f,
                    0f, -1f, 0f, 0f, 255f,
                    0f, 0f, -1f, 0f, 255f,
                    0f, 0f, 0f, 1f, 0f
                )
            )
        )
        else -> null
    }
}
