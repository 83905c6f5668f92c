/*
 * Builds a trapezoid from downPoint and currentPoint. The top edge sits at the down y and the
 * bottom edge at the current y, and the bottom runs from the current x to its mirror about the
 * down x. calculateTrapezoidPoints does the geometry and is shared by drawing, hit testing and PDF
 * export. getPath returns untransformed coordinates, while hitTest and updateShapeRect apply
 * shapeMatrix themselves. fastjson2 skips getPath when serialising and deserialising.
 */
package com.vallezo.android.sdk.note.common.shape.graphical

import android.graphics.Path
import android.graphics.RectF
import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.base.extension.getFirst
import com.vallezo.android.sdk.base.extension.getLast
import com.vallezo.android.sdk.neopdf.PdfShapeInfo
import com.vallezo.android.sdk.note.common.pdf.EmbedShapeBean
import com.vallezo.android.sdk.note.common.utils.HitTestUtils
import com.vallezo.android.sdk.note.common.utils.PdfShapeConvertUtils

class TrapezoidShape : GraphicalShape() {

    var shapeType = 26

    fun getTrapezoidPoints(): TouchPointList {
        return calculateTrapezoidPoints(downPoint, currentPoint)
    }

    @JSONField(deserialize = false, serialize = false)
    override fun getPath(): Path {
        val path = Path()
        val points = getTrapezoidPoints()
        path.moveTo(points[0].x, points[0].y)
        for (i in 1 until points.size()) {
            path.lineTo(points[i].x, points[i].y)
        }
        path.close()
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

    override fun hitTest(x: Float, y: Float, radius: Float): Boolean {
        val points = getTrapezoidPoints()
        points.applyMatrix(shapeMatrix)
        // The point list ends with a repeat of the first vertex, so consecutive pairs cover all
        // four sides, including the closing one.
        for (i in 0 until points.size() - 1) {
            if (HitTestUtils.hitTestLine(
                    points[i].x, points[i].y,
                    points[i + 1].x, points[i + 1].y,
                    x, y, radius
                )
            ) {
                return true
            }
        }
        return false
    }

    override fun toPdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo {
        val pdfShapeInfo = PdfShapeConvertUtils.initPdfShape(PdfShapeInfo.createPolygonShape(), embedShapeBean)
        pdfShapeInfo.vertices = PdfShapeConvertUtils.getPolyLineVertices(
            calculateTrapezoidPoints(embedShapeBean.pointList), embedShapeBean.matrixValues)
        PdfShapeConvertUtils.setGraphicalFillBitmap(pdfShapeInfo, embedShapeBean)
        return pdfShapeInfo
    }

    override fun updateShapeRect() {
        val dx = currentPoint.x - downPoint.x
        // The left edge mirrors currentPoint.x about downPoint.x, matching the bottom edge; for
        // down (100,0) and current (140,50), dx is 40 and the rect is left 60, top 0, right 140,
        // bottom 50.
        originRect = RectF(downPoint.x - dx, downPoint.y, currentPoint.x, currentPoint.y)
        val r = RectF(originRect)
        // mapRect replaces r with the axis-aligned bounds of the transformed rect; with no matrix,
        // boundingRect equals a copy of originRect.
        shapeMatrix?.mapRect(r)
        boundingRect = r
    }

    companion object {

        /**
         * Uses the first and last points of the list as the down and up points; null or empty
         * input yields an empty list, and a single point serves as both.
         */
        fun calculateTrapezoidPoints(pointList: TouchPointList?): TouchPointList {
            pointList?.let {
                if (it.size() >= 1) {
                    return calculateTrapezoidPoints(it.points.getFirst()!!, it.points.getLast()!!)
                }
            }
            return TouchPointList()
        }

        /**
         * Returns five points with the first repeated at the end: top-right, bottom corner at
         * upPoint, mirrored bottom corner, top-left. For down (100,0) and up (140,50), width is
         * 40, giving (120,0), (140,50), (60,50), (80,0), (120,0), so the top is half as wide as
         * the bottom.
         */
        fun calculateTrapezoidPoints(downPoint: TouchPoint, upPoint: TouchPoint): TouchPointList {
            val points = TouchPointList()
            val width = upPoint.x - downPoint.x
            points.add(TouchPoint(downPoint.x + width / 2, downPoint.y))
            points.add(TouchPoint(upPoint.x, upPoint.y))
            points.add(TouchPoint(downPoint.x - width, upPoint.y))
            points.add(TouchPoint(downPoint.x - width / 2, downPoint.y))
            points.add(TouchPoint(downPoint.x + width / 2, downPoint.y))
            return points
        }
    }
}
