/*
 * Sharpens only the image regions of a page bitmap, using the theme's sharpness value; text
 * regions are left untouched.
 */
package com.vallezo.android.sdk.reader.image

import android.graphics.Bitmap
import android.graphics.RectF
import com.vallezo.android.sdk.imageutils.ImageUtils
import com.vallezo.android.sdk.reader.Reader
import com.vallezo.android.sdk.reader.db.model.ReaderBitmapFilterArguments

class SharpenBitmapHandler : IBitmapHandler {

    override fun process(reader: Reader, bitmap: Bitmap, allTextRegions: List<RectF>, allImageRegions: List<RectF>) {
        applySharpen(reader, bitmap, allImageRegions)
    }

    fun applySharpen(reader: Reader, bitmap: Bitmap, allImageRegions: List<RectF>) {
        val docThemeStyleData = reader.docThemeStyleData ?: return
        val sharpness = docThemeStyleData.sharpness
        // An empty list returns before ImageUtils is called, even when sharpness is applied.
        if (allImageRegions.isEmpty()) {
            return
        }
        if (ReaderBitmapFilterArguments.sharpness.isApplied(sharpness)) {
            ImageUtils.sharpenBitmap(bitmap, sharpness, allImageRegions)
        }
    }
}
