/*
 * Accepts a stroke as a line in one of two ways: the converted touch points pass
 * LineUtils.isAllPointParallelIgnoreDirection, or they pass LineUtils.isLine and
 * GeometryUtils.hasTurningPoint reports no turning point under the arrow threshold and
 * minimum-length settings. Unlike the polygon checks, output returns the original pointerEvents
 * rather than corner points.
 */
package com.vallezo.android.sdk.hwr.service.predictor.impl

import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.hwr.data.constant.HWRConfigurations
import com.vallezo.android.sdk.hwr.service.predictor.BaseShapeVerification
import com.vallezo.android.sdk.hwr.service.predictor.VerificationResult
import com.vallezo.android.sdk.hwr.utils.HWRDataUtils
import com.vallezo.android.sdk.hwr.utils.LineUtils

class LineVerification : BaseShapeVerification() {
    /**
     * composed of parallel lines or formal line
     */
    override fun verify(): Boolean {
        val points = HWRDataUtils.toTouchPointList(pointerEvents)
        if (LineUtils.isAllPointParallelIgnoreDirection(points)) {
            return true
        }

        // Reached only when the parallel test has failed.
        return (LineUtils.isLine(points)
                && !GeometryUtils.hasTurningPoint(points, HWRConfigurations.arrowTurningPointThreshold, true, HWRConfigurations.arrowMinimumLength))
    }

    override fun shapeName(): String {
        return "Line"
    }

    override fun similarObjectTypes(): List<String> {
        return listOf("Line", "line", "scroll", "squiggle", "toothbrush", "skis", "The Great Wall of China")
    }

    override fun output(): VerificationResult {
        return VerificationResult(shapeName(), pointerEvents);
    }

}
