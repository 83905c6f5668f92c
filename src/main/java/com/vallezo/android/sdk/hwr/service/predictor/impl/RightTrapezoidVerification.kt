/*
 * Decides whether a stroke's four knee points form a right trapezoid and, on success, stores its
 * corners in a fixed outline order for output. verify requires exactly two right angles, then
 * arrangeCorners looks for a parallel pair, which serves as the parallel-sides rule and also fills
 * corners. output reads only corners, so it gives the arranged points only after verify has
 * returned true; before that the list is empty.
 */
package com.vallezo.android.sdk.hwr.service.predictor.impl

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.hwr.service.predictor.BaseShapeVerification
import com.vallezo.android.sdk.hwr.service.predictor.VerificationResult
import com.vallezo.android.sdk.hwr.utils.HWRDataUtils

/**
 * check if an quadrilateral is a right-trapezoid
 * Rule1: has 1 pair of parallel sides
 * Rule2: angles are not all right
 * Rule3: has 2 right angles
 */
class RightTrapezoidVerification: BaseShapeVerification() {
    /**
     * Appended to only by arrangeCorners and never cleared in this class.
     */
    val corners = mutableListOf<TouchPoint>()

    private fun arrangeCorners(points: List<TouchPoint>): Boolean {
        val topLine: TouchPointPair
        val bottomLine: TouchPointPair
        val p0 = points[0]
        val p1 = points[1]
        val p2 = points[2]
        val p3 = points[3]
        val line01 = TouchPointPair(p0, p1)
        val line12 = TouchPointPair(p1, p2)
        val line23 = TouchPointPair(p3, p2)
        val line30 = TouchPointPair(p0, p3)

        // If both pairs are parallel, the p0-p1/p3-p2 pair is used. The pair is sorted by length,
        // so the shorter line becomes topLine and the longer bottomLine, and the stable sort keeps
        // the listed order on a tie. If no pair is parallel, it returns false before touching
        // corners.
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

        // Because each pair runs in the same direction, topLine.p1 and bottomLine.p1 lie on the
        // same leg. If that leg is perpendicular to topLine, the list starts at topLine.p1,
        // otherwise at topLine.p2. Either way the four points follow the outline: top p0-p1 with
        // bottom p3-p2 gives p0, p1, p2, p3 or p1, p0, p3, p2.
        val verticalLine = TouchPointPair(topLine.p1, bottomLine.p1)
        if (with(GeometryUtils) { verticalLine.isPerpendicularTo(topLine) }) {
            corners.add(topLine.p1)
            corners.add(topLine.p2)
            corners.add(bottomLine.p2)
            corners.add(bottomLine.p1)
        } else {
            corners.add(topLine.p2)
            corners.add(topLine.p1)
            corners.add(bottomLine.p1)
            corners.add(bottomLine.p2)
        }
        return true
    }

    override fun verify(): Boolean {
        val points = kneePoints(true)
        if (points.size != 4 || !likeHeadToTail() || !isAllSegmentsStraight()) {
            return false
        }
        val rightAngleCount = with(GeometryUtils) { points.findMatchedAngleCount { it.isAngleRight() } }
        // Requiring exactly two right angles rules out rectangles, where all four are right.
        // Because of &&, arrangeCorners runs and adds corners only when the count matches.
        return rightAngleCount == 2 && arrangeCorners(points)
    }

    override fun shapeName(): String {
        return "Right-Trapezoid"
    }

    override fun output(): VerificationResult {
        return VerificationResult(
                shapeName(),
                corners.map { HWRDataUtils.toPointerEvent(it) })
    }

    override fun similarObjectTypes(): List<String> {
        return listOf(
                "Right-Trapezoid", "cap", "tennis player", "anvil", "constellation",
                "basketball player", "queen", "taj mahal", "triangle", "robot",
                "box", "skirt", "party hat", "sushi", "hat",
                "comb", "bucket", "football field", "spyglass", "dress",
                "male symbol", "glove", "seal")
    }


}
