/*
 * Models a closed outline stored as segments, each a pair of [x, y] points, and turns it into
 * Android paths for filling and rendering, into selection handles, and back into segments from
 * edited handles. Each segment's start point serves as a vertex, and the last segment's end point
 * is added when drawing. The companion tests whether segments join end to start and reorders a
 * segment list into one chain.
 */
package com.vallezo.android.sdk.genericshape

import android.graphics.Path
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.genericshape.erase.EraseBean
import com.vallezo.android.sdk.genericshape.erase.SplitShapeResult
import com.vallezo.android.sdk.genericshape.erase.splitShape
import java.util.concurrent.atomic.AtomicInteger

open class Polygon : Geometry() {
    override var type: String = "Polygon"
    var coordinates: Array<Array<FloatArray>>? = null  // [[[(x,y),(x,y)]]]，原始封闭图形的轮廓点列

    /**
     * Builds a closed fill path from distinct start points, keyed as "x_y" strings so repeated
     * vertices are drawn once; for (0,0)→(4,0), (4,0)→(4,3), (4,3)→(0,0) it moves to (0,0), lines
     * to (4,0) and (4,3), and close() draws the last edge.
     */
    override fun getFillPath(): Path {
        val duplicateRemovalSet = mutableSetOf<String>()
        val path = Path()
        val lineCoordinates = coordinates ?: return path
        for (cur in lineCoordinates) {
            val curDuplicateRemovalKey = "${cur[0][0]}_${cur[0][1]}"
            if (duplicateRemovalSet.contains(curDuplicateRemovalKey)) {
                continue
            }
            // the first distinct start point opens the path, later ones extend it
            if (duplicateRemovalSet.isNullOrEmpty()) {
                path.moveTo(cur[0][0], cur[0][1])
            } else {
                path.lineTo(cur[0][0], cur[0][1])
            }
            duplicateRemovalSet.add(curDuplicateRemovalKey)
        }
        // The last segment's end point is added only if it isn't already a vertex, so an unclosed
        // outline still gets its final corner.
        lineCoordinates.getOrNull(lineCoordinates.lastIndex)?.getOrNull(1)?.let {
            if (!duplicateRemovalSet.contains("${it[0]}_${it[1]}")) {
                path.lineTo(it[0], it[1])
            }
        }
        path.close()
        return path
    }

    /**
     * Draws an open path through each segment's start point and then the last segment's end point,
     * without close().
     */
    override fun loadRenderPath(): Path {
        val path = Path()
        val points = coordinates ?: return path
        val size = points.size
        var current = points[0][0]
        path.moveTo(current[0], current[1])
        for (i in 1 until size) {
            current = points[i][0]
            path.lineTo(current[0], current[1])
        }
        val lastLine = points.getOrNull(size - 1)
        lastLine?.let {
            lastLine.getOrNull(1)?.let {
                path.lineTo(it[0], it[1])
            }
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
     * Rebuilds the segments as a ring: point i joins point i+1 and the last joins the first, so 3
     * points give 3 segments with the third running p2→p0, and an empty list gives an empty array.
     */
    override fun updateBySelectionPoints(list: List<TouchPoint>) {
        val lineList = mutableListOf<Array<FloatArray>>()
        val count = list.size
        for (i in list.indices) {
            val next = if (i + 1 < count) i + 1 else 0
            lineList.add(
                arrayOf(
                    floatArrayOf(list[i].x, list[i].y),
                    floatArrayOf(list[next].x, list[next].y)
                )
            )
        }
        coordinates = lineList.toTypedArray()
    }

    companion object {
        fun Polygon.getFeatureType(): String? {
            if (coordinates?.size == 3) {
                return "Triangle"
            }

            return null
        }

        /**
         * Arrays hash by identity, so this requires two different segment arrays, plus first's
         * start point approximately matching second's end point, meaning first follows second.
         */
        fun isConnected(first: Array<FloatArray>?, second: Array<FloatArray>?): Boolean {
            return (first?.hashCode() ?: 0) != (second?.hashCode() ?: 0) &&
                    first?.firstOrNull().isApproximatelyEqual(second?.lastOrNull())
        }

        /**
         * For each element, walks successor segments until none is found or one repeats, counting
         * steps from -1 in resultMap; then it starts from the element with the highest positive
         * count and follows successors again, stopping on a repeat.
         */
        fun resortLineCoordinateList(coordinateList: List<Array<FloatArray>>): List<Array<FloatArray>> {
            val resultLineList = mutableListOf<Array<FloatArray>>()
            val resultMap = mutableMapOf<Array<FloatArray>, AtomicInteger>()

            coordinateList.forEach { element ->
                var currentLine: Array<FloatArray>? = element
                val curResultLineList = mutableListOf<Array<FloatArray>>()
                while (currentLine != null) {
                    resultMap.computeIfAbsent(element) { AtomicInteger(-1) }.incrementAndGet()
                    currentLine = coordinateList.find { isConnected(it, currentLine) }
                    if (curResultLineList.contains(currentLine)) {
                        break
                    }
                    curResultLineList.safeAdd(currentLine)
                }
            }

            var connectCountLine = resultMap.filter { it.value.get() > 0 }.maxByOrNull { it.value.get() }?.key

            while (connectCountLine != null) {
                resultLineList.safeAdd(connectCountLine)
                connectCountLine = coordinateList.find { isConnected(it, connectCountLine) }
                if (resultLineList.contains(connectCountLine)) {
                    break
                }
            }

            return resultLineList.distinct().toMutableList()
        }
    }
}
