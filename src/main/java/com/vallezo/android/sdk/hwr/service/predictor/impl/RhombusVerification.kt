/*
 * Decides whether a stroke's four knee points form a rhombus and returns those points as the
 * result. verify runs the base-class checks first, then the parallel-side test, and only then the
 * angle, side-length and diagonal tests, stopping at the first failure. output asks
 * kneePoints(true) again instead of keeping state, so it does not depend on verify having run.
 */
package com.vallezo.android.sdk.hwr.service.predictor.impl

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.AnglePoints
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.hwr.service.predictor.BaseShapeVerification
import com.vallezo.android.sdk.hwr.service.predictor.VerificationResult
import com.vallezo.android.sdk.hwr.utils.HWRDataUtils

/**
 * check if a quadrilateral is a rhombus
 * Rule1: has 2 pairs of parallel sides
 * Rule2: angles are not right
 * Rule3: side differ rate is small
 * Rule4: 2 diagonals match right angle
 */
class RhombusVerification: BaseShapeVerification() {
    /**
     * Corners are taken in order p0 to p3, so p0-p2 and p1-p3 are the two diagonals. Their cross
     * point is passed first, with p2 and p3, to isAngleRight, since a rhombus's diagonals meet at
     * a right angle. It needs four points, which verify ensures before calling it.
     */
    private fun hasRightDiagonalAngle(points: List<TouchPoint>): Boolean {
        val p0 = points[0]
        val p1 = points[1]
        val p2 = points[2]
        val p3 = points[3]
        val diagCross = TouchPointPair(p0, p2).findCrossPoint(TouchPointPair(p1, p3))
        return with(GeometryUtils) { AnglePoints(diagCross, p2, p3).isAngleRight() }
    }

    private fun hasParallelOppositeSides(points: List<TouchPoint>): Boolean {
        val p0 = points[0]
        val p1 = points[1]
        val p2 = points[2]
        val p3 = points[3]
        val line01 = TouchPointPair(p0, p1)
        val line12 = TouchPointPair(p1, p2)
        // Built from p3 to p2 rather than p2 to p3, so it runs the same way as p0 to p1 and each
        // end lines up with its opposite corner.
        val line23 = TouchPointPair(p3, p2)
        val line30 = TouchPointPair(p0, p3)
        return with(GeometryUtils) { line01.isParallelTo(line23) && line12.isParallelTo(line30) }
    }

    override fun verify(): Boolean {
        val points = kneePoints(true)
        if (points.size != 4 || !likeHeadToTail() || !hasParallelOppositeSides(points)) {
            return false
        }
        return with(GeometryUtils) {
            // Requiring zero right angles keeps squares out. hasRightDiagonalAngle comes last, so
            // the diagonal crossing is only computed once every other rule has passed.
            val rightAngleCount = points.findMatchedAngleCount { it.isAngleRight() }
            rightAngleCount == 0
                    && points.findAllSides().differRate() < 0.3f
                    && hasRightDiagonalAngle(points)
        }
    }

    override fun shapeName(): String {
        return "Rhombus"
    }

    override fun output(): VerificationResult {
        val points = kneePoints(true)
        return VerificationResult(
                shapeName(),
                points.map { HWRDataUtils.toPointerEvent(it) })
    }

    override fun similarObjectTypes(): List<String> {
        return listOf(
                "Rhombus", "football jersey", "party hat", "safety cone", "kayak",
                "cricket bat", "lawn mower", "dress", "hexagon", "clipboard",
                "vest", "tie", "constellation", "hula hoop", "graduation cap",
                "basketball player")
    }


}
