/*
 * Recognizes a curly bracket drawn as one stroke that bulges sideways near the middle of its
 * height. verify takes the apex as the point farthest from the line joining the stroke's ends and
 * keeps it in apexPoint. output builds three points from it: the apex's x at the box's vertical
 * center, then the box top and bottom at the stroke's mean x.
 */
package com.vallezo.android.sdk.hwr.service.predictor.impl

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.hwr.data.constant.HWRConfigurations
import com.vallezo.android.sdk.hwr.service.predictor.BaseShapeVerification
import com.vallezo.android.sdk.hwr.service.predictor.VerificationResult
import com.vallezo.android.sdk.hwr.utils.HWRDataUtils
import kotlin.math.abs

class CurvyBracketVerification : BaseShapeVerification() {
    /**
     * Set by verify and read by output, so output only reflects a stroke after verify has run on
     * it.
     */
    private var apexPoint = TouchPoint()

    override fun output(): VerificationResult {
        val inputPoints = HWRDataUtils.toTouchPointList(pointerEvents)
        val rectF = GeometryUtils.boundRect(inputPoints)
        val arrowX = inputPoints.map { it.x }.average().toFloat()
        val values = listOf(TouchPoint(apexPoint.x, rectF.centerY()), TouchPoint(arrowX, rectF.top),
                TouchPoint(arrowX, rectF.bottom))
        return VerificationResult(shapeName(), values.map{ HWRDataUtils.toPointerEvent(it) })
    }

    override fun shapeName(): String {
        return "Curly-Bracket"
    }

    override fun similarObjectTypes(): List<String> {
        return listOf("Curly-Bracket", "big ben", "underwear", "hairbrush", "daisy", "cricket bat",
                "skirt", "goalpost", "snake", "cloud", "knee", "nose", "leg", "fork", "broom", "line")
    }

    override fun verify(): Boolean {
        val points = HWRDataUtils.toTouchPointList(pointerEvents)
        if (points.size < 2) {
            return false
        }
        val minXPoint = points.minBy { it.x }
        val maxXPoint = points.maxBy { it.x }
        // the apex is the point farthest from the line joining both ends
        val endsPair = TouchPointPair(points.first(), points.last())
        apexPoint = points.maxBy { endsPair.distance(it) }
        val rect = GeometryUtils.boundRect(points)
        // This is height over width despite the name, so a tall stroke 200 high and 40 wide gives
        // 5.
        val widthHeightRatio = rect.height() / rect.width()
        val highEnough = widthHeightRatio > HWRConfigurations.bracketMinRatio
        // The apex must be the leftmost or rightmost point, so the bulge points outward rather
        // than lying inside the stroke.
        val validArrowX = apexPoint == minXPoint || apexPoint == maxXPoint
        // This is the apex's vertical offset from the box center as a fraction of the height. With
        // height 200, center 100 and apex at y 120, the value is 0.1.
        val validArrowY = (abs(apexPoint.y - rect.centerY()) / rect.height()) < HWRConfigurations.bracketArrowHeightMistakenPercent
        return (highEnough && validArrowX && validArrowY)
    }
}
