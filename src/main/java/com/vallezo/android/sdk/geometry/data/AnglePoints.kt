/*
 * Holds three points that form an angle at center, with previous and next as the far ends of its
 * two sides, and derives measures from them. Lines, directions and side lengths are rebuilt as
 * TouchPointPair values from the current points on each call, so results follow any change to
 * these mutable fields.
 */
package com.vallezo.android.sdk.geometry.data

import android.graphics.Matrix

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.geometry.utils.GeometryUtils

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

data class AnglePoints(var center: TouchPoint,
                       var previous: TouchPoint,
                       var next: TouchPoint){

    /**
     * Builds the new instance from each point's copy() result, not from the point objects
     * themselves.
     */
    fun copy(): AnglePoints {
        return AnglePoints(center.copy(), previous.copy(), next.copy())
    }

    fun absoluteAngle(): Float {
        return abs(angle())
    }

    fun angle(): Float {
        return GeometryUtils.intersectionAngle(center, previous, next)
    }

    fun centerDirection(): Float {
        return MathUtils.average(previousDirection(), nextDirection()).toFloat()
    }

    fun centerLine(): TouchPointPair {
        // Rotates previousLine about center by half the gap between the two side directions; for
        // directions 10 and 70 the turn is 30.
        return previousLine().rotate(center, (nextDirection() - previousDirection()) / 2)
    }

    override fun toString(): String {
        return "${previous.x},${previous.y}/${center.x},${center.y}/${next.x},${next.y}"
    }

    fun longSideLength(): Float {
        return max(TouchPointPair(center, previous).length(), TouchPointPair(center, next).length())
    }

    fun nextDirection(): Float {
        return nextLine().direction()
    }

    fun nextLine(): TouchPointPair {
        return TouchPointPair(center, next)
    }

    fun previousDirection(): Float {
        return previousLine().direction()
    }

    fun previousLine(): TouchPointPair {
        return TouchPointPair(center, previous)
    }

    fun shortSideLength(): Float {
        return min(TouchPointPair(center, previous).length(), TouchPointPair(center, next).length())
    }

    fun sideLengthDifferRate(): Float {
        return MathUtils.differRateToShorter(shortSideLength(), longSideLength())
    }

    /**
     * Returns a new instance and leaves this one unchanged; the nullable matrix is passed to each
     * point's transform as is.
     */
    fun transform(matrix: Matrix?): AnglePoints {
        return AnglePoints(center.transform(matrix), previous.transform(matrix), next.transform(matrix))
    }
}
