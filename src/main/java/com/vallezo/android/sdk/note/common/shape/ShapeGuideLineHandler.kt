/*
 * Receives down, move and up touch points in page coordinates, plus render and render-context
 * calls. Every method does nothing by default, and onMove returns its point unchanged unless an
 * implementer adjusts it.
 */
package com.vallezo.android.sdk.note.common.shape

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.note.common.data.render.RenderContext

interface ShapeGuideLineHandler {

    fun onDown(touchPointInPage: TouchPoint) {

    }

    fun onMove(touchPointInPage: TouchPoint): TouchPoint {
        return touchPointInPage
    }

    fun onUp(touchPointInPage: TouchPoint) {

    }

    fun render(renderContext: RenderContext) {
    }

    fun updateRenderContext(renderContext: RenderContext?) {
    }

}
