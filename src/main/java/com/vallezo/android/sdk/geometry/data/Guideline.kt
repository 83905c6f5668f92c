/*
 * A segment between two TouchPoints tagged with its shape's id and its own id, with flags for
 * shape origin and alignment support.
 */
package com.vallezo.android.sdk.geometry.data

import com.vallezo.android.sdk.base.data.TouchPoint

import java.util.UUID

class Guideline(
    val shapeId: String,
    start: TouchPoint,
    end: TouchPoint,
    var id: String = UUID.randomUUID().toString(),
) : TouchPointPair(start, end) {
    companion object {
        val Empty = Guideline("", TouchPoint.empty, TouchPoint.empty, "")
    }
    var isShapeGuideLine: Boolean = true
    var supportHorizontalAlignment: Boolean = true
    var supportVerticalAlignment: Boolean = true

    /**
     * Only id is compared, so lines with different coordinates but the same id are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Guideline) {
            return false
        }
        return id == other.id
    }

    /**
     * Prints the x range, then the y range; the horizontal guideline gives 0.0->1.0 0.0->0.0.
     */
    override fun toString(): String {
        return "${p1.x}->${p2.x} ${p1.y}->${p2.y}"
    }
}
