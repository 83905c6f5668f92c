/*
 * Polyline geometry stored as an array of x/y float pairs. The companion functions take the
 * coordinates as a parameter, and the instance overrides forward the field to them. isPoint treats
 * null arrays, arrays with at most one pair, and arrays of two equal pairs as a point. Erasing is
 * handed to the shared splitShape routine.
 */
package com.vallezo.android.sdk.genericshape

import android.graphics.Path

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.transform
import com.vallezo.android.sdk.genericshape.erase.EraseBean
import com.vallezo.android.sdk.genericshape.erase.SplitShapeResult
import com.vallezo.android.sdk.genericshape.erase.splitShape

import java.util.ArrayList

class LineString : Geometry() {
    var coordinates: Array<FloatArray>? = null

    override var type: String = "LineString"

    companion object {
        fun isPoint(coordinates: Array<FloatArray>?): Boolean {
            if (coordinates == null) {
                return true
            }

            if (coordinates.size <= 1) {
                return true
            }

            if (coordinates.size == 2) {
                // contentEquals compares the values, so [[3,4],[3,4]] counts as a point even
                // though the two arrays are separate objects.
                return coordinates.firstOrNull() contentEquals coordinates.lastOrNull()
            }

            return false
        }

        fun loadRenderPath(coordinates: Array<FloatArray>?): Path {
            val path = Path()
            if (coordinates.isNullOrEmpty()) {
                return path
            }
            val size = coordinates.size
            // Each coordinate must hold at least two floats; the first entry starts the path and
            // each later entry adds a straight segment.
            var startPoint = coordinates[0]
            path.moveTo(startPoint[0], startPoint[1])
            for (i in 1 until size) {
                startPoint = coordinates[i]
                path.lineTo(startPoint[0], startPoint[1])
            }
            return path
        }

        fun loadSelectionPoints(coordinates: Array<FloatArray>?): List<TouchPoint> {
            val list = ArrayList<TouchPoint>()
            // A null array gives an empty list; an empty array also ends up as an empty list
            // because the loop never runs.
            if (coordinates == null) {
                return list
            }
            for (i in coordinates.indices) {
                val coordinate = coordinates[i]
                val point = TouchPoint(coordinate[0], coordinate[1])
                list.add(point)
            }

            return list
        }

        fun updateBySelectionPoints(originCoordinates: Array<FloatArray>?, list: List<TouchPoint>): Array<FloatArray>? {
            if (originCoordinates == null) {
                return null
            }
            // The lambda keeps only the first and last points, so the rebuilt array has at most
            // two pairs whatever the original length was; the original values are used only for
            // the null check.
            val newCoordinates = list.transform { points ->
                listOfNotNull(points.firstOrNull(), points.lastOrNull())
            }
                    .map { floatArrayOf(it.x, it.y) }.toTypedArray()

            return newCoordinates
        }
    }

    override fun loadRenderPath(): Path {
        return loadRenderPath(coordinates)
    }

    override fun loadSelectionPoints(): List<TouchPoint> {
        return loadSelectionPoints(coordinates)
    }

    override fun updateBySelectionPoints(list: List<TouchPoint>) {
        coordinates = updateBySelectionPoints(coordinates, list)
    }

    override fun split(eraseBean: EraseBean): SplitShapeResult {
        // Delegates to the shared splitShape routine instead of the interface default, which would
        // mark the whole line as erased.
        return splitShape(eraseBean)
    }
}
