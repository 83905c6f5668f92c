/*
 * Draws an open polyline through the shape's stored points in order, hit-tests it as connected
 * segments and exports it as a PDF polyline annotation. getPath builds the path from the points
 * and then applies shapeMatrix, so callers get transformed coordinates. render gets its path from
 * ShapeRenders and applies the shared stroke style before overriding the stroke cap and join. The
 * type id lives in a mutable field that the overridden type property reads and writes.
 */
package com.vallezo.android.sdk.note.common.shape.graphical

import android.graphics.Paint
import android.graphics.Path
import com.vallezo.android.sdk.neopdf.PdfShapeInfo
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.pdf.EmbedShapeBean
import com.vallezo.android.sdk.note.common.shape.ShapeRenders
import com.vallezo.android.sdk.note.common.utils.PdfShapeConvertUtils
import com.vallezo.android.sdk.note.common.utils.ShapeHitTests

class PolyLineShape : GraphicalShape() {

    var shapeType = 31

    /**
     * Both hit tests hand the whole shape to ShapeHitTests, which tests its line segments against
     * a point with a radius or against a second segment.
     */
    override fun hitTest(x: Float, y: Float, radius: Float): Boolean {
        return ShapeHitTests.hitTestShapeLines(this, x, y, radius)
    }

    override fun hitTest(x1: Float, y1: Float, x2: Float, y2: Float): Boolean {
        return ShapeHitTests.hitTestShapeLines(this, x1, y1, x2, y2)
    }

    override fun getPath(): Path {
        val points = points
        val path = Path()
        // Starts at the first stored point and joins each later point in order; unlike the polygon
        // shapes, the path is never closed.
        path.moveTo(points[0].x, points[0].y)
        for (i in 1 until points.size()) {
            path.lineTo(points[i].x, points[i].y)
        }
        val shapeMatrix = shapeMatrix
        if (shapeMatrix != null) {
            path.transform(shapeMatrix)
        }
        return path
    }

    override var type: Int

        get() = shapeType

        set(value) {

            shapeType = value

        }

    override fun render(renderContext: RenderContext): Boolean {
        // Returns false without drawing when isIntersectClipRect reports no overlap, so the caller
        // can tell whether anything was painted.
        if (!isIntersectClipRect(renderContext)) {
            return false
        }
        val path = ShapeRenders.getRenderPath(this, renderContext)
        ShapeRenders.applyStrokeStyle(this, renderContext)
        // Set after applyStrokeStyle so they replace whatever cap and join it chose; square caps
        // and miter joins keep line ends and corners sharp.
        renderContext.paint.strokeCap = Paint.Cap.SQUARE
        renderContext.paint.strokeJoin = Paint.Join.MITER
        renderContext.canvas.drawPath(path, renderContext.paint)
        return true
    }

    override fun toPdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo {
        return createPdfShape(embedShapeBean)
    }

    companion object {
        fun createPdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo {
            val pdfShapeInfo = PdfShapeConvertUtils.initPdfShape(PdfShapeInfo.createPolyLineShape(), embedShapeBean)
            pdfShapeInfo.vertices = PdfShapeConvertUtils.getPolyLineVertices(embedShapeBean)
            return pdfShapeInfo
        }
    }
}
