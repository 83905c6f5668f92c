/*
 * Recognizes an isosceles trapezoid from four knee points and records its corners for output.
 * verify needs four knees, a head-to-tail stroke, straight sides and not all right angles. Only
 * then does it run isIsoscelesTrapezoid, which finds one pair of parallel opposite sides, stores
 * the corners in trapezoidPoints and compares the two legs. output just maps trapezoidPoints, so
 * it depends on verify having run first.
 */
package com.vallezo.android.sdk.hwr.service.predictor.impl

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.hwr.service.predictor.BaseShapeVerification
import com.vallezo.android.sdk.hwr.service.predictor.VerificationResult
import com.vallezo.android.sdk.hwr.utils.HWRDataUtils

class IsoscelesTrapezoidVerification : BaseShapeVerification() {
    private val trapezoidPoints: MutableList<TouchPoint> = mutableListOf()

    private fun isIsoscelesTrapezoid(knee: List<TouchPoint>): Boolean {
        // segment3 runs from knee[3] to knee[2] and segment4 from knee[0] to knee[3]. Each pair of
        // opposite sides therefore points the same way, and the corner order used below relies on
        // that.
        val segment1 = TouchPointPair(knee[0], knee[1])
        val segment2 = TouchPointPair(knee[1], knee[2])
        val segment3 = TouchPointPair(knee[3], knee[2])
        val segment4 = TouchPointPair(knee[0], knee[3])
        var baseSegments = listOf<TouchPointPair>()
        var legSegments = listOf<TouchPointPair>()
        when {
            // The segment1 and segment3 pair is tried first, so when both pairs are parallel,
            // those two become the bases.
            GeometryUtils.isParallelTo(segment1, segment3) -> {
                baseSegments = listOf(segment1, segment3).sortedBy { it.length() }
                legSegments = listOf(segment2, segment4)
            }
            GeometryUtils.isParallelTo(segment2, segment4) -> {
                baseSegments = listOf(segment2, segment4).sortedBy { it.length() }
                legSegments = listOf(segment1, segment3)
            }
            else ->
                return false
        }
        // Adding the shorter base forward and then the longer base backward traces the corners
        // around the outline without crossing. For example, when segment1 from knee[0] to knee[1]
        // is shorter, the order is knee 0, 1, 2, 3.
        trapezoidPoints.add(baseSegments.first().p1)
        trapezoidPoints.add(baseSegments.first().p2)
        trapezoidPoints.add(baseSegments.last().p2)
        trapezoidPoints.add(baseSegments.last().p1)
        return (GeometryUtils.lengthDifferRateToShorter(legSegments.first(), legSegments.last()) < 0.2f)
    }

    override fun output(): VerificationResult {
        return VerificationResult(shapeName(), trapezoidPoints.map{ HWRDataUtils.toPointerEvent(it) })
    }

    override fun shapeName(): String {
        return "Isosceles-Trapezoid"
    }

    override fun similarObjectTypes(): List<String> {
        return listOf("Isosceles-Trapezoid", "cap", "tennis player", "anvil", "constellation", "basketball player",
                    "queen", "taj mahal", "triangle", "robot", "box", "skirt", "party hat", "sushi",
                    "hat", "comb", "bucket", "football field", "spyglass", "dress", "male symbol",
                    "glove", "seal")
    }

    override fun verify(): Boolean {
        val knee = kneePoints(true)
        // The && chain stops at the first false term, so isIsoscelesTrapezoid reads knee[0] to
        // knee[3] only after exactly four knees are confirmed.
        return (knee.size == 4 &&
                likeHeadToTail() &&
                (isAllSegmentsStraight() &&
                !GeometryUtils.isAllAngleRight(knee)) &&
                isIsoscelesTrapezoid(knee))
    }
}
