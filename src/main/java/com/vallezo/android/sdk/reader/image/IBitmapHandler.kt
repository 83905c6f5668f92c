/*
 * One filter step that edits a page bitmap in place, using text and image regions computed
 * beforehand.
 */
package com.vallezo.android.sdk.reader.image

import android.graphics.Bitmap
import android.graphics.RectF
import com.vallezo.android.sdk.reader.Reader

interface IBitmapHandler {
    fun process(reader: Reader, bitmap: Bitmap, allTextRegions: List<RectF>, allImageRegions: List<RectF>)
}
