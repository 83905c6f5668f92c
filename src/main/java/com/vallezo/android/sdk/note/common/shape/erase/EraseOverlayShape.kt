/*
 * Erases with a stroked path. render skips shapes outside the clip rect, selection uses the white
 * drawing from BaseEraseShape, and PDF export produces a white overlay-eraser shape.
 */
package com.vallezo.android.sdk.note.common.shape.erase

import android.graphics.Color
import com.vallezo.android.sdk.neopdf.PdfShapeInfo
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.pdf.EmbedShapeBean
import com.vallezo.android.sdk.note.common.shape.ShapeRenders
import com.vallezo.android.sdk.note.common.utils.PdfShapeConvertUtils

class EraseOverlayShape : BaseEraseShape() {
    private var eraseType: Int = 14

    override var type: Int

        get() = eraseType

        set(value) {

            eraseType = value

        }

    override fun render(renderContext: RenderContext): Boolean {
        // Returns false without drawing when the shape lies outside the render clip.
        if (!isIntersectClipRect(renderContext)) {
            return false
        }
        ShapeRenders.applyStrokeStyle(this, renderContext)
        // There is no fill override here, so the path keeps the style that applyStrokeStyle set,
        // unlike AreaEraseShape.
        ShapeRenders.drawPath(this, renderContext)
        return true
    }

    override fun toPdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo {
        val pdfShapeInfo = PdfShapeConvertUtils.initPdfShape(PdfShapeInfo.createOverlayEraserShape(), embedShapeBean)
        pdfShapeInfo.vertices = PdfShapeConvertUtils.getPolyLineVertices(embedShapeBean)
        pdfShapeInfo.color = Color.WHITE
        pdfShapeInfo.fillColor = Color.WHITE
        // No strokeWidth is set here, unlike the area eraser's export.
        return pdfShapeInfo
    }
}
