/*
 * Brush stroke shape with its own type value and a PDF export as a neo brush stroke, where real
 * points come from the display-mapped points and the render point list is built from an empty
 * list.
 */
package com.vallezo.android.sdk.note.common.shape.pen

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.getMatrixByValues
import com.vallezo.android.sdk.neopdf.PdfShapeInfo
import com.vallezo.android.sdk.note.common.pdf.EmbedShapeBean
import com.vallezo.android.sdk.note.common.utils.PdfShapeConvertUtils

class NeoBrushShape : BrushScribbleShape() {

    /**
     * Backing field for the overridden type property, starting at 21 until a caller sets it.
     */
    private var type20 = 21

    override var type: Int

        get() = type20

        set(value) {

            type20 = value

        }

    /**
     * Unlike the marker export, no blend mode or cap and join style is applied.
     */
    override fun toPdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo {
        val pdfShape = PdfShapeConvertUtils.initPdfShape(PdfShapeInfo.createNeoBrushStrokeShape(), embedShapeBean)
        applyPdfPoints(pdfShape, embedShapeBean)
        return pdfShape
    }

    fun applyPdfPoints(pdfShape: PdfShapeInfo, shapeBean: EmbedShapeBean) {
        // The stored matrix values map the points into display space before they become the real
        // points.
        val displayMatrix = getMatrixByValues(shapeBean.matrixValues)
        val displayPoints = TouchPoint.renderPointArray(displayMatrix, shapeBean.pointList.points)
        val revisedDisplayScale = shapeBean.getShapeCreateArgs().revisedDisplayScale
        val scaledPoints = TouchPoint.scalePointList(displayPoints, revisedDisplayScale)
        shapeBean.strokeWidth
        shapeBean.getRenderScale()
        // render points are left empty
        val initialPoints = mutableListOf<TouchPoint>()
        pdfShape.realPoints = TouchPoint.realPointArray(displayPoints)
        pdfShape.renderPoints = PdfShapeConvertUtils.normalizeRenderPointList(initialPoints, revisedDisplayScale)
    }
}
