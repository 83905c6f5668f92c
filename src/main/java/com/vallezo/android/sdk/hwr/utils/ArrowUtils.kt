/*
 * Detects arrow shapes in a stroke. checkArrowFeature splits the points at turning points and
 * takes the longest segment as the shaft. It then judges the pieces before and after the shaft as
 * possible arrowheads, by their length and by how far they bend away. isArrowDistanceEnough
 * supplies that bend test on index ranges of the same point list.
 */
package com.vallezo.android.sdk.hwr.utils

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.longerSize
import com.vallezo.android.sdk.base.extension.safelySubList
import com.vallezo.android.sdk.base.extension.swapIndexAsc
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.hwr.data.constant.HWRConfigurations

fun List<TouchPoint>.checkArrowFeature(): ArrowFeature {
    val checker = ArrowFeature()
    // With fewer than three points, every flag stays false and every point stays null.
    if (this.size < 3) {
        return checker
    }

    checker.centerPoint = GeometryUtils.findPathCenter(this)
    checker.startArrowPoint = GeometryUtils.findTurningPointFromCenterToStart(this, HWRConfigurations.arrowTurningPointThreshold)
    checker.endArrowPoint = GeometryUtils.findTurningPointFromCenterToEnd(this, HWRConfigurations.arrowTurningPointThreshold)

    // When no turning point exists, the stroke ends stand in, but the arrow flags below still
    // require the real point to be non-null.
    val turningPointForStart = checker.startArrowPoint ?: this.first()
    val turningPointForEnd = checker.endArrowPoint ?: this.last()
    val mainSegmentLengthThreshold = GeometryUtils.boundRect(this).longerSize() * HWRConfigurations.arrowMainSegmentMinLengthPercent

    val segmentPoints = GeometryUtils.getSegmentsByTurningPoints(this)
    val mainSegment = GeometryUtils.findLongestSegment(segmentPoints)

    // Head candidates are the points before the shaft's first point and those from its last point
    // on, located with indexOf, which finds the first equal point.
    val segmentForStart = this.safelySubList(0, this.indexOf(mainSegment.first()))
    val segmentForEnd = this.safelySubList(this.indexOf(mainSegment.last()), this.size - 1)
    val mainSegmentLength = GeometryUtils.boundRect(mainSegment).longerSize()
    val lengthOfSegmentForStart = GeometryUtils.boundRect(segmentForStart).longerSize()
    val lengthOfSegmentForEnd = GeometryUtils.boundRect(segmentForEnd).longerSize()

    // Example: with a shaft 200 long and arrowMaxLengthPercent at 0.3, the range ends at 60. A
    // tail 40 long fits only if arrowMinimumLength is at most 40, and a tail 80 long never fits.
    val arrowAllowRange = HWRConfigurations.arrowMinimumLength..HWRConfigurations.arrowMaxLengthPercent * mainSegmentLength
    // The bend test spans from the first point to the turning point, and measures against the line
    // from the turning point to its next point.
    checker.hasStartArrow = checker.startArrowPoint != null
            && lengthOfSegmentForStart in arrowAllowRange
            && isArrowDistanceEnough(
                0,
                this.indexOf(checker.startArrowPoint),
                this.indexOf(turningPointForStart),
                this.indexOf(turningPointForStart) + 1
            )
    // Mirrors the start test from the last point, using the point just before the turning point to
    // form the shaft line.
    checker.hasEndArrow = checker.endArrowPoint != null
            && lengthOfSegmentForEnd in arrowAllowRange
            && isArrowDistanceEnough(
                this.size - 1,
                this.indexOf(checker.endArrowPoint),
                this.indexOf(turningPointForEnd),
                this.indexOf(turningPointForEnd) - 1
            )
    checker.isMainSegmentEnoughLong = mainSegmentLength > mainSegmentLengthThreshold
    // The straightness tolerance combines a fixed threshold with a share of the shaft's path
    // length through MathUtils.atMost.
    checker.isMainSegmentStraight = GeometryUtils.isSegmentStraight(
        mainSegment,
        MathUtils.atMost(
            HWRConfigurations.lineMistakenThresholdForArrow,
            GeometryUtils.length(mainSegment) * HWRConfigurations.lineMistakenThresholdPercent
        ).toFloat()
    )

    return checker
}

fun List<TouchPoint>.isArrowDistanceEnough(
    arrowStartIndex: Int,
    arrowEndIndex: Int,
    lineStartIndex: Int,
    lineEndIndex: Int
): Boolean {
    // Each index pair passes through swapIndexAsc before slicing, and the +1 keeps the upper index
    // inside the slice.
    val start = swapIndexAsc(arrowStartIndex, arrowEndIndex)
    val arrowPoints = this.safelySubList(start[0], start[1] + 1)
    val lineEndIndexes = swapIndexAsc(lineStartIndex, lineEndIndex)
    val linePoints = this.safelySubList(lineEndIndexes[0], lineEndIndexes[1] + 1)
    val pair =TouchPointPair(linePoints.first(), linePoints.last())
    // True when the farthest head point lies more than arrowMinimumDistanceToLine from the pair;
    // first and maxOf need non-empty slices.
    return arrowPoints.maxOf { pair.distance(it) } > HWRConfigurations.arrowMinimumDistanceToLine
}
