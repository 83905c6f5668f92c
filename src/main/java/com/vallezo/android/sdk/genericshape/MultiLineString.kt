/*
 * Models several polylines, each an array of [x, y] points. Rendering joins the per-line paths
 * built by LineString into one Path, selection flattens every line's points into one list, and
 * erasing goes through the shared splitShape helper.
 */
package com.vallezo.android.sdk.genericshape

import android.graphics.Path
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.genericshape.erase.EraseBean
import com.vallezo.android.sdk.genericshape.erase.SplitShapeResult
import com.vallezo.android.sdk.genericshape.erase.splitShape

class MultiLineString : Geometry() {

    override var type = "MultiLineString"
    var coordinates: Array<Array<FloatArray>>? = null

    override fun loadRenderPath(): Path {
        val path = Path()
        coordinates?.forEach {
            val section = LineString.loadRenderPath(it)
            path.addPath(section)
        }
        return path
    }

    override fun loadSelectionPoints(): List<TouchPoint> {
        val points = mutableListOf<TouchPoint>()
        coordinates?.forEach {
            points.safeAddAll(LineString.loadSelectionPoints(it))
        }
        return points
    }

    override fun split(eraseBean: EraseBean): SplitShapeResult {
        return splitShape(eraseBean)
    }

    override fun updateBySelectionPoints(list: List<TouchPoint>) {
        val coordinates = mutableListOf<Array<FloatArray>>()
        // Consumes the handles two at a time, and each pair becomes a two-point line, so four
        // points give two lines; the list must have even length or list[index + 1] goes out of
        // range.
        for (index in list.indices step 2) {
            val rule = arrayOf(
                    floatArrayOf(list[index].x, list[index].y),
                    floatArrayOf(list[index + 1].x, list[index + 1].y)
            )
            coordinates.add(rule)
        }
        this.coordinates = coordinates.toTypedArray()
    }
}
