/*
 * Ensures an export has at least one page. If pageCount is zero, it appends one ARGB_8888 bitmap
 * of the given size, then recycles that bitmap.
 */
package com.vallezo.android.sdk.universal.pdf.utils

import android.graphics.Bitmap

import com.vallezo.android.sdk.neopdf.export.PdfExport

object PdfPageUtils {
    fun ensurePdfNotEmpty(pdfExport: PdfExport, width: Int, height: Int) {
        if (pdfExport.pageCount() > 0) {
            return
        }
        val bitmaps = mutableListOf<Bitmap>()
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmaps.add(bitmap)
        pdfExport.appendPage(bitmaps, width, height)
        bitmap.recycle()
    }
}
