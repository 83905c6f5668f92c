/*
 * Converts between TouchPoint and the float-array shapes used in JSON, where a point is [x, y] and
 * a line is an array of such points, and compares those shapes.
 */
package com.vallezo.android.sdk.genericshape

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.roundToIntFloat
import com.vallezo.android.sdk.geometry.data.TouchPointPair

fun TouchPoint.toFloatArray(): FloatArray {
    return floatArrayOf(this.x, this.y)
}

fun List<TouchPoint>.toFloatArray(): Array<FloatArray> {
    return this.map { point -> point.toFloatArray() }.toTypedArray()
}

fun Array<FloatArray>.toTouchPointList(): List<TouchPoint> {
    return this.map { it -> TouchPoint(it[0], it[1]) }
}

fun Array<Array<FloatArray>>.toTouchPointPairs(): List<TouchPointPair> {
    // Each inner array must hold at least two points; index 0 and 1 become the pair, and any
    // further points are ignored.
    return this.map { TouchPointPair(TouchPoint(it[0][0], it[0][1]), TouchPoint(it[1][0], it[1][1])) }
}

fun Array<Array<FloatArray>>.toTouchPoints(): List<TouchPoint> {
    // Keeps only the first point of each line.
    return this.map {TouchPoint(it[0][0], it[0][1])}
}

/**
 * Compares lines one by one in order; a difference in count or in any line gives false.
 */
fun Array<Array<FloatArray>>.isEquals(lines: Array<Array<FloatArray>>) : Boolean {
    val size = lines.size
    if (this.size != size) {
        return false
    }
    for (i in this.indices) {
        val line = lines[i]
        if (!line.contentEquals(this[i])) {
            return false
        }
    }
    return true
}

fun FloatArray?.isApproximatelyEqual(position: FloatArray?): Boolean {
    if (this == null || position == null) {
        // A null on either side counts as equal, so a missing position never fails the comparison.
        return true
    }
    // Both coordinates are compared after roundToIntFloat, so small fractional differences can
    // still match.
    return (this[0].roundToIntFloat() == position[0].roundToIntFloat() &&
            this[1].roundToIntFloat() == position[1].roundToIntFloat())
}
