/*
 * Holds one [x, y] position; its render path is a lone moveTo with no segment, and its single
 * selection handle maps straight to the coordinate.
 */
package com.vallezo.android.sdk.genericshape

import android.graphics.Path
import com.vallezo.android.sdk.base.data.TouchPoint

/**
 * 实际点
 */
class Point : Geometry() {

    override var type = "Point"
    var coordinates: FloatArray? = null

    override fun loadRenderPath(): Path {
        val path = Path()
        coordinates?.apply { path.moveTo(this[0], this[1]) }
        return path
    }

    override fun loadSelectionPoints(): List<TouchPoint> {
        val points = mutableListOf<TouchPoint>()
        coordinates?.apply {
            points.add(TouchPoint(get(0), get(1)))
        }
        return points
    }

    override fun updateBySelectionPoints(list: List<TouchPoint>) {
        // Only the first handle is read, so the list must not be empty.
        coordinates = floatArrayOf(
                list[0].x,
                list[0].y
        )
    }
}
