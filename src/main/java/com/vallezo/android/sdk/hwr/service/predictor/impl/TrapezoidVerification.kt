/*
 * Decides whether a stroke's four knee points form a trapezoid and, on success, keeps its corners
 * in outline order for output. verify rejects shapes whose angles are all right, then
 * collectCorners both checks for a parallel pair and fills corners. output therefore returns the
 * arranged points only after a successful verify.
 */
package com.vallezo.android.sdk.hwr.service.predictor.impl

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.hwr.service.predictor.BaseShapeVerification
import com.vallezo.android.sdk.hwr.service.predictor.VerificationResult
import com.vallezo.android.sdk.hwr.utils.HWRDataUtils

/**
 * check if an quadrilateral is a trapezoid
 */
class TrapezoidVerification: BaseShapeVerification() {
    val corners = mutableListOf<TouchPoint>()

    private fun collectCorners(points: List<TouchPoint>): Boolean {
        val topLine: TouchPointPair
        val bottomLine: TouchPointPair
        val p0 = points[0]
        val p1 = points[1]
        val p2 = points[2]
        val p3 = points[3]
        val line01 = TouchPointPair(p0, p1)
        val line12 = TouchPointPair(p1, p2)
        // Runs from p3 to p2, so both sides of the pair point the same way and their p1 ends lie
        // on one leg; line30 starts at p0 for the same reason against line12.
        val line23 = TouchPointPair(p3, p2)
        val line30 = TouchPointPair(p0, p3)

        // The shorter parallel line becomes topLine. When both pairs are parallel, the p0-p1/p3-p2
        // pair is taken. With no parallel pair it returns false and leaves corners untouched.
        val pl = with(GeometryUtils) {
            if (line01.isParallelTo(line23)) {
                listOf(line01, line23).sortedBy { it.length() }
            } else if (line12.isParallelTo(line30)) {
                listOf(line12, line30).sortedBy { it.length() }
            } else {
                // not found parallel lines
                return false
            }
        }
        topLine = pl.first()
        bottomLine = pl.last()

        // Goes along the top from p1 to p2, then back along the bottom from p2 to p1, which walks
        // the outline: top line12 with bottom line30 gives p1, p2, p3, p0.
        corners.add(topLine.p1)
        corners.add(topLine.p2)
        corners.add(bottomLine.p2)
        corners.add(bottomLine.p1)
        return true
    }

    override fun verify(): Boolean {
        val points = kneePoints(true)
        if (points.size != 4 || !likeHeadToTail() || !isAllSegmentsStraight()
                || with(GeometryUtils) { points.isAllAngleRight() }) {
            return false
        }
        return collectCorners(points)
    }

    override fun shapeName(): String {
        return "Trapezoid"
    }

    override fun output(): VerificationResult {
        return VerificationResult(
                shapeName(),
                corners.map { HWRDataUtils.toPointerEvent(it) })
    }

    override fun similarObjectTypes(): List<String> {
        // Same labels as RightTrapezoidVerification except the first, which repeats shapeName().
        return listOf(
                "Trapezoid", "cap", "tennis player", "anvil", "constellation",
                "basketball player", "queen", "taj mahal", "triangle", "robot",
                "box", "skirt", "party hat", "sushi", "hat",
                "comb", "bucket", "football field", "spyglass", "dress",
                "male symbol", "glove", "seal")
    }

}
