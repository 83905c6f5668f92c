/*
 * Holds a PdfShapeInfo behind the reader's shape interface and defines a fixed area-eraser stroke
 * width.
 */
package com.vallezo.android.sdk.reader.plugins.neopdf

import com.vallezo.android.sdk.neopdf.PdfShapeInfo
import com.vallezo.android.sdk.reader.api.ReaderShape

class NeoPdfShape(val pdfShape: PdfShapeInfo) : ReaderShape {
    companion object {
        const val AREA_ERASER_STROKE_WIDTH: Float = 0.1f
    }
}
