/*
 * Factory for ballpoint pens. It picks the segment or single path-result pen by enableSplitItem
 * and also supplies a default config.
 */
package com.vallezo.android.sdk.pen

object NeoBallpointPen {

    fun create(enableSplitItem: Boolean = true): NeoPen {
        if (enableSplitItem) {
            return NeoSegmentPathResultPen()
        } else {
            return NeoSinglePathResultPen()
        }
    }

    fun defaultPenConfig(): NeoPenConfig {
        return NeoPenConfig().apply {
            type = 8
            smoothLevel = 0.2f
        }
    }
}
