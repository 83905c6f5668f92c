/*
 * Represents a straight segment from the down point to the current point. getPath maps it through
 * shapeMatrix when one is set. Both hitTest overloads treat the first two render points as a
 * segment. PDF export keeps only the first and last vertex pairs.
 */
package com.vallezo.android.sdk.note.common.shape.graphical

import android.graphics.Path

import com.vallezo.android.sdk.neopdf.PdfShapeInfo
import com.vallezo.android.sdk.note.common.pdf.EmbedShapeBean
import com.vallezo.android.sdk.note.common.utils.HitTestUtils
import com.vallezo.android.sdk.note.common.utils.PdfShapeConvertUtils

open class LineShape : GraphicalShape() {

    /**
     * Backing value for type; it starts at 7.
     */
    private var shapeType: Int = 7

    override var type: Int

        get() = shapeType

        set(value) {

            shapeType = value

        }

    override fun getPath(): Path {
        val path = Path()
        path.moveTo(downPoint.x, downPoint.y)
        path.lineTo(currentPoint.x, currentPoint.y)
        shapeMatrix?.let { path.transform(it) }
        return path
    }

    /**
     * Needs at least two render points, and uses only the first two.
     */
    override fun hitTest(x: Float, y: Float, radius: Float): Boolean {
        val renderPoints = renderPoints
        return HitTestUtils.hitTestLine(
            renderPoints[0].x,
            renderPoints[0].y,
            renderPoints[1].x,
            renderPoints[1].y,
            x,
            y,
            radius
        )
    }

    /**
     * Tests the line against the segment from (x1, y1) to (x2, y2) rather than against a touch
     * circle.
     */
    override fun hitTest(x1: Float, y1: Float, x2: Float, y2: Float): Boolean {
        val renderPoints = renderPoints
        return HitTestUtils.hitTestLine(
            renderPoints[0].x,
            renderPoints[0].y,
            renderPoints[1].x,
            renderPoints[1].y,
            x1,
            y1,
            x2,
            y2
        )
    }

    override fun toPdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo {
        return createPdfShape(embedShapeBean)
    }

    companion object {

        /**
         * 把 [startX, startY, c1X, c1Y, ..., c2X, c2Y, endX, endY]
         * 变成 [startX, startY, endX, endY]
         */
        fun trimToEndpoints(pts: FloatArray): FloatArray {
            // Example: [0,0, 1,1, 2,2, 3,3] gives [0,0, 3,3]. With four or fewer values, the same
            // array is returned rather than a copy.
            val n = pts.size
            if (n <= 4) return pts                           // 不超过 4 个值
            return floatArrayOf(pts[0], pts[1], pts[n - 2], pts[n - 1])
        }

        /**
         * Trims the polyline vertices to the two endpoints before storing them, unlike the arrow
         * shape's export, which keeps them all.
         */
        fun createPdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo {
            val info = PdfShapeConvertUtils.initPdfShape(
                PdfShapeInfo.createLineShape(),
                embedShapeBean
            )
            val vertices = PdfShapeConvertUtils.getPolyLineVertices(embedShapeBean)
            val cleanVertices = trimToEndpoints(vertices)
            info.vertices = cleanVertices
            return info
        }
    }
}
