/*
 * Extension helpers that derive new Guideline objects and compare pairs of them. stretch and
 * transform rebuild a line from moved endpoints while keeping shapeId, id and both alignment
 * flags, and the list versions apply the same step to each element. isParallel, isAlign and isNear
 * test a pair of lines against angle and distance limits read from GeometryConfigurations. merge
 * joins two lines under combined ids.
 */
package com.vallezo.android.sdk.geometry.data

import android.graphics.Matrix
import android.graphics.RectF

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.geometry.utils.GeometryUtils

/**
 * A single shared instance from (0,0) to (1,0), marked as not coming from a shape. Its id is
 * generated once, and its flags are mutable and seen by every user.
 */
val horizontalGuideline = Guideline("Horizontal", TouchPoint(0f, 0f), TouchPoint(1f, 0f)).apply {
    this.isShapeGuideLine = false
}

val verticalGuideline = Guideline("Vertical", TouchPoint(0f, 0f), TouchPoint(0f, 1f)).apply {
    this.isShapeGuideLine = false
}

/**
 * Each endpoint is placed from the center at its old distance plus px, so halves of length 5 with
 * px 2 are placed at 7, and a negative px shortens the line. isShapeGuideLine is not copied and
 * falls back to true.
 */
fun Guideline.stretch(px: Number): Guideline {
    val center = center()
    val tp1 = TouchPointPair(center, p1)
    val tp2 = TouchPointPair(center, p2)
    val np1 = GeometryUtils.findPointByDistance(
        center,
        tp1.length() + px.toFloat(),
        tp1.direction()
    )
    val np2 = GeometryUtils.findPointByDistance(
        center,
        tp2.length() + px.toFloat(),
        tp2.direction()
    )
    return Guideline(shapeId, np1, np2, id).also {
        it.supportHorizontalAlignment = supportHorizontalAlignment
        it.supportVerticalAlignment = supportVerticalAlignment
    }
}

fun Guideline.transform(matrix: Matrix?): Guideline {
    return Guideline(shapeId, p1.transform(matrix), p2.transform(matrix), id).also {
        it.supportHorizontalAlignment = supportHorizontalAlignment
        it.supportVerticalAlignment = supportVerticalAlignment
    }
}

fun List<Guideline>.transform(matrix: Matrix?): List<Guideline> {
    return this.map { it.transform(matrix) }
}

fun List<Guideline>.stretch(px: Number): List<Guideline> {
    return this.map { it.stretch(px) }
}

fun Guideline.boundRect(): RectF {
    return GeometryUtils.boundRect(listOf(p1, p2))
}

/**
 * Asymmetric: after the parallel test, only other's center is measured against this line.
 */
fun Guideline.isAlign(other: Guideline): Boolean {
    if (!isParallel(other)) {
        return false
    }
    val guideline = TouchPointPair(p1, p2)
    val center = other.center()
    return guideline.distance(center) < GeometryConfigurations.guidelineAlignThreshold
}

fun Guideline.isNear(
    other: Guideline,
    threshold: Number = GeometryConfigurations.guidelineNearThreshold
): Boolean {
    // Both directions are checked, so argument order does not change the result.
    return isNearInternal(other, threshold) || other.isNearInternal(this, threshold)
}

private fun Guideline.isNearInternal(
    other: Guideline,
    threshold: Number = GeometryConfigurations.guidelineNearThreshold
): Boolean {
    // The angle limit comes from guidelineParallelDistanceThreshold, not from the key that
    // isParallel uses.
    val cosThreshold = GeometryUtils.degreeToRad(GeometryConfigurations.guidelineParallelDistanceThreshold)
    if (!GeometryUtils.isParallelTo(this, other, cosThreshold, true)) {
        return false
    }

    if (distance(other.center()) > threshold.toFloat()) {
        return false
    }

    // draw vertical line to other.p1 p2, if cross point is in the range of two point, it is near
    val cp1 = findCrossPoint(other.p1)
    val cp2 = findCrossPoint(other.p2)
    if (MathUtils.inRange(cp1.x, p1.x, p2.x, false, false, true) &&
        MathUtils.inRange(cp1.y, p1.y, p2.y, false, false, true)
    ) {
        return true
    }

    if (MathUtils.inRange(cp2.x, p1.x, p2.x, false, false, true) &&
        MathUtils.inRange(cp2.y, p1.y, p2.y, false, false, true)
    ) {
        return true
    }

    // find the nearest distance between the endpoints and the cross points
    val distance = listOf(
        TouchPointPair(p1, cp1).length(),
        TouchPointPair(p1, cp2).length(),
        TouchPointPair(p2, cp1).length(),
        TouchPointPair(p2, cp2).length()
    ).min()
    // This check uses the configured near threshold, not the threshold argument, which only limits
    // the center distance above.
    return distance < GeometryConfigurations.guidelineNearThreshold
}

fun Guideline.isParallel(other: Guideline): Boolean {
    return GeometryUtils.isParallelTo(
        this, other,
        GeometryUtils.degreeToRad(GeometryConfigurations.guidelineParallelDegThreshold),
        true
    )
}

/**
 * shapeId and id join both sides with a slash, so s1 and s2 give s1/s2. The alignment flags stay
 * at their defaults.
 */
fun Guideline.merge(other: Guideline): Guideline {
    val points = listOf(p1, p2, other.p1, other.p2)
    val pointPair = GeometryUtils.farthestPointPair(points)
    return Guideline(
        "$shapeId/${other.shapeId}",
        pointPair.p1, pointPair.p2,
        "$id/${other.id}"
    )
}
