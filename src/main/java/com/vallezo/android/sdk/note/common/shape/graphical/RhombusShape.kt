/*
 * A rhombus defined only by downPoint and currentPoint. calculateRhombusPoints derives its closed
 * five-point outline again on every call, so nothing is cached. getPath returns that outline
 * untransformed, while hitTest and updateShapeRect map it through shapeMatrix. toPdfShape takes
 * the first and last points of the embed bean's list in place of the down and current points, and
 * passes the bean's matrix values along with them.
 */
package com.vallezo.android.sdk.note.common.shape.graphical

import android.graphics.Path
import android.graphics.RectF
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.neopdf.PdfShapeInfo
import com.vallezo.android.sdk.note.common.pdf.EmbedShapeBean
import com.vallezo.android.sdk.note.common.utils.HitTestUtils
import com.vallezo.android.sdk.note.common.utils.PdfShapeConvertUtils

/**
 * A rhombus in the rect spanned by the down and current points: its vertices are the midpoints of
 * the rect's sides.
 */
class RhombusShape : GraphicalShape() {

    /**
     * The type code starts at 18 and can be changed through the type setter.
     */
    var shapeType = 18

    override var type: Int
        get() = shapeType
        set(value) {
            shapeType = value
        }

    fun getRhombusPoints(): TouchPointList {
        return calculateRhombusPoints(downPoint, currentPoint)
    }

    override fun getPath(): Path {
        val path = Path()
        // The list always has five points, so indexing [0] holds even when the down and current
        // points coincide and the rhombus collapses to one point.
        val points = getRhombusPoints()
        path.moveTo(points[0].x, points[0].y)
        for (i in 1 until points.size()) {
            path.lineTo(points[i].x, points[i].y)
        }
        path.close()
        // shapeMatrix is not applied here, so this path stays in shape space.
        return path
    }

    override fun isClosedShape(): Boolean {
        return true
    }

    override fun hitTest(x: Float, y: Float, radius: Float): Boolean {
        val points = getRhombusPoints()
        points.applyMatrix(shapeMatrix)
        // The fifth point repeats the first, so stopping at size - 1 still covers all four edges:
        // points 0..4 give the edges 0-1, 1-2, 2-3 and 3-4.
        for (i in 0 until points.size() - 1) {
            if (HitTestUtils.hitTestLine(points[i].x, points[i].y, points[i + 1].x, points[i + 1].y, x, y, radius)) {
                return true
            }
        }
        return false
    }

    override fun toPdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo {
        val pdfShapeInfo = PdfShapeConvertUtils.initPdfShape(PdfShapeInfo.createPolygonShape(), embedShapeBean)
        val pointList = embedShapeBean.pointList
        // An empty list gives no vertices, and a single point gives all five vertices at that
        // point.
        val vertices = if (pointList.size() >= 1) calculateRhombusPoints(pointList[0], pointList[pointList.size() - 1]) else TouchPointList()
        pdfShapeInfo.vertices = PdfShapeConvertUtils.getPolyLineVertices(vertices, embedShapeBean.matrixValues)
        PdfShapeConvertUtils.setGraphicalFillBitmap(pdfShapeInfo, embedShapeBean)
        return pdfShapeInfo
    }

    override fun updateShapeRect() {
        // sort() puts left before right and top before bottom whatever the drag direction: down
        // (50, 80) and current (10, 20) give (10, 20, 50, 80).
        originRect = RectF(downPoint.x, downPoint.y, currentPoint.x, currentPoint.y).apply { sort() }
        val r = RectF(originRect)
        // Only the copy is mapped, so originRect stays in shape space while boundingRect is
        // transformed.
        shapeMatrix?.mapRect(r)
        boundingRect = r
    }

    companion object {

        /**
         * Top, right, bottom and left midpoints, then the top one again to close the outline.
         */
        fun calculateRhombusPoints(downPoint: TouchPoint, upPoint: TouchPoint): TouchPointList {
            // For down (0, 0) and up (40, 20) the centre is (20, 10), giving (20, 0), (40, 10),
            // (20, 20), (0, 10), (20, 0).
            val centerX = (downPoint.x + upPoint.x) / 2
            val centerY = (downPoint.y + upPoint.y) / 2
            val points = TouchPointList()
            points.add(TouchPoint(centerX, downPoint.y))
            points.add(TouchPoint(upPoint.x, centerY))
            points.add(TouchPoint(centerX, upPoint.y))
            points.add(TouchPoint(downPoint.x, centerY))
            points.add(TouchPoint(centerX, downPoint.y))
            return points
        }
    }
}
