/*
 * Wraps a native fountain pen handle and turns each native ink result into a pair of real and
 * predicted results, picking the result kind from config.fastMode. In fast mode it builds point
 * results that chain from the last real point kept in lastPointResult, which each pen-down clears
 * so a new stroke starts with no predecessor. Otherwise it builds path results with no carried
 * state.
 */
package com.vallezo.android.sdk.pen

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.pen.utils.PenUtils
import com.vallezo.android.sdk.pennative.NeoPenNative
import com.vallezo.android.sdk.pennative.PenInkResult

class NeoFountainPen private constructor(handle: Long, internal var config: NeoPenConfig) :
    NeoNativePen(handle) {

    /**
     * Last non-null real point result in fast mode, passed as the predecessor when the next one is
     * built; null at stroke start.
     */
    private var lastPointResult: PenPointResult? = null

    override fun onPenDown(point: TouchPoint, repaint: Boolean): Pair<PenResult?, PenResult?> {
        lastPointResult = null
        return super.onPenDown(point, repaint)
    }

    override fun onPenDown(point: TouchPoint, prediction: TouchPoint?): Pair<PenResult?, PenResult?> {
        lastPointResult = null
        return super.onPenDown(point, prediction)
    }

    override fun buildPenResult(result: PenInkResult?): Pair<PenResult?, PenResult?> {
        if (config.fastMode) {
            val real = PenPointResult.buildFromInkArray(result?.realInk, lastPointResult)
            val predict =
                PenPointResult.buildFromInkArray(result?.predictionInk, real)
            // A call with no real ink leaves the stored point unchanged, so the next real ink
            // still chains from the last drawn point.
            if (real != null) {
                lastPointResult = real
            }
            return Pair(real, predict)
        }
        return Pair(
            PenPathResult.buildFromInkArray(result?.realInk),
            PenPathResult.buildFromInkArray(result?.predictionInk)
        )
    }

    companion object {
        fun create(config: NeoPenConfig): NeoPen? {
            val handle = NeoPenNative.createPen(NeoPenConfig.NEOPEN_PEN_TYPE_FOUNTAIN_V2, config.toNativeConfig())
            if (handle == 0L) {
                return null
            }
            return NeoFountainPen(handle, config)
        }

        fun defaultPenConfig(): NeoPenConfig {
            // Fields not set here keep the NeoPenConfig defaults, so fastMode stays false and the
            // pen returns path results unless the caller sets it.
            return NeoPenConfig().apply {
                type = NeoPenConfig.NEOPEN_PEN_TYPE_FOUNTAIN_V2
                minWidth = 0.05f
                pressureSensitivity = 0.375f
                velocitySensitivity = PenUtils.DEFAULT_VELOCITY_SENSITIVITY
                velocityAmplifier = PenUtils.DEFAULT_VELOCITY_AMPLIFIER
                velocityIgnoreThreshold = PenUtils.DEFAULT_VELOCITY_IGNORE_THRESHOLD
                velocityLowerBound = PenUtils.DEFAULT_VELOCITY_LOWER_BOUND
                velocityUpperBound = PenUtils.DEFAULT_VELOCITY_UPPER_BOUND
                smoothLevel = 0.2f
            }
        }
    }
}
