/*
 * Converts a shape and its embed bean into PDF shape info, and optionally into a PDF highlight.
 */
package com.vallezo.android.sdk.note.common.shape

import com.vallezo.android.sdk.neopdf.PdfHighlightInfo
import com.vallezo.android.sdk.neopdf.PdfShapeInfo
import com.vallezo.android.sdk.note.common.pdf.EmbedShapeBean

interface ShapeConvert {

    fun toPdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo
    /**
     * By default this returns null, which means the shape has no highlight form.
     */
    fun toPdfHighlight(embedShapeBean: EmbedShapeBean): PdfHighlightInfo? {
        return null
    }
}
