/*
 * Provides a singleton ShapeGuideLineHandler with no fields. Its overrides of onDown, onMove,
 * onUp, updateRenderContext and render each only call the interface's default body, so it behaves
 * exactly like those defaults.
 */
package com.vallezo.android.sdk.note.common.shape

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.note.common.data.render.RenderContext

object DefaultShapeGuideLineHandler : ShapeGuideLineHandler {
    override fun onDown(point: TouchPoint) {
        super.onDown(point)
    }

    override fun onMove(point: TouchPoint): TouchPoint {
        return super.onMove(point)
    }

    override fun onUp(point: TouchPoint) {
        super.onUp(point)
    }


    override fun updateRenderContext(context: RenderContext?) {
        super.updateRenderContext(context)
    }

    override fun render(context: RenderContext) {
        super.render(context)
    }
}
