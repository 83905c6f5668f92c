/*
 * Accepts a stroke as a rectangle when kneePoints(true) returns four points, likeHeadToTail holds
 * and at least three angles pass isAngleRight within the given tolerance; straightness is not
 * checked here.
 */
package com.vallezo.android.sdk.hwr.service.predictor.impl

import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.hwr.service.predictor.BaseShapeVerification

class RectangleVerification : BaseShapeVerification() {
    override fun verify(): Boolean {
        // Requiring three matches rather than four lets one of the four corners miss the
        // tolerance.
        val pointList = kneePoints(true)
        // right-angle tolerance of 15 degrees, in radians
        return (pointList.size == 4 && likeHeadToTail() && with(GeometryUtils) { pointList.findMatchedAngleCount { it.isAngleRight(0.2617994f) } } >= 3)
    }

    override fun shapeName(): String {
        return "Rectangle"
    }

    override fun similarObjectTypes(): List<String> {
        return listOf(
            "Rectangle",
            "rectangle",
            "square",
            "piano",
            "pillow",
            "toothbrush",
            "bench",
            "pool",
            "keyboard",
            "bread",
            "chat",
            "box",
            "The Great Wall of China",
            "cap",
            "chat",
            "constellation" )
    }
}
