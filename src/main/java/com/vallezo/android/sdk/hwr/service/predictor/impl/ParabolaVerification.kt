/*
 * Accepts a single open curve: subPathCount over pointerEvents must be 1, likeStraightLine and
 * likeHeadToTail must both be false, and kneePoints() must return zero or one point.
 */
package com.vallezo.android.sdk.hwr.service.predictor.impl

import com.vallezo.android.sdk.hwr.service.predictor.BaseShapeVerification

class ParabolaVerification : BaseShapeVerification() {
    override fun verify(): Boolean {
        // Computed before the condition chain, so it runs even when an earlier check already
        // fails.
        val kneePoints = kneePoints()
        return subPathCount(pointerEvents) == 1 && !likeStraightLine() && !likeHeadToTail() && kneePoints.size < 2
    }

    override fun shapeName(): String {
        return "Parabola"
    }

    override fun similarObjectTypes(): List<String> {
        return listOf(
            "Parabola",
            "cap",
            "rainbow",
            "dome",
            "safety cone",
            "vest",
            "mountain",
            "hockey puck",
            "graduation cap",
            "toe",
            "elbow",
            "glove",
            "skirt",
            "golfer",
            "nail",
            "nose"
        )
    }
}
