/*
 * Holds a set of loose [x, y] points; selection handles map one-to-one onto the points, and
 * writing them back replaces the whole array.
 */
package com.vallezo.android.sdk.genericshape

import android.graphics.Path
import com.vallezo.android.sdk.base.data.TouchPoint

class MultiPoint : Geometry() {

    override var type: String = "MultiPoint"
    var coordinates: Array<FloatArray>? = null

    override fun loadRenderPath(): Path {
        val path = Path()
        coordinates?.forEach {
            // Only moveTo is used, so the path records each position but contains no segments
            // between them.
            path.moveTo(it[0], it[1])
        }
        return path
    }

    override fun loadSelectionPoints(): List<TouchPoint> {
        val points = mutableListOf<TouchPoint>()
        coordinates?.forEach {
            points.add(TouchPoint(it[0], it[1]))
        }
        return points
    }

    override fun updateBySelectionPoints(list: List<TouchPoint>) {
        val coordinates = mutableListOf<FloatArray>()
        for (touchPoint in list) {
            coordinates.add(floatArrayOf(touchPoint.x, touchPoint.y))
        }
        this.coordinates = coordinates.toTypedArray()
    }


}
