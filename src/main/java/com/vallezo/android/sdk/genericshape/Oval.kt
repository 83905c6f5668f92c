/*
 * Draws an ellipse fitted to the box spanned by the wrapped MultiPoint's points, which also serve
 * as the geometry. Four selection handles sit at the box's edge midpoints, and
 * updateBySelectionPoints turns them back into two corners.
 */
package com.vallezo.android.sdk.genericshape

import android.graphics.Path
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.genericshape.erase.EraseBean
import com.vallezo.android.sdk.genericshape.erase.SplitShapeResult
import com.vallezo.android.sdk.genericshape.erase.splitShape
import com.vallezo.android.sdk.geometry.utils.GeometryUtils

/**
 * 椭圆
 */
open class Oval(private val multiPoint: MultiPoint) : Feature() {

    override var geometry: Geometry? = multiPoint

    init {
        properties.subType = "Oval"
    }

    override fun loadRenderPath(): Path {
        val path = Path()
        val lineString = multiPoint.coordinates ?: return path
        if (lineString.size < 2) {
            return path
        }
        val points = lineString.toTouchPointList()
        val leftTopPoint = GeometryUtils.leftTop(points)
        val rightBottomPoint = GeometryUtils.rightBottom(points)
        path.addOval(leftTopPoint.x, leftTopPoint.y, rightBottomPoint.x, rightBottomPoint.y, Path.Direction.CW)
        return path
    }

    override fun loadSelectionPoints(): List<TouchPoint> {
        val points = mutableListOf<TouchPoint>()
        val lineString = multiPoint.coordinates ?: return points
        val list = lineString.toTouchPointList()
        // Takes the first coordinate as the top-left corner and the last as the bottom-right, so
        // the array must not be empty.
        val leftTopPoint = list.first()
        val rightBottomPoint = list.last()
        val centerPoint = GeometryUtils.gravityCenter(list)
        points.add(TouchPoint(centerPoint.x, leftTopPoint.y))
        points.add(TouchPoint(rightBottomPoint.x, centerPoint.y))
        points.add(TouchPoint(centerPoint.x, rightBottomPoint.y))
        points.add(TouchPoint(leftTopPoint.x, centerPoint.y))
        return points
    }

    override fun split(eraseBean: EraseBean): SplitShapeResult {
        return splitShape(eraseBean)
    }

    override fun updateBySelectionPoints(list: List<TouchPoint>) {
        // Handles arrive as top, right, bottom, left, so x comes from indices 3 and 1 and y from
        // indices 0 and 2; corners (0, 0) and (10, 20) round-trip back to (0, 0) and (10, 20).
        multiPoint.coordinates = arrayOf(
                floatArrayOf(list[3].x, list[0].y),
                floatArrayOf(list[1].x, list[2].y)
        )
    }
}
