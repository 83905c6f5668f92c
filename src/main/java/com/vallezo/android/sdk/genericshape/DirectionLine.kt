/*
 * Holds a straight two-point line with a single arrowhead at its end point. It uses LineString's
 * helpers for selection handles and their updates. The bounding rectangle comes from the render
 * path, so the barbs are included.
 */
package com.vallezo.android.sdk.genericshape

import android.graphics.Path
import android.graphics.RectF

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.genericshape.erase.EraseBean
import com.vallezo.android.sdk.genericshape.erase.SplitShapeResult
import com.vallezo.android.sdk.genericshape.erase.splitShape
import com.vallezo.android.sdk.genericshape.utils.DirectionPointUtils

class DirectionLine : Geometry() {

    var coordinates: Array<FloatArray>? = null
    override var type: String = "DirectionLine"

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
        // arrowLinePoint(start, end) returns two barb tips as four floats near end.
        val pArray = DirectionPointUtils.arrowLinePoint(start, end)

        // The path is still at end after the line, so the first barb is drawn from the tip without
        // a moveTo. The second barb needs one.
        path.lineTo(pArray[0], pArray[1])
        path.moveTo(end.x, end.y)
        path.lineTo(pArray[2], pArray[3])
        return path
    }

}
