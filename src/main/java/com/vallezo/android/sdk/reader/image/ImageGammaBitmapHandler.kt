/*
 * Applies gamma and monochrome correction to the whole bitmap when either theme value is applied.
 */
package com.vallezo.android.sdk.reader.image

import android.graphics.Bitmap
import android.graphics.RectF
import com.vallezo.android.sdk.base.extension.boundingRectF
import com.vallezo.android.sdk.imageutils.ImageUtils
import com.vallezo.android.sdk.reader.Reader
import com.vallezo.android.sdk.reader.db.model.ReaderBitmapFilterArguments

class ImageGammaBitmapHandler : IBitmapHandler {

    override fun process(reader: Reader, bitmap: Bitmap, allTextRegions: List<RectF>, allImageRegions: List<RectF>) {
        // Only the image regions are passed on, and applyGamma ignores those as well.
        applyGamma(reader, bitmap, allImageRegions)
    }

    fun applyGamma(reader: Reader, bitmap: Bitmap, allImageRegions: List<RectF>) {
        val docThemeStyleData = reader.docThemeStyleData ?: return
        val imageGamma = docThemeStyleData.imageGamma
        val imageMono = docThemeStyleData.imageMono
        // The whole bitmap bounds are used instead of the image regions, so text areas are
        // corrected too.
        val allRegions = listOf(bitmap.boundingRectF())
        // Both values go to one call even when only one of them is applied.
        if (ReaderBitmapFilterArguments.imageGamma.isApplied(imageGamma) || ReaderBitmapFilterArguments.imageMonoLevel.isApplied(imageMono)) {
            ImageUtils.applyGammaCorrection(bitmap, imageGamma, imageMono, allRegions)
        }
    }
}
