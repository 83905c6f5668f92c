/*
 * Wraps a ballpoint ink pen built from a pen configuration in the shared pen render wrapper.
 */
package com.vallezo.android.sdk.note.common.data.render

import com.vallezo.android.sdk.base.extension.isColorOpaque
import com.vallezo.android.sdk.pen.NeoBallpointInkPen
import com.vallezo.android.sdk.pen.NeoPen
import com.vallezo.android.sdk.pen.NeoPenConfig

class BallpointPenRenderWrapper(neoPen: NeoPen, segment:Boolean): NeoPenRenderWrapper(neoPen, segment) {

    companion object {
        fun create(penConfig: NeoPenConfig): BallpointPenRenderWrapper? {
            val neoPen = NeoBallpointInkPen.create(penConfig) ?: return null
            // Yields null when the ink pen cannot be built; the segment flag comes from whether
            // the configured color is opaque.
            return BallpointPenRenderWrapper(neoPen, isColorOpaque(penConfig.color))
        }
    }
}
