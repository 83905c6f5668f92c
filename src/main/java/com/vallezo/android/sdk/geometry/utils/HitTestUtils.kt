/*
 * Hit-testing primitives. These cover a point's distance to a segment with a tolerance, whether
 * two segments cross using signed side tests, and inclusive point-in-circle.
 */
package com.vallezo.android.sdk.geometry.utils

import com.vallezo.android.sdk.base.utils.MathUtils
import kotlin.math.sign
import kotlin.math.sqrt

object HitTestUtils {

    /**
     * Projects the point onto the segment and clamps to the ends. Example: segment (0,0)–(10,0)
     * and point (5,3) give t = 50/100·10 = 5, foot (5,0), distance 3.
     */
    fun distance(x1: Float, y1: Float, x2: Float, y2: Float, x: Float, y: Float): Float {
        val distance = MathUtils.distance(x1, y1, x2, y2)
        // A zero-length segment is treated as a single point.
        val distance3 = if (distance == 0.0) {
            MathUtils.distance(x1, y1, x, y)
        } else {
            val leftX = x2 - x1
            val leftY = y2 - y1
            val rightX = x - x1
            val rightY = y - y1
            // The dot product over the squared length, times the length, gives the projection
            // length along the segment in the same units as `distance`.
            val t = (leftX * rightX + leftY * rightY) / (distance * distance) * distance
            when {
                t < 0 -> MathUtils.distance(x1, y1, x, y)
                t > distance -> MathUtils.distance(x2, y2, x, y)
                else -> MathUtils.distance((x1 + leftX * t / distance).toFloat(), (y1 + t * leftY / distance).toFloat(), x, y)
            }
        }
        return distance3.toFloat()
    }

    fun hitTest(x1: Float, y1: Float, x2: Float, y2: Float, x: Float, y: Float, limit: Float): Boolean {
        return distance(x1, y1, x2, y2, x, y) <= limit
    }

    /**
     * Tests the segment (x1,y1)–(x2,y2) against (x3,y3)–(x4,y4).
     */
    fun hitTestLine(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float, x4: Float, y4: Float): Boolean {
        // a·x + k·y + m is zero on the first line; its sign tells which side a point lies on.
        val a = y2 - y1
        val k = x1 - x2
        val m = x2 * y1 - x1 * y2

        val fx1 = a * x3 + k * y3 + m
        val fx2 = a * x4 + k * y4 + m
        // Both ends strictly on the same side means no crossing; a zero value, meaning the point
        // is on the line, passes through.
        if (fx1 != 0f && fx2 != 0f && fx1.sign == fx2.sign) return false

        val e = y4 - y3
        val n = x3 - x4
        val l = x4 * y3 - x3 * y4

        val gx1 = e * x1 + n * y1 + l
        val gx2 = e * x2 + n * y2 + l
        if (gx1 != 0f && gx2 != 0f && gx1.sign == gx2.sign) return false

        // A zero determinant means parallel lines, so parallel or collinear segments return false
        // even when they overlap.
        val z = a * n - e * k
        return z != 0f
    }

    fun isPointInsideCircle(pointX: Float, pointY: Float, centerX: Float, centerY: Float, radius: Float): Boolean {
        val dx = pointX - centerX
        val dy = pointY - centerY
        val distance = sqrt((dx * dx + dy * dy).toDouble()).toFloat()
        // Points exactly on the circle count as inside.
        return distance <= radius
    }
}
