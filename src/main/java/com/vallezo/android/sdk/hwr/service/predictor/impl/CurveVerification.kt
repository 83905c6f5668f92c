/*
 * Decides whether one stroke is an open curve. verify needs at least three pointer events and
 * searches for turning points only in the middle slice of the stroke. It accepts the stroke when
 * that slice has none and the base-class checks for head-to-tail, straightness and closure all
 * fail. With no output override, the result comes from the base class.
 */
package com.vallezo.android.sdk.hwr.service.predictor.impl

import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.hwr.data.constant.HWRConfigurations
import com.vallezo.android.sdk.hwr.service.predictor.BaseShapeVerification
import com.vallezo.android.sdk.hwr.utils.HWRDataUtils
import com.vallezo.android.sdk.base.extension.safelySubList

class CurveVerification : BaseShapeVerification() {

    override fun shapeName(): String {
        return "Curve"
    }

    override fun similarObjectTypes(): List<String> {
        return listOf("Curve", "line", "garden hose", "cap", "football stadium", "constellation", "mushroom",
                    "wifi", "vest", "canoe", "toothbrush", "glove", "unicycle", "football trophy", "bird",
                    "seahorse", "stitches", "hairbrush", "cooler", "robot")
    }

    override fun verify(): Boolean {
        val count = pointerEvents.size
        if (count < 3) {
            return false
        }
        val touchPoints = HWRDataUtils.toTouchPointList(pointerEvents)
        // A fraction is trimmed off each end before the turning-point search, so hooks at pen-down
        // and pen-up do not count. With 50 points and a percent of 0.1, the slice keeps indices 5
        // until 45.
        val startIndex = (touchPoints.size * HWRConfigurations.curveCleanPointsPercent).toInt()
        val endIndex = (touchPoints.size * (1 - HWRConfigurations.curveCleanPointsPercent)).toInt()
        val pointsInMiddle = touchPoints.safelySubList(startIndex, endIndex)
        val kneePoints = GeometryUtils.findAllTurningPoints(pointsInMiddle)

        return (!likeHeadToTail() &&
                kneePoints.isEmpty() &&
                !GeometryUtils.isSegmentStraight(touchPoints) &&
                !isClosurePath())
    }
}
