/*
 * Native-backed second charcoal pen. It builds real and predicted texture results separately from
 * each native result's two ink arrays and keeps no state between calls.
 */
package com.vallezo.android.sdk.pen

import com.vallezo.android.sdk.pennative.NeoPenNative
import com.vallezo.android.sdk.pennative.PenInkResult

class NeoCharcoalPenV2 private constructor(penHandle: Long) : NeoNativePen(penHandle) {

    override fun buildPenResult(result: PenInkResult?): Pair<PenResult?, PenResult?> {
        val real = PenTextureResult.buildFromInkArray(result?.realInk)
        val prediction = PenTextureResult.buildFromInkArray(result?.predictionInk)
        return Pair(real, prediction)
    }

    companion object {
        fun create(config: NeoPenConfig): NeoCharcoalPenV2? {
            // A zero handle means the native pen could not be created, so null is returned.
            val penHandle = NeoPenNative.createPen(5, config.toNativeConfig())
            if (penHandle == 0L) {
                return null
            }
            return NeoCharcoalPenV2(penHandle)
        }

        fun defaultPenConfig(): NeoPenConfig {
            return NeoPenConfig().apply {
                // The type matches the code given to createPen. Besides the type, only tiltScale
                // is changed from the config defaults.
                type = 5
                tiltScale = 3F
            }
        }
    }
}
