/*
 * Holds a straight two-point line drawn with arrowheads at both ends. Selection handles and their
 * updates go through LineString's shared helpers. The bounding rectangle is taken from the render
 * path, so it covers the arrowhead barbs as well as the line.
 */
package com.vallezo.android.sdk.genericshape

import android.graphics.Path
import android.graphics.RectF

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.genericshape.erase.EraseBean
import com.vallezo.android.sdk.genericshape.erase.SplitShapeResult
import com.vallezo.android.sdk.genericshape.erase.splitShape
import com.vallezo.android.sdk.genericshape.utils.DirectionPointUtils

class BidirectionalLine : Geometry() {

    var coordinates: Array<FloatArray>? = null
    override var type: String = "BidirectionalLine"

    override fun getBoundingRect(): RectF = getRenderPathBoundingRect()

    override fun split(eraseBean: EraseBean): SplitShapeResult {
        return splitShape(eraseBean)
    }

    override fun loadSelectionPoints(): List<TouchPoint> {
        return LineString.loadSelectionPoints(coordinates)
    }

    override fun updateBySelectionPoints(list: List<TouchPoint>) {
        coordinates = LineString.updateBySelectionPoints(coordinates, list)
    }

    override fun loadRenderPath(): Path {
        val path = Path()
        val coordinates = coordinates ?: return path
        // Any count other than exactly two points yields an empty path.
        if (coordinates.size != 2) {
            return path
        }
        val start = TouchPoint(coordinates.first()[0], coordinates.first()[1])
        val end = TouchPoint(coordinates.last()[0], coordinates.last()[1])
        path.moveTo(start.x, start.y)
        path.lineTo(end.x, end.y)

        path.moveTo(start.x, start.y)
        // arrowLinePoint(from, to) gives two barb tips as four floats at the "to" end, so passing
        // (end, start) places this head at start.
        val p1array = DirectionPointUtils.arrowLinePoint(end, start)
        path.lineTo(p1array[0], p1array[1])
        // moveTo is needed before each barb so the second barb starts from the tip rather than
        // from the first barb's end.
        path.moveTo(start.x, start.y)
        path.lineTo(p1array[2], p1array[3])

        path.moveTo(end.x, end.y)
        // Reversed arguments put the second head at end, pointing away from start.
        val p2array = DirectionPointUtils.arrowLinePoint(start, end)
        path.lineTo(p2array[0], p2array[1])
        path.moveTo(end.x, end.y)
        path.lineTo(p2array[2], p2array[3])

        return path
    }

}
