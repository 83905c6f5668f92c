/*
 * Native-backed charcoal pen. Its real and predicted output are texture results, built separately
 * from the two ink arrays of each native result.
 */
package com.vallezo.android.sdk.pen

import com.vallezo.android.sdk.pennative.NeoPenNative
import com.vallezo.android.sdk.pennative.PenInkResult

class NeoCharcoalPen private constructor(penHandle: Long) : NeoNativePen(penHandle) {

    override fun buildPenResult(result: PenInkResult?): Pair<PenResult?, PenResult?> {
        val real = PenTextureResult.buildFromInkArray(result?.realInk)
        val prediction = PenTextureResult.buildFromInkArray(result?.predictionInk)
        return Pair(real, prediction)
    }

    companion object {
        /**
         * Returns the concrete pen type rather than NeoPen. A zero native handle means creation
         * failed and yields null.
         */
        fun create(config: NeoPenConfig): NeoCharcoalPen? {
            val penHandle = NeoPenNative.createPen(4, config.toNativeConfig())
            if (penHandle == 0L) {
                return null
            }
            return NeoCharcoalPen(penHandle)
        }

        fun defaultPenConfig(): NeoPenConfig {
            return NeoPenConfig().apply {
                // Only the type is set, and it matches the code passed to createPen.
                type = 4
            }
        }
    }
}
