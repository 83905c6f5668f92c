/*
 * Accepts a single sub-path as an arc when it is not like a straight line, is not head-to-tail,
 * and has fewer than two knee points.
 */
package com.vallezo.android.sdk.hwr.service.predictor.impl

import com.vallezo.android.sdk.hwr.service.predictor.BaseShapeVerification

class ArcVerification : BaseShapeVerification() {

    override fun verify(): Boolean {
        // kneePoints is computed before the other checks, even when they would reject the stroke.
        val kneePoints = kneePoints()
        return subPathCount(pointerEvents) == 1 && !likeStraightLine() && !likeHeadToTail() && kneePoints.size < 2
    }

    override fun shapeName() = "Arc"

    override fun similarObjectTypes() = listOf(
        "Arc",
        "line",  "canoe", "garden hose", "moustache", "banana",
        "waterslide", "seahorse", "rainbow", "nose", "watermelon",
        "knee", "hockey stick", "egg", "string bean", "amphitheater"
    )
}
