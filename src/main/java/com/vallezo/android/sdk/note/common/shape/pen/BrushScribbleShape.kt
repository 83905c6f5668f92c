/*
 * Brush stroke shape that hands every render and low-latency call to a replaceable PenShapeRender.
 * Its companion also exports the stroke to a PDF brush shape. It does this by replaying the stored
 * points through a fresh pen renderer and collecting the resulting path outlines together with
 * per-path point counts.
 */
package com.vallezo.android.sdk.note.common.shape.pen

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.getMatrixByValues
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.neopdf.PdfShapeInfo
import com.vallezo.android.sdk.note.common.data.render.BrushPenShapeRender
import com.vallezo.android.sdk.note.common.data.render.PenShapeRender
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.pdf.EmbedShapeBean
import com.vallezo.android.sdk.note.common.utils.PdfShapeConvertUtils
import com.vallezo.android.sdk.pen.PenPathResult

open class BrushScribbleShape : PenShape() {
    override var type: Int = 5

    override fun onLowLatencyTouchData(renderContext: RenderContext, touchData: TouchData) {
        shapeRender.onLowLatencyTouchData(renderContext, touchData)
    }

    override fun lowLatencyRender(renderContext: RenderContext): Boolean {
        return shapeRender.lowLatencyRender(renderContext)
    }

    @Synchronized
    override fun prepareRender(renderContext: RenderContext): Boolean {
        return shapeRender.prepareRender(renderContext)
    }

    override fun render(renderContext: RenderContext): Boolean {
        return shapeRender.render(renderContext)
    }

    override fun clearRender() {
        shapeRender.clearRender()
    }

    override fun clearLowLatencyData() {
        shapeRender.destroyPenRender()
    }

    override fun toPdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo {
        return Companion.toPdfShape(shapeRender, embedShapeBean)
    }

    /**
     * Open so that subclasses can supply another renderer; every delegating method above reads
     * this property.
     */
    open var shapeRender: PenShapeRender = BrushPenShapeRender(this)

    companion object {
        private fun buildRenderPoints(
            shapeRender: PenShapeRender,
            embedShapeBean: EmbedShapeBean,
            realPoints: List<TouchPoint>): Pair<FloatArray, IntArray> {
            // Fixed export precision that does not depend on the current zoom.
            val scalePrecision = 8.0f
            val config = shapeRender.createPenConfig(
                embedShapeBean.matrixValues.getMatrixByValues()
            )
            config.width = embedShapeBean.getRenderStrokeWidth()
            config.color = embedShapeBean.strokeColor
            config.scalePrecision = scalePrecision
            // If no renderer can be created, the PDF shape gets empty render arrays instead of
            // failing.
            val render = shapeRender.createPenRender(config, true) ?: return Pair(FloatArray(0), IntArray(0))
            render.onTouchPointList(realPoints)
            // Each pen result is treated as a Pair; only entries whose first value is a
            // PenPathResult are kept, and all their coordinate arrays are joined into one flat
            // array.
            val points = render.penResults
                .mapNotNull { (it as Pair<*, *>).first as? PenPathResult }
                .map { it.points.toList() }.flatten().toFloatArray()
            // Built with the same filter and order as the points, so the size entries line up with
            // the joined coordinates.
            val pointSizeArray = render.penResults
                .mapNotNull { (it as Pair<*, *>).first as? PenPathResult }
                .map { it.pointSizeArray.toList() }.flatten().toIntArray()
            // The renderer exists only for this export and is destroyed once both arrays have been
            // copied out.
            render.destroyPen()
            return Pair(points, pointSizeArray)
        }

        fun toPdfShape(shapeRender: PenShapeRender, embedShapeBean: EmbedShapeBean): PdfShapeInfo {
            val pdfShape = PdfShapeConvertUtils.initPdfShape(PdfShapeInfo.createBrushStrokeShape(), embedShapeBean)
            // Set after initPdfShape, so it replaces whatever type that call assigned.
            pdfShape.type = 21
            pdfShape.fillColor = embedShapeBean.strokeColor
            // Stored points are mapped through the saved matrix values before being replayed, so
            // the renderer works on transformed points.
            val touchPointArray = TouchPoint.renderPointArray(embedShapeBean.matrixValues.getMatrixByValues(),
                embedShapeBean.pointList.points)
            val renderPoints = buildRenderPoints(shapeRender, embedShapeBean, touchPointArray)
            pdfShape.realPoints = TouchPoint.realPointArray(touchPointArray)
            pdfShape.renderPoints = renderPoints.first
            pdfShape.renderPointSizeArray = renderPoints.second
            return pdfShape
        }
    }
}
