/*
 * Represents a rectangle as a feature whose geometry is a MultiPoint holding two opposite corners.
 * Those corners expand into a drawn box and four corner handles, and edited handles collapse back
 * to two corners.
 */
package com.vallezo.android.sdk.genericshape

import android.graphics.Path
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.genericshape.erase.EraseBean
import com.vallezo.android.sdk.genericshape.erase.SplitShapeResult
import com.vallezo.android.sdk.genericshape.erase.splitShape
import com.vallezo.android.sdk.geometry.utils.GeometryUtils

class Rectangle(internal val multiPoint: MultiPoint) : Feature() {
    override var geometry: Geometry? = multiPoint

    init {
        properties.subType = "Rectangle"
    }

    /**
     * The box spans the corners GeometryUtils reports for the stored points and is added
     * clockwise.
     */
    override fun loadRenderPath(): Path {
        val path = Path()
        val coordinates = multiPoint.coordinates ?: return path
        val list = coordinates.toTouchPointList()
        val leftTop = GeometryUtils.leftTop(list)
        val rightBottom = GeometryUtils.rightBottom(list)
        path.addRect(leftTop.x, leftTop.y, rightBottom.x, rightBottom.y, Path.Direction.CW)
        return path
    }

    /**
     * Treats the first and last stored points as opposite corners, so (10,20) and (50,80) give
     * (10,20), (50,20), (50,80), (10,80).
     */
    override fun loadSelectionPoints(): List<TouchPoint> {
        val points  = mutableListOf<TouchPoint>()
        val coordinates = multiPoint.coordinates ?: return points
        val list = coordinates.toTouchPointList()
        val leftTop = list.first()
        val bottomRight = list.last()
        points.add(TouchPoint(leftTop.x,  leftTop.y))
        points.add (TouchPoint(bottomRight.x, leftTop.y))
        points.add (TouchPoint(bottomRight.x, bottomRight.y))
        points.add (TouchPoint(leftTop.x, bottomRight.y))
        return points
    }

    /**
     * With no coordinates, splitting is left to the superclass.
     */
    override fun split(eraseBean: EraseBean): SplitShapeResult {
        if (multiPoint.coordinates == null) {
            return super.split(eraseBean)
        }
        return splitShape(eraseBean)
    }

    /**
     * Keeps handles 0 and 2, the diagonal corners in the order loadSelectionPoints emits them, so
     * the list needs at least three points.
     */
    override fun updateBySelectionPoints(list: List<TouchPoint>) {
        multiPoint.coordinates = arrayOf(
            floatArrayOf(list[0].x, list[0].y),
            floatArrayOf(list[2].x, list[2].y)
        )
    }
}
