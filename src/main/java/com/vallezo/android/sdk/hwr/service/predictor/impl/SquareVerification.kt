/*
 * Decides whether a stroke's four knee points form a square and returns those points. verify
 * requires four points, then all right angles, then two adjacent sides whose length differ rate is
 * under the configured maximum. output fetches kneePoints(true) again, so it does not depend on
 * verify.
 */
package com.vallezo.android.sdk.hwr.service.predictor.impl

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.hwr.data.constant.HWRConfigurations
import com.vallezo.android.sdk.hwr.service.predictor.BaseShapeVerification
import com.vallezo.android.sdk.hwr.service.predictor.VerificationResult
import com.vallezo.android.sdk.hwr.utils.HWRDataUtils

/**
 * check if a rectangle is a square or nearly
 * 1. has 4 corners
 * 2. all angles are right
 * 3. adjacent sides are similar
 */
class SquareVerification: BaseShapeVerification() {

    /**
     * Only sides p0-p1 and p1-p2 are compared. Once all angles are right the shape is a rectangle,
     * whose opposite sides are equal, so two adjacent sides settle it.
     */
    private fun sideDifferRate(points: List<TouchPoint>): Float {
        val line0 = TouchPointPair(points[0], points[1])
        val line1 = TouchPointPair(points[1], points[2])
        return GeometryUtils.lengthDifferRateToShorter(line0, line1)
    }

    override fun verify(): Boolean {
        val points = kneePoints(true)
        return points.size == 4 && likeHeadToTail()
                && with(GeometryUtils) { points.isAllAngleRight() }
                && sideDifferRate(points) < HWRConfigurations.squareSideDifferRateMax
    }

    override fun shapeName(): String {
        return "Square"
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
                "Square", "rectangle", "square", "piano", "pillow",
                "toothbrush", "bench", "pool", "keyboard", "bread",
                "chat", "box", "The Great Wall of China")
    }

}
