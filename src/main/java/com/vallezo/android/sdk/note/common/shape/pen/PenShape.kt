/*
 * Stores a pen stroke as a list of normalized points and hit-tests it one segment at a time. Both
 * hit-test methods first map the query segment through the inverse of shapeMatrix, so the test
 * runs in the shape's own coordinates against each pair of consecutive points. Low-latency
 * flushing on a NeoPenRender follows a fixed order: reset prediction, let the subclass draw
 * through lowLatencyRender, then optionally reset the render. Erasing is handed to
 * PenShapeSplitter.
 */
package com.vallezo.android.sdk.note.common.shape.pen

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.invertMatrix
import com.vallezo.android.sdk.note.common.data.erase.EraseBean
import com.vallezo.android.sdk.note.common.data.render.NeoPenRender
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.shape.SplitShapeResult
import com.vallezo.android.sdk.note.common.shape.BaseShape
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTests
import com.vallezo.android.sdk.note.common.utils.HitTestUtils
import com.vallezo.android.sdk.note.common.utils.PenShapeSplitter

abstract class PenShape : BaseShape() {

    /**
     * Weights each point at 2.3 and truncates the result, e.g. 10 points give 23.
     */
    override val usePointCount: Int
        get() = (points.size * 2.3f).toInt()

    override fun hitTest(x1: Float, y1: Float, x2: Float, y2: Float): Boolean {
        val tmp = floatArrayOf(x1, y1, x2, y2)
        invertMatrix(shapeMatrix).mapPoints(tmp)
        var last = -1
        val points = points.points
        // A stroke with fewer than two points runs no iteration and never reports a hit.
        for (index in 0 until points.size - 1) {
            last = index + 1
            if (HitTestUtils.hitTestLine(points[index].x, points[index].y, points[last].x, points[last].y, tmp[0], tmp[1], tmp[2], tmp[3])) {
                return true
            }
        }
        return false
    }

    override fun hitTestPoint(x1: Float, y1: Float, x2: Float, y2: Float): MutableList<TouchPoint> {
        val list = mutableListOf<TouchPoint>()
        val tmp = floatArrayOf(x1, y1, x2, y2)
        invertMatrix(shapeMatrix).mapPoints(tmp)
        var last = -1
        val points = points.points
        // An interior point shared by two hit segments is added twice, once for each segment.
        for (index in 0 until points.size - 1) {
            last = index + 1
            if (HitTestUtils.hitTestLine(points[index].x, points[index].y, points[last].x, points[last].y, tmp[0], tmp[1], tmp[2], tmp[3])) {
                list.add(TouchPoint(points[index]))
                list.add(TouchPoint(points[last]))
            }
        }
        list.map { point ->
            point.applyMatrix(shapeMatrix)
        }
        return list
    }


    fun lowLatencyFlush(renderContext: RenderContext, penRender: NeoPenRender?, resetRender: Boolean): Boolean {
        if (penRender == null) {
            return false
        }
        // Prediction is reset before drawing; a null render returns false and draws nothing.
        penRender.resetPredict()
        lowLatencyRender(renderContext)
        if (resetRender) {
            penRender.reset()
        }
        // Returns true even when lowLatencyRender reports false.
        return true
    }

    override fun onMove(normalizedPoint: TouchPoint, screenPoint: TouchPoint) {
        // Only the normalized point is stored; the screen point is not used.
        points.add(normalizedPoint)
    }

    @Throws(CloneNotSupportedException::class)
    override fun split(eraseBean: EraseBean): SplitShapeResult {
        return PenShapeSplitter.split(this, eraseBean)
    }

    override fun testData(): Shape {
        // Adds 100 test points before the base class builds its test data.
        ShapeTests.addTestPoints(this, 100)
        return super.testData()
    }
}
