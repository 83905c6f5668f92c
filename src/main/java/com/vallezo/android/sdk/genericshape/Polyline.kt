/*
 * Models an open, unfilled line stored as segments, each a pair of [x, y] points. It is rendered
 * and selected through each segment's start point, and rebuilt as segments from edited handle
 * points.
 */
package com.vallezo.android.sdk.genericshape

import android.graphics.Path
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.genericshape.erase.EraseBean
import com.vallezo.android.sdk.genericshape.erase.SplitShapeResult
import com.vallezo.android.sdk.genericshape.erase.splitShape

class Polyline : Geometry() {
    override var type: String = "Polyline"
    var coordinates: Array<Array<FloatArray>>? = null

    override fun isEnableFillColor(): Boolean {
        return false
    }

    /**
     * Uses only segment start points, so the last segment's end point never appears in the path.
     */
    override fun loadRenderPath(): Path {
        val path = Path()
        val lineCoordList = coordinates ?: return path
        var currentLine = lineCoordList[0][0]
        path.moveTo(currentLine[0], currentLine[1])
        for (j in 1 until lineCoordList.size) {
            currentLine = lineCoordList[j][0]
            path.lineTo(currentLine[0], currentLine[1])
        }
        return path
    }

    override fun loadSelectionPoints(): List<TouchPoint> {
        val points = mutableListOf<TouchPoint>()
        val list = coordinates ?: return points
        for (item in list) {
            val point = item[0]
            points.add(TouchPoint(point[0], point[1]))
        }
        return points
    }

    override fun split(eraseBean: EraseBean): SplitShapeResult {
        return splitShape(eraseBean)
    }

    /**
     * Pairs each point with the next and wraps the last to the first, so n points yield n
     * segments; because rendering uses only start points, the end of that wrap-around segment
     * isn't drawn.
     */
    override fun updateBySelectionPoints(points: List<TouchPoint>) {
        val lineList = mutableListOf<Array<FloatArray>>()
        val count: Int = points.size
        for (i in points.indices) {
            val next = if (i + 1 == count) 0 else i + 1
            lineList.add(
                arrayOf(
                    floatArrayOf(points[i].x, points[i].y),
                    floatArrayOf(points[next].x, points[next].y)
                )
            )
        }
        coordinates = lineList.toTypedArray()
    }
}
