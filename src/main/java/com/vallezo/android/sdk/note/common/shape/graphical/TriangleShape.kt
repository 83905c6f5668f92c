/*
 * Models a triangle with downPoint as the apex, currentPoint as one base corner and a third corner
 * derived in getVertexCoords. Every geometric method starts from that six-value array. The hit
 * tests map it through shapeMatrix and test the three sides, while getPath closes and transforms
 * it. updateShapeRect takes both rects from the transformed path and, when they are non-empty,
 * updates the existing objects in place. PDF export takes its vertices from the bean.
 */
package com.vallezo.android.sdk.note.common.shape.graphical

import android.graphics.Path
import android.graphics.RectF
import com.vallezo.android.sdk.neopdf.PdfShapeInfo
import com.vallezo.android.sdk.note.common.pdf.EmbedShapeBean
import com.vallezo.android.sdk.note.common.utils.HitTestUtils
import com.vallezo.android.sdk.note.common.utils.PdfShapeConvertUtils

class TriangleShape : GraphicalShape() {

    var shapeType = 8

    override fun hitTest(x: Float, y: Float, radius: Float): Boolean {
        val points = getVertexCoords()
        if (shapeMatrix != null) {
            shapeMatrix!!.mapPoints(points)
        }
        // The three sides are apex to currentPoint, apex to the derived corner, and derived corner
        // to currentPoint.
        return (HitTestUtils.hitTestLine(points[0], points[1], points[2], points[3], x, y, radius)
                || HitTestUtils.hitTestLine(points[0], points[1], points[4], points[5], x, y, radius)
                || HitTestUtils.hitTestLine(points[4], points[5], points[2], points[3], x, y, radius))
    }

    override fun hitTest(x1: Float, y1: Float, x2: Float, y2: Float): Boolean {
        val points = getVertexCoords()
        if (shapeMatrix != null) {
            shapeMatrix!!.mapPoints(points)
        }
        return (HitTestUtils.hitTestLine(points[0], points[1], points[2], points[3], x1, y1, x2, y2)
                || HitTestUtils.hitTestLine(points[0], points[1], points[4], points[5], x1, y1, x2, y2)
                || HitTestUtils.hitTestLine(points[4], points[5], points[2], points[3], x1, y1, x2, y2))
    }

    fun getVertexCoords(): FloatArray {
        // Laid out as x,y pairs: apex, currentPoint, then the derived corner, which starts at zero
        // and is filled in below.
        val points = floatArrayOf(
            downPoint.x,
            downPoint.y,
            currentPoint.x,
            currentPoint.y,
            0f,
            0f,
        )
        // Mirrors currentPoint.x about downPoint.x: down (100,20) and current (140,80) give
        // 2*100-140 = 60, so the third corner is (60,80). The absolute value changes the result
        // only when the mirror is negative; for down x 10 and current x 30 the corner x is 10, not
        // -10.
        points[4] = Math.abs(2 * points[0] - points[2])
        // The derived corner shares currentPoint's y, so the base is horizontal before any
        // transform.
        points[5] = points[3]
        return points
    }

    override fun getPath(): Path {
        val vertexCoords = getVertexCoords()
        val path = Path()
        path.moveTo(vertexCoords[0], vertexCoords[1])
        path.lineTo(vertexCoords[2], vertexCoords[3])
        path.lineTo(vertexCoords[4], vertexCoords[5])
        path.close()

        val shapeMatrix = shapeMatrix
        if (shapeMatrix != null) {
            path.transform(shapeMatrix)
        }
        return path
    }

    override fun updateShapeRect() {
        val r = RectF()

        getVertexCoords()

        val path = getPath()
        path.computeBounds(r, false)
        // An empty rect is replaced by a new copy, and a non-empty one is updated in place, so any
        // other holder of that object sees the new bounds.
        if (originRect.isEmpty) {
            originRect = RectF(r)
        } else {
            originRect.set(r)
        }

        val polygonShapePath = path
        polygonShapePath.computeBounds(r, false)
        if (boundingRect.isEmpty) {
            boundingRect = RectF(r)
        } else {
            boundingRect.set(r)
        }
    }

    override fun isClosedShape(): Boolean {
        return true
    }

    override var type: Int

        get() = shapeType

        set(value) {

            shapeType = value

        }

    override fun toPdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo {
        return createPdfShape(embedShapeBean)
    }

    companion object {
        fun createPdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo {
            val pdfShapeInfo = PdfShapeConvertUtils.initPdfShape(
                PdfShapeInfo.createPolygonShape(),
                embedShapeBean
            )
            // The vertices come from getTriangleVertices on the bean, not from getVertexCoords.
            pdfShapeInfo.vertices = PdfShapeConvertUtils.getTriangleVertices(embedShapeBean)
            PdfShapeConvertUtils.setGraphicalFillBitmap(pdfShapeInfo, embedShapeBean)
            return pdfShapeInfo
        }
    }
}
