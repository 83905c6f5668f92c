/*
 * Stamp shape that becomes a stamp-type PdfShapeInfo carrying the shape's image bitmap on PDF
 * export.
 */
package com.vallezo.android.sdk.note.common.shape.`object`

import com.vallezo.android.sdk.neopdf.PdfShapeInfo
import com.vallezo.android.sdk.note.common.pdf.EmbedShapeBean
import com.vallezo.android.sdk.note.common.utils.PdfShapeConvertUtils

class StampShape : ImageShape() {

    override var type: Int = 32

    override fun toPdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo {
        // Common shape fields are copied onto the stamp info before the image bitmap is set on it.
        val info = PdfShapeConvertUtils.initPdfShape(PdfShapeInfo.createStampShape(), embedShapeBean)
        PdfShapeConvertUtils.setImageBitmap(info, embedShapeBean)
        return info
    }
}
