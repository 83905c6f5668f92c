/*
 * Inverts a page bitmap for dark reading, but only when isApplyDarkMode agrees. Text regions get a
 * grayscale inversion, and image regions get a separate image-specific treatment.
 */
package com.vallezo.android.sdk.reader.image

import android.graphics.Bitmap
import android.graphics.RectF
import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.imageutils.ImageUtils
import com.vallezo.android.sdk.reader.Reader
import com.vallezo.android.sdk.reader.data.DocLayoutType
import com.vallezo.android.sdk.reader.extension.docLayoutType

class DarkModeBitmapHandler : IBitmapHandler {

    override fun process(reader: Reader, bitmap: Bitmap, allTextRegions: List<RectF>, allImageRegions: List<RectF>) {
        applyDarkMode(reader, bitmap, allTextRegions, allImageRegions)
    }

    fun applyDarkMode(reader: Reader, bitmap: Bitmap, allTextRegions: List<RectF>, allImageRegions: List<RectF>) {
        // The condition is checked again here, so a caller that skips the manager's check still
        // gets no change.
        if (isApplyDarkMode(reader)) {
            if (allTextRegions.isNonBlank()) {
                ImageUtils.applyGrayscaleInvert(bitmap, allTextRegions)
            }
            if (allImageRegions.isNonBlank()) {
                ImageUtils.applyDarkModeForImages(bitmap, allImageRegions)
            }
        }
    }

    fun isApplyDarkMode(reader: Reader): Boolean {
        val docThemeStyleData = reader.docThemeStyleData ?: return false
        // All three must hold: colour reversal enabled, theme colour type exactly "WHITE", and
        // fixed layout. Missing style data returns false.
        return reader.isEnabledApplyRevertColor && docThemeStyleData.docThemeColorType == "WHITE" && reader.docLayoutType == DocLayoutType.FIXED
    }
}
