package com.vallezo.android.sdk.geometry.data

import android.graphics.Matrix
import com.vallezo.android.sdk.base.data.TouchPoint
import java.io.Serializable
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin


/**
 * A directed segment from p1 to p2, also read as the infinite line through both points. Lengths
 * and distances are in the points' own units, directions in radians (atan2 of p1 to p2).
 * Signed distances are positive on the left of p1 to p2 in screen coordinates (y down).
 */
open class TouchPointPair(var p1: TouchPoint, var p2: TouchPoint) : Serializable {

    val dx: Float get() = p2.x - p1.x
    val dy: Float get() = p2.y - p1.y

    fun length(): Float = hypot(dx, dy)

    fun dx(): Float = dx

    fun dy(): Float = dy

    /**
     * The part of this vector along the line's direction, from p1.
     */
    fun componentAlongLineDirection(line: TouchPointPair): TouchPointPair {
        val lineLength = line.length()
        if (lineLength == 0f) {
            return TouchPointPair(TouchPoint(p1.x, p1.y), TouchPoint(p1.x, p1.y))
        }
        val ux = line.dx / lineLength
        val uy = line.dy / lineLength
        val projection = dx * ux + dy * uy
        return TouchPointPair(TouchPoint(p1.x, p1.y), TouchPoint(p1.x + projection * ux, p1.y + projection * uy))
    }

    /**
     * The part of this vector across the line (this less its part along the line), from p1.
     */
    fun componentAlongPerpendicularDirection(line: TouchPointPair): TouchPointPair {
        val along = componentAlongLineDirection(line)
        return TouchPointPair(TouchPoint(p1.x, p1.y), TouchPoint(p1.x + dx - along.dx, p1.y + dy - along.dy))
    }

    fun direction(): Float = atan2(dy, dx)

    fun center(): TouchPoint = TouchPoint((p1.x + p2.x) / 2, (p1.y + p2.y) / 2)

    /** Cross product of p1 to p2 with p1 to the point, over the length. A degenerate pair gives the distance to p1. */
    fun signedDistance(point: TouchPoint): Float {
        val len = length()
        if (len == 0f) return hypot(point.x - p1.x, point.y - p1.y)
        return (dx * (point.y - p1.y) - dy * (point.x - p1.x)) / len
    }

    /** Distance from the point to the line through p1 and p2. */
    fun distance(point: TouchPoint): Float = abs(signedDistance(point))

    fun isSameSide(a: TouchPoint, b: TouchPoint): Boolean = signedDistance(a) * signedDistance(b) > 0

    fun containsEndPoint(point: TouchPoint): Boolean = p1.equalXY(point) || p2.equalXY(point)

    /** The point of the given list farthest from the line; the first one on a tie. */
    fun farthestPoint(points: List<TouchPoint>): TouchPoint = points.maxBy { distance(it) }

    /** Foot of the perpendicular from the point to the line. */
    fun findCrossPoint(point: TouchPoint): TouchPoint {
        val lenSq = dx * dx + dy * dy
        if (lenSq == 0f) return p1.copy()
        val t = ((point.x - p1.x) * dx + (point.y - p1.y) * dy) / lenSq
        return TouchPoint(p1.x + t * dx, p1.y + t * dy)
    }

    /** Where the two lines meet; parallel lines give p2 of this pair. */
    fun findCrossPoint(other: TouchPointPair): TouchPoint {
        val denominator = dx * other.dy - dy * other.dx
        if (denominator == 0f) return p2.copy()
        val t = ((other.p1.x - p1.x) * other.dy - (other.p1.y - p1.y) * other.dx) / denominator
        return TouchPoint(p1.x + t * dx, p1.y + t * dy)
    }

    /** The point the given distance from start along the direction p1 to p2 (backwards when negative). */
    fun findPointOnVector(distance: Number, start: TouchPoint = p1): TouchPoint {
        val direction = direction()
        return TouchPoint(start.x + distance.toFloat() * cos(direction), start.y + distance.toFloat() * sin(direction))
    }

    /** The point moved perpendicular to the line so that its signed distance grows by distance. */
    fun findPointByDistance(distance: Number, point: TouchPoint): TouchPoint {
        val len = length()
        if (len == 0f) return point.copy()
        return TouchPoint(point.x - dy / len * distance.toFloat(), point.y + dx / len * distance.toFloat())
    }

    /** The perpendicular through the point, the same length as this pair. */
    fun getVerticalLine(point: TouchPoint): TouchPointPair =
        TouchPointPair(point, TouchPoint(point.x - dy, point.y + dx))

    /** The perpendicular bisector. */
    val centralVerticalLine: TouchPointPair
        get() = getVerticalLine(center())

    /** The opposite direction, p2 to p1. */
    fun reversedDirection(): Float = direction() + PI.toFloat()

    /** The direction of the perpendicular pointing to the side of the line the point lies on. */
    fun directionTo(point: TouchPoint): Float =
        if (signedDistance(point) >= 0) direction() + PI.toFloat() / 2 else direction() - PI.toFloat() / 2

    /** This pair turned about the center by the angle in radians. */
    fun rotate(center: TouchPoint, rad: Float): TouchPointPair =
        TouchPointPair(rotatePoint(p1, center, rad), rotatePoint(p2, center, rad))

    private fun rotatePoint(point: TouchPoint, center: TouchPoint, rad: Float): TouchPoint {
        val c = cos(rad)
        val s = sin(rad)
        val x = point.x - center.x
        val y = point.y - center.y
        return TouchPoint(center.x + x * c - y * s, center.y + x * s + y * c)
    }

    /** Whether the foot of the perpendicular from the point falls on the segment p1 to p2, ends included. */
    fun isCrossPointOnVector(point: TouchPoint): Boolean {
        val lenSq = dx * dx + dy * dy
        if (lenSq == 0f) return p1.equalXY(point)
        val t = ((point.x - p1.x) * dx + (point.y - p1.y) * dy) / lenSq
        return t in 0f..1f
    }

    /** The pair from p1 to p1 plus the part of p1-to-p2 that runs along the line (its projection). */
    fun componentAlongLineDirection(line: TouchPointPair): TouchPointPair {
        val lenSq = line.dx * line.dx + line.dy * line.dy
        if (lenSq == 0f) return TouchPointPair(p1.copy(), p2.copy())
        val t = (dx * line.dx + dy * line.dy) / lenSq
        return TouchPointPair(p1.copy(), TouchPoint(p1.x + t * line.dx, p1.y + t * line.dy))
    }

    /** The pair from p1 to p1 plus the part of p1-to-p2 across the line (what the projection leaves). */
    fun componentAlongPerpendicularDirection(line: TouchPointPair): TouchPointPair {
        val along = componentAlongLineDirection(line)
        return TouchPointPair(p1.copy(), TouchPoint(p1.x + dx - (along.p2.x - p1.x), p1.y + dy - (along.p2.y - p1.y)))
    }

    override fun toString(): String = "TouchPointPair(p1=(${p1.x}, ${p1.y}), p2=(${p2.x}, ${p2.y}))"
}

fun TouchPointPair.concatTransform(vararg matrixs: Matrix?): TouchPointPair {
  // postConcat applies the matrices in argument order, first to last; a null entry counts as
  // identity.
  val concatMatrix = Matrix().also { matrixs.forEach { m -> it.postConcat(m ?: Matrix()) } }
  return TouchPointPair(
    p1 = p1.transform(concatMatrix),
    p2 = p2.transform(concatMatrix)
  )
}

fun TouchPointPair.transform(matrix: Matrix?): TouchPointPair {
  return TouchPointPair(
    p1 = p1.transform(matrix),
    p2 = p2.transform(matrix)
  )
}

fun List<TouchPointPair>.transform(matrix: Matrix?): List<TouchPointPair> {
  return map { pointPair ->
    TouchPointPair(
      p1 = pointPair.p1.transform(matrix),
      p2 = pointPair.p2.transform(matrix)
    )
  }
}

fun List<TouchPointPair>.concatTransform(vararg matrixs: Matrix?): List<TouchPointPair> {
  return map { pointPair ->
    val concatMatrix = Matrix().also { matrixs.forEach { m -> it.postConcat(m ?: Matrix()) } }
    TouchPointPair(
      p1 = pointPair.p1.transform(concatMatrix),
      p2 = pointPair.p2.transform(concatMatrix)
    )
  }
}
