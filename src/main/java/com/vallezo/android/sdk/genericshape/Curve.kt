/*
 * Keeps a quadratic Bézier curve stored as start, control and end coordinates, with optional
 * arrowheads at either end. The middle selection handle is computed with BezierUtils.getHalfPoint.
 * On update it is converted back through BezierUtils.getControlPoint before storing, so the two
 * helpers must stay consistent for a load-then-update round trip to leave the curve unchanged.
 * Fill colour is switched off for this shape and its subclasses.
 */
package com.vallezo.android.sdk.genericshape

import android.graphics.Path
import android.graphics.RectF

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.genericshape.erase.EraseBean
import com.vallezo.android.sdk.genericshape.erase.SplitShapeResult
import com.vallezo.android.sdk.genericshape.erase.splitShape
import com.vallezo.android.sdk.geometry.extension.addArrow
import com.vallezo.android.sdk.geometry.extension.unionOrCopy
import com.vallezo.android.sdk.geometry.utils.BezierUtils

open class Curve(val multiPoint: MultiPoint, val drawStartArrow: Boolean = false, val drawEndArrow: Boolean = false): Feature() {

    override var geometry: Geometry? = multiPoint

    init {
        properties.subType = "Curve"
    }

    override fun split(eraseBean: EraseBean): SplitShapeResult {
        return splitShape(eraseBean)
    }

    /**
     * Requires at least three points, with the middle one being the handle the user dragged. Only
     * index 1 is converted, and every entry of the list is stored, so extra points are kept too.
     */
    override fun updateBySelectionPoints(list: List<TouchPoint>) {
        val cpList = list.toMutableList()
        val start = TouchPoint(cpList[0])
        val control = TouchPoint(cpList[1])
        val end = TouchPoint(cpList[2])
        cpList[1] = BezierUtils.getControlPoint(start, control, end)
        multiPoint.coordinates = Array(cpList.size) { index -> floatArrayOf(cpList[index].x, cpList[index].y) }
    }

    override fun loadSelectionPoints(): List<TouchPoint> {
        val list = ArrayList<TouchPoint>()
        val coordinates = multiPoint.coordinates ?: return list
        val start = TouchPoint(coordinates[0][0], coordinates[0][1])
        val control = TouchPoint(coordinates[1][0], coordinates[1][1])
        val end = TouchPoint(coordinates[2][0], coordinates[2][1])
        list.add(start)
        // The middle handle is derived from all three stored points rather than shown as the raw
        // control point.
        list.add(BezierUtils.getHalfPoint(start, control, end))
        list.add(end)
        return list
    }

    override fun loadRenderPath(): Path {
        val path = Path()
        val coordinates = multiPoint.coordinates ?: return path
        val start = coordinates[0]
        val control = coordinates[1]
        val end = coordinates[2]
        path.moveTo(start[0], start[1])
        path.quadTo(control[0], control[1], end[0], end[1])
        // The arrow flags come from the constructor, which is how CurvyArrow and
        // BidirectionalCurvyArrow differ from a plain curve.
        path.addArrow(drawStartArrow, drawEndArrow)
        return path
    }

    /**
     * Unions the base rectangle with the bounds of points parsed from the render path, so anything
     * addArrow adds to the path is covered.
     */
    override fun getBoundingRect(): RectF = super.getBoundingRect().unionOrCopy(
            TouchPointList.getBoundingRect(TouchPoint.parseTouchPointsFromPath(loadRenderPath()))
        )

    /**
     * Does nothing, so requests to enable fill are ignored, matching isEnableFillColor's constant
     * false.
     */
    override fun enableFillColor(enable: Boolean) {

    }

    override fun isEnableFillColor(): Boolean = false

}
