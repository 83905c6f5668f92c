/*
 * Pairs the ink actually drawn with a predicted ink; create is a static factory for Java callers.
 */
package com.vallezo.android.sdk.pennative

class PenInkResult(val realInk: PenInk, val predictionInk: PenInk) {
    companion object {
        @JvmStatic
        fun create(realInk: PenInk, predictionInk: PenInk): PenInkResult {
            return PenInkResult(realInk, predictionInk)
        }
    }
}
