/*
 * Estimates a page's content bounds by rendering the page into a small white bitmap and letting
 * ImageUtils.cropPage find the content box in pixels. renderAndCropPage picks the bitmap size with
 * scaleToFit, renders at the matching scale, crops, then maps the pixel rect back to page
 * coordinates.
 */
package com.vallezo.android.sdk.reader.cropper

import android.graphics.Color
import android.graphics.RectF
import com.vallezo.android.sdk.base.utils.BitmapUtils
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.scaleRect
import com.vallezo.android.sdk.geometry.extension.scaleToPage
import com.vallezo.android.sdk.imageutils.ImageUtils
import com.vallezo.android.sdk.reader.Reader
import com.vallezo.android.sdk.reader.api.DrawArgs
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.extension.safeRender
import kotlin.math.min

class ImageRecognitionPageCropper : PageCroppingStrategy {

    private val maxWidth = 300
    private val maxHeight = 400

    override fun cropPage(reader: Reader, position: ReaderPosition): RectF {
        return renderAndCropPage(reader, position)
    }

    /**
     * Pages within 300x400 keep their size. Larger pages have both sides divided by the smaller of
     * the width and height ratios, which keeps the aspect ratio: for example, 600x1000 gives
     * ratios 2 and 2.5, so the result is 300x500.
     */
    private fun scaleToFit(pageWidth: Float, pageHeight: Float): RectF {
        if (pageWidth <= maxWidth && pageHeight <= maxHeight) {
            return RectF(0f, 0f, pageWidth, pageHeight)
        }

        val widthScale = pageWidth / maxWidth
        val heightScale = pageHeight / maxHeight
        val scale = min(widthScale, heightScale)

        val newWidth = pageWidth / scale
        val newHeight = pageHeight / scale

        return RectF(0f, 0f, newWidth, newHeight)
    }

    private fun renderAndCropPage(reader: Reader, position: ReaderPosition):RectF {
        val pageSize = reader.pageDataProvider.getPageOriginSize(position)

        val scaledSize = scaleToFit(pageSize.width(), pageSize.height())

        val bitmap = BitmapUtils.ensureBitmapNotNull(scaledSize)
        // Fills the bitmap white first, so areas the render leaves untouched read as background to
        // the crop.
        bitmap.eraseColor(Color.WHITE)

        val pageRect = pageSize.copy()
        val scale = pageRect.scaleToPage(scaledSize)
        val drawArgs = DrawArgs(position, scale, 0, pageRect, pageSize, pageSize, bitmap)
        reader.safeRender(drawArgs)

        val cropRect = ImageUtils.cropPage(bitmap, 0, 0, bitmap.width, bitmap.height,
            ImageUtils.DEFAULT_AUTO_CROP_VALUE,
            ImageUtils.DEFAULT_CROP_STEP)
        // cropRect is in bitmap pixels, so scaling by 1/scale undoes the render scale; a null crop
        // result throws here.
        return cropRect!!.copy().apply {
            this.scaleRect(1 / scale)
        }
    }
}
