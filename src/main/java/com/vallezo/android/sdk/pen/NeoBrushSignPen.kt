/*
 * Native-backed signature brush pen. Its real and predicted output are built as path results, each
 * from its own ink array, with nothing carried between calls.
 */
package com.vallezo.android.sdk.pen

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.pennative.NeoPenNative
import com.vallezo.android.sdk.pennative.PenInkResult

class NeoBrushSignPen private constructor(handle: Long) : NeoNativePen(handle) {

    private var previousResult: PenPointResult? = null

    override fun buildPenResult(result: PenInkResult?): Pair<PenResult?, PenResult?> {
        val real = PenPathResult.buildFromInkArray(result?.realInk)
        val prediction = PenPathResult.buildFromInkArray(result?.predictionInk)
        return Pair(real, prediction)
    }

    override fun onPenDown(point: TouchPoint, repaint: Boolean): Pair<PenResult?, PenResult?> {
        previousResult = null
        return super.onPenDown(point, repaint)
    }

    companion object {

        fun create(config: NeoPenConfig): NeoPen? {
            // minWidth is derived from width before the native config is built, and this
            // overwrites the value in the caller's config. For example, a width of 20 gives a
            // minWidth of 2.
            config.minWidth = config.width / 10
            val penHandle = NeoPenNative.createPen(10, config.toNativeConfig())
            // A zero handle means native creation failed, so null is returned instead of a pen.
            if (penHandle == 0L) {
                return null
            }
            return NeoBrushSignPen(penHandle)
        }

        fun defaultPenConfig(): NeoPenConfig {
            // The defaults set only the type and the start and end stroke limits. Width is not set
            // here.
            return NeoPenConfig().apply {
                type = 10
                startPointLimit = 8F
                startLengthLimit = 10F
                endVelocitySensitivity = 0.5F
            }
        }
    }
}
