/*
 * Native-backed pen that turns each native ink result into a pair of real and predicted output. In
 * fast mode the output is point results chained to earlier ones; otherwise it is path results
 * built on their own. previousResult links consecutive point results within a stroke. Both
 * onPenDown overloads clear it, so a new stroke never continues from the last one.
 */
package com.vallezo.android.sdk.pen

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.pennative.NeoPenNative
import com.vallezo.android.sdk.pennative.PenInkResult

class NeoBallpointInkPen private constructor(handle: Long, internal var config: NeoPenConfig) : NeoNativePen(handle) {

    private var previousResult: PenPointResult? = null

    override fun onPenDown(
        point: TouchPoint,
        repaint: Boolean
    ): Pair<PenResult?, PenResult?> {
        previousResult = null
        return super.onPenDown(point, repaint)
    }

    override fun onPenDown(point: TouchPoint, prediction: TouchPoint?): Pair<PenResult?, PenResult?> {
        previousResult = null
        return super.onPenDown(point, prediction)
    }

    override fun buildPenResult(result: PenInkResult?): Pair<PenResult?, PenResult?> {
        return if (config.fastMode) {
            // Real ink chains to the last real result, and the prediction chains to the real
            // result just built, which may be null.
            val real = PenPointResult.buildFromInkArray(result?.realInk, previousResult)
            val prediction = PenPointResult.buildFromInkArray(result?.predictionInk, real)
            // Only a non-null real result moves the chain forward, so an empty batch keeps the
            // earlier link.
            if (real != null) {
                previousResult = real
            }
            Pair(real, prediction)
        } else {
            // Path results take no previous result, so this branch neither reads nor updates
            // previousResult.
            val real = PenPathResult.buildFromInkArray(result?.realInk)
            val prediction = PenPathResult.buildFromInkArray(result?.predictionInk)
            return Pair(real, prediction)
        }
    }

    companion object {
        fun create(config: NeoPenConfig): NeoPen? {
            val penHandle = NeoPenNative.createPen(8, config.toNativeConfig())
            // A zero handle means native creation failed, and the caller gets null instead of a
            // pen.
            if (penHandle == 0L) {
                return null
            }
            return NeoBallpointInkPen(penHandle, config)
        }

        fun defaultPenConfig(): NeoPenConfig {
            return NeoPenConfig().apply {
                type = 8
                smoothLevel = 0.2f
            }
        }
    }
}
