/*
 * Thickens text strokes in a page bitmap when the theme sets an applied embolden level and the
 * renderer cannot embolden fonts itself; image regions are ignored.
 */
package com.vallezo.android.sdk.reader.image

import android.graphics.Bitmap
import android.graphics.RectF
import com.vallezo.android.sdk.imageutils.ImageUtils
import com.vallezo.android.sdk.reader.Reader
import com.vallezo.android.sdk.reader.db.model.ReaderBitmapFilterArguments

class EmboldenBitmapHandler : IBitmapHandler {

    override fun process(reader: Reader, bitmap: Bitmap, allTextRegions: List<RectF>, allImageRegions: List<RectF>) {
        // applyEmbolden takes images before text, the reverse of process, so the arguments are
        // swapped in this call.
        applyEmbolden(reader, bitmap, allImageRegions, allTextRegions)
    }

    fun applyEmbolden(reader: Reader, bitmap: Bitmap, allImageRegions: List<RectF>, allTextRegions: List<RectF>) {
        val docThemeStyleData = reader.docThemeStyleData ?: return
        if (allTextRegions.isEmpty()) {
            return
        }
        val emboldenLevel = docThemeStyleData.emboldenLevel
        // Bitmap emboldening is a fallback: when the renderer supports font embolden adjustment,
        // nothing is done here even for an applied level.
        if (ReaderBitmapFilterArguments.emboldenLevel.isApplied(emboldenLevel) && !reader.rendererFeatures.supportFontEmboldenAdjustment()) {
            emboldenBitmap(bitmap, allTextRegions, emboldenLevel)
        }
    }

    fun emboldenBitmap(bitmap: Bitmap, textRegions: List<RectF>, level: Int) {
        if (isColorEmboldenSupported()) {
            ImageUtils.applyBitmapEmboldenColor(bitmap, level, textRegions)
        } else {
            ImageUtils.applyBitmapEmbolden(bitmap, level, textRegions)
        }
    }

    /**
     * Returns a constant true, so emboldenBitmap takes the colour path.
     */
    fun isColorEmboldenSupported() = true
}
