/*
 * Segment intersection by parametric solve. `ua` and `ub` locate the crossing along each segment,
 * and both must lie in 0..1.
 */
package com.vallezo.android.sdk.geometry.utils

import android.graphics.PointF

object LineSegmentUtils {

    // A 1--- B    C 3---- D
    fun intersect(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float, x4: Float, y4: Float): Boolean {
        // Degenerate point segments and parallel pairs (zero denominator) are rejected before
        // dividing. Touching at an endpoint counts, since 0 and 1 are inclusive.
        if (x1 == x2 && y1 == y2) return false
        if (x3 == x4 && y3 == y4) return false
        val denominator = (y4 - y3) * (x2 - x1) - (x4 - x3) * (y2 - y1)
        if (denominator == 0f) return false
        val ua = ((x4 - x3) * (y1 - y3) - (y4 - y3) * (x1 - x3)) / denominator
        val ub = ((x2 - x1) * (y1 - y3) - (y2 - y1) * (x1 - x3)) / denominator
        if (ua < 0 || ua > 1) return false
        if (ub < 0 || ub > 1) return false
        return true
    }

    /**
     * Example: (0,0)–(2,2) and (0,2)–(2,0) give denominator −8 and ua = −4/−8 = 0.5, so the point
     * is (1,1).
     */
    fun intersectPoint(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float, x4: Float, y4: Float): PointF? {
        if (x1 == x2 && y1 == y2) return null
        if (x3 == x4 && y3 == y4) return null
        val denominator = (y4 - y3) * (x2 - x1) - (x4 - x3) * (y2 - y1)
        if (denominator == 0f) return null
        val ua = ((x4 - x3) * (y1 - y3) - (y4 - y3) * (x1 - x3)) / denominator
        val ub = ((x2 - x1) * (y1 - y3) - (y2 - y1) * (x1 - x3)) / denominator
        if (ua < 0 || ua > 1) return null
        if (ub < 0 || ub > 1) return null
        return PointF(x1 + ua * (x2 - x1), y1 + ua * (y2 - y1))
    }
}
