/*
 * Classifies a line by its angle from the horizontal, folded into 0–90 degrees by taking absolute
 * deltas, with 30-degree tolerance bands for horizontal and vertical.
 */
package com.vallezo.android.sdk.base.utils

import androidx.annotation.FloatRange
import kotlin.math.abs
import kotlin.math.atan2

object LineUtils {

    const val HORIZONTAL_ANGLE_TOLERANCE = 30
    const val VERTICAL_ANGLE_TOLERANCE = 30
    const val MAX_ANGLE = 90


    @FloatRange(from = 0.0, to = 90.0)
    fun getHorizontalAngle(startX: Float, startY: Float, endX: Float, endY: Float): Float =
        getHorizontalAngle(endX - startX, startY - endY)

    /**
     * Returns 0 ~ 90 angle
     */
    @FloatRange(from = 0.0, to = 90.0)
    fun getHorizontalAngle(dx: Float, dy: Float): Float =
        (180 * atan2(abs(dy).toDouble(), abs(dx).toDouble()) / Math.PI).toFloat()

    fun isHorizontalLine(dx: Float, dy: Float): Boolean =
        getHorizontalAngle(dx, dy) <= HORIZONTAL_ANGLE_TOLERANCE

    /**
     * A line counts as vertical within 30 degrees of 90. For dx=1, dy=2 the angle is about 63.4,
     * and 90 - 63.4 ≈ 26.6 is <= 30, so the result is true.
     */
    fun isVerticalLine(dx: Float, dy: Float): Boolean =
        MAX_ANGLE - getHorizontalAngle(dx, dy) <= VERTICAL_ANGLE_TOLERANCE
}
