/*
 * Decides whether a stroke's three knee points form a right triangle and returns those points as
 * the result. The checks in verify short-circuit in order, so hasRightAngle is only asked once the
 * point count and base-class tests pass. output re-reads kneePoints(true) rather than relying on
 * verify.
 */
package com.vallezo.android.sdk.hwr.service.predictor.impl

import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.hwr.service.predictor.BaseShapeVerification
import com.vallezo.android.sdk.hwr.service.predictor.VerificationResult
import com.vallezo.android.sdk.hwr.utils.HWRDataUtils

/**
 * check if a triangle is a right triangle
 * Rule1: has 3 segments
 * Rule2: has a right angle
 */
class RightTriangleVerification: BaseShapeVerification() {

    override fun verify(): Boolean {
        val points = kneePoints(true)
        return points.size == 3 && likeHeadToTail() && isAllSegmentsStraight()
                && with(GeometryUtils) { points.hasRightAngle() }
    }

    override fun shapeName(): String {
        return "Right-Triangle"
    }

    override fun output(): VerificationResult {
        val points = kneePoints(true)
        return VerificationResult(
                shapeName(),
                points.map { HWRDataUtils.toPointerEvent(it) })
    }

    override fun similarObjectTypes(): List<String> {
        // The first entry repeats shapeName().
        return listOf(
                "Right-Triangle", "triangle", "tennis player", "constellation", "anvil",
                "football field", "party hat", "colosseum", "graduation cap",
                "queen", "teddy-bear", "cap", "vest", "cupcake",
                "hat", "sushi")
    }

}
