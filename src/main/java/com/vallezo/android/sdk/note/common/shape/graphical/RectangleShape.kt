/*
 * Models a rectangle whose opposite corners are downPoint and currentPoint, optionally transformed
 * by shapeMatrix. Both hit tests rebuild the outline from those two points, map it through
 * shapeMatrix and test the four sides. getPath builds the same rectangle and then transforms it.
 * The class is open and reports itself as closed. PDF export produces a square-type annotation and
 * passes the transform and fill separately instead of as vertices.
 */
package com.vallezo.android.sdk.note.common.shape.graphical

import android.graphics.Path
import android.graphics.RectF
import com.vallezo.android.sdk.neopdf.PdfShapeInfo
import com.vallezo.android.sdk.note.common.pdf.EmbedShapeBean
import com.vallezo.android.sdk.note.common.utils.HitTestUtils
import com.vallezo.android.sdk.note.common.utils.PdfShapeConvertUtils

open class RectangleShape : GraphicalShape() {

    var shapeType = 1

    override fun hitTest(x: Float, y: Float, radius: Float): Boolean {
        val points = floatArrayOf(
            downPoint.x,
            downPoint.y,
            currentPoint.x,
            currentPoint.y,
        )
        if (shapeMatrix != null) {
            shapeMatrix!!.mapPoints(points)
        }
        // Only the two stored corners are mapped, and each side is built by pairing their
        // coordinates; for down (0,0) and current (10,5) the sides are (0,0)-(0,5), (0,0)-(10,0),
        // (0,5)-(10,5) and (10,0)-(10,5).
        return (HitTestUtils.hitTestLine(points[0], points[1], points[0], points[3], x, y, radius)
                || HitTestUtils.hitTestLine(points[0], points[1], points[2], points[1], x, y, radius)
                || HitTestUtils.hitTestLine(points[0], points[3], points[2], points[3], x, y, radius)
                || HitTestUtils.hitTestLine(points[2], points[1], points[2], points[3], x, y, radius))
    }

    override fun hitTest(x1: Float, y1: Float, x2: Float, y2: Float): Boolean {
        // Lists all four corners in turn starting at downPoint, so each corner is mapped on its
        // own and the sides follow the transformed outline.
        val points = floatArrayOf(
            downPoint.x,
            downPoint.y,
            currentPoint.x,
            downPoint.y,
            currentPoint.x,
            currentPoint.y,
            downPoint.x,
            currentPoint.y
        )

        if (shapeMatrix != null) {
            shapeMatrix!!.mapPoints(points)
        }

        // Each call tests one side against the segment (x1,y1)-(x2,y2); the last call pairs the
        // fourth corner with the first to close the loop.
        return (HitTestUtils.hitTestLine(
            points[0],
            points[1],
            points[2],
            points[3],
            x1,
            y1,
            x2,
            y2
        )
                || HitTestUtils.hitTestLine(points[2], points[3], points[4], points[5], x1, y1, x2, y2)
                || HitTestUtils.hitTestLine(points[4], points[5], points[6], points[7], x1, y1, x2, y2)
                || HitTestUtils.hitTestLine(points[6], points[7], points[0], points[1], x1, y1, x2, y2))
    }

    override fun getPath(): Path {
        // The rectangle is built from the untransformed corners, and shapeMatrix is applied to the
        // whole path afterwards.
        val rect = RectF(downPoint.x, downPoint.y, currentPoint.x, currentPoint.y)
        val path = Path()
        path.addRect(rect, Path.Direction.CW)

        val shapeMatrix = shapeMatrix
        if (shapeMatrix != null) {
            path.transform(shapeMatrix)
        }
        return path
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
            // No vertices are set for this type; the transform goes through setTransformMatrix and
            // the fill through setGraphicalFillBitmap.
            val pdfShapeInfo = PdfShapeConvertUtils.initPdfShape(PdfShapeInfo.createSquareShape(), embedShapeBean)
            PdfShapeConvertUtils.setTransformMatrix(pdfShapeInfo, embedShapeBean)
            PdfShapeConvertUtils.setGraphicalFillBitmap(pdfShapeInfo, embedShapeBean)
            return pdfShapeInfo
        }
    }
}
