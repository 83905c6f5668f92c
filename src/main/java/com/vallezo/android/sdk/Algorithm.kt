package com.vallezo.android.sdk

import kotlin.math.hypot

/**
 * Plane geometry the note hit tests rest on.
 */
object Algorithm {

    /**
     * Distance from (x, y) to the segment (x1, y1) -> (x2, y2): to its nearest point, an end when
     * the foot of the perpendicular falls outside it. A zero-length segment is a point.
     */
    @JvmStatic
    fun distance(x1: Float, y1: Float, x2: Float, y2: Float, x: Float, y: Float): Float {
        val dx = x2 - x1
        val dy = y2 - y1
        val lengthSquared = dx * dx + dy * dy
        if (lengthSquared == 0f) {
            return hypot(x - x1, y - y1)
        }
        val t = (((x - x1) * dx + (y - y1) * dy) / lengthSquared).coerceIn(0f, 1f)
        return hypot(x - (x1 + t * dx), y - (y1 + t * dy))
    }
}
