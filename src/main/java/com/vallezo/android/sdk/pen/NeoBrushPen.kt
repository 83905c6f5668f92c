/*
 * Native-backed brush pen that returns real and predicted output as point results, chained across
 * calls within one stroke.
 */
package com.vallezo.android.sdk.pen

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.pennative.NeoPenNative
import com.vallezo.android.sdk.pennative.PenInkResult

class NeoBrushPen private constructor(handle: Long) : NeoNativePen(handle) {

    private var previousResult: PenPointResult? = null

    override fun buildPenResult(result: PenInkResult?): Pair<PenResult?, PenResult?> {
        // Real points chain to the last real result, and the prediction chains to the new real
        // one. The link moves only when real is non-null.
        val real = PenPointResult.buildFromInkArray(result?.realInk, previousResult)
        val prediction = PenPointResult.buildFromInkArray(result?.predictionInk, real)
        if (real != null) {
            previousResult = real
        }
        return Pair(real, prediction)
    }

    override fun onPenDown(
        point: TouchPoint,
        repaint: Boolean
    ): Pair<PenResult?, PenResult?> {
        // Clearing the chain at pen-down keeps a new stroke from linking to the previous stroke's
        // final result.
        previousResult = null
        return super.onPenDown(point, repaint)
    }

    companion object {
        fun create(config: NeoPenConfig): NeoPen? {
            val penHandle = NeoPenNative.createPen(1, config.toNativeConfig())
            // A zero handle signals that native creation failed, and this is reported as null.
            if (penHandle == 0L) {
                return null
            }
            return NeoBrushPen(penHandle)
        }
    }
}
