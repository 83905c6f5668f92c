/*
 * Recognises a stroke as an angle: two roughly straight sides that meet at one corner. verify
 * turns the pointer events into touch points, finds the turning points, and thins out any that sit
 * too close together. It then needs exactly three to remain, taken as the a, b and c of the
 * diagram. It splits the stroke at b and tests each part for straightness, checks that the path is
 * not closed, and limits how much the two side lengths may differ. output returns the turning
 * points kept by the last verify call.
 */
package com.vallezo.android.sdk.hwr.service.predictor.impl

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.hwr.data.constant.HWRConfigurations
import com.vallezo.android.sdk.hwr.service.predictor.BaseShapeVerification
import com.vallezo.android.sdk.hwr.service.predictor.VerificationResult
import com.vallezo.android.sdk.hwr.utils.HWRDataUtils
import kotlin.math.PI

class AngleVerification : BaseShapeVerification() {
    /* the first, second and third points separately mean a, b and c point shown in below
       a ______ b
           \
            \
             \
              \
               c */
    private var turningPoints: List<TouchPoint> = emptyList()

    override fun verify(): Boolean {
        val points = HWRDataUtils.toTouchPointList(pointerEvents)
        // The threshold is a configured fraction of PI, so a fraction of 0.25 gives about 0.785.
        val turningPointThreshold = HWRConfigurations.angleTurningPointThresholdPercent * PI.toFloat()
        turningPoints = GeometryUtils.findAllTurningPoints(
            points, turningPointThreshold, true, HWRConfigurations.arrowMinimumLength, true, true
        )
        // The minimum spacing scales with the whole path length, so on a 400-unit stroke a
        // fraction of 0.1 requires 40 units between turning points.
        turningPoints = GeometryUtils.cleanClosePoints(
            turningPoints,
            GeometryUtils.length(points) * HWRConfigurations.angleTurningPointMinSpacingPercent
        )
        // Any count other than three cannot map onto a, b and c, so the stroke is rejected.
        if (turningPoints.size != 3) return false
        // b is located in the full point list. firstSegment stops just before b, and secondSegment
        // runs from b to the last point.
        val midIndex = points.indexOf(turningPoints[1])
        val firstSegment = points.subList(0, midIndex)
        val secondSegment = points.subList(midIndex, points.size)
        // Both side lengths are straight-line distances between turning points, not lengths
        // measured along the stroke.
        val firstLineLength = TouchPointPair(turningPoints[0], turningPoints[1]).length()
        val secondLineLength = TouchPointPair(turningPoints[1], turningPoints[2]).length()
        // Each straightness tolerance is a percentage of its side's length, raised to at least
        // lineMistakenThreshold. For example, 0.1 of a 50-unit side gives 5 unless the floor is
        // larger. Because the checks short-circuit, isClosurePath is tested first.
        return !isClosurePath() && GeometryUtils.isSegmentStraight(firstSegment, MathUtils.atLeast(
            HWRConfigurations.lineMistakenThreshold,
            HWRConfigurations.angleLineStraightThresholdPercent * firstLineLength
        )) && GeometryUtils.isSegmentStraight(secondSegment, MathUtils.atLeast(
            HWRConfigurations.lineMistakenThreshold,
            HWRConfigurations.angleLineStraightThresholdPercent * secondLineLength
        )) && MathUtils.differRateToShorter(
            firstLineLength,
            secondLineLength
        ) < HWRConfigurations.angleSideDifferRateMax
    }

    override fun output(): VerificationResult {
        // Returns the turning points in the order verify kept them.
        return VerificationResult(shapeName(), turningPoints.map { HWRDataUtils.toPointerEvent(it) })
    }

    override fun shapeName() = "Angle"

    override fun similarObjectTypes() = listOf(
        "Angle",
        "cap", "shirt", "queen", "kayak",
        "castle", "triangle", "box", "constellation",
        "party hat", "graduation cap", "deer",
        "male symbol", "vest", "cooler",
        "dress", "glove", "robot", "race car",
        "school", "diploma", "cap", "graduation cap", "bird",
        "stroller", "diploma", "football stadium", "elbow",
        "stairs", "hockey stick", "leg", "scooter", "golf club",
        "arm", "socks", "ramen", "sewing machine"
    )
}
