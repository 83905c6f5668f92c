/*
 * Keeps an arc feature whose geometry is a MultiPoint. The first two coordinates form a bounding
 * rectangle, and a third entry supplies the start and sweep angles. Selection shows the
 * rectangle's four corners, and updateBySelectionPoints turns dragged corners back into the two
 * rectangle coordinates. Rendering draws the arc only when all three entries exist.
 */
package com.vallezo.android.sdk.genericshape

import android.graphics.Path

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.genericshape.erase.EraseBean
import com.vallezo.android.sdk.genericshape.erase.SplitShapeResult
import com.vallezo.android.sdk.genericshape.erase.splitShape

class Arc(private val multiPoint: MultiPoint): Feature() {

    override var geometry: Geometry? = multiPoint

    init {
        properties.subType = "Arc"
    }

    /**
     * Reads corners in loadSelectionPoints order (top-left, top-right, bottom-right), so x comes
     * from corner 0, y from corner 1 and the opposite corner from corner 2. Example: corners
     * (10,20),(50,20),(50,80) give [[10,20],[50,80]]. Needs at least three list entries.
     */
    override fun updateBySelectionPoints(list: List<TouchPoint>) {
        multiPoint.coordinates = Array(2) {
            floatArrayOf(
                if(it==0) list[0].x else list[2].x,
                if(it==0) list[1].y else list[2].y
            )
        }
    }

    override fun split(eraseBean: EraseBean): SplitShapeResult {
        return splitShape(eraseBean)
    }

    /**
     * Emits corners clockwise from top-left, which is the order updateBySelectionPoints expects.
     */
    override fun loadSelectionPoints(): List<TouchPoint> {
        val list: MutableList<TouchPoint> = ArrayList()
        var coordinates = multiPoint.coordinates ?: return list
        val topLeft = coordinates[0]
        val bottomRight = coordinates[1]
        list.add(TouchPoint(topLeft[0], topLeft[1]))
        list.add(TouchPoint(bottomRight[0], topLeft[1]))
        list.add(TouchPoint(bottomRight[0], bottomRight[1]))
        list.add(TouchPoint(topLeft[0], bottomRight[1]))
        return list
    }

    override fun loadRenderPath(): Path {
        val path = Path()
        val coordinates = multiPoint.coordinates ?: return path
        if(coordinates.size < 3) return path
        // Android's Path.addArc takes left, top, right, bottom, then startAngle and sweepAngle in
        // degrees, so coordinates[2] holds the two angles.
        path.addArc(coordinates[0][0], coordinates[0][1], coordinates[1][0], coordinates[1][1], coordinates[2][0], coordinates[2][1])
        return path
    }
}
