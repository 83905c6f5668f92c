/*
 * Contract for drawing a shape: prepareRender, render and clearRender act on a RenderContext, and
 * getPath exposes the shape's path. The low-latency members default to doing nothing and returning
 * false, so a renderer joins that flow only by overriding them.
 */
package com.vallezo.android.sdk.note.common.shape

import android.graphics.Path

import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.note.common.data.render.RenderContext

interface ShapeRender {

    fun prepareRender(renderContext: RenderContext): Boolean

    fun render(renderContext: RenderContext): Boolean

    fun clearRender()

    fun getPath(): Path

    fun getRenderPointSize(): Int {
        return 0
    }


    fun useLowLatencyFlush(): Boolean {
        return false;
    }

    fun readyToLowLatencyFlush(): Boolean {
        return false;
    }

    fun lowLatencyRender(renderContext: RenderContext): Boolean {
        return false;
    }

    fun cloneLowLatencyData(shape: Shape) {}

    /**
     * This member has no default, so every implementer must handle low-latency touch data.
     */
    fun onLowLatencyTouchData(renderContext: RenderContext, d: TouchData)

    fun lowLatencyFlush(renderContext: RenderContext, reset: Boolean = false): Boolean {
        return false
    }

    fun resetLowLatencyData() {}

    fun clearLowLatencyData() {}

    fun createGuideLineHandler(): ShapeGuideLineHandler {
        return DefaultShapeGuideLineHandler
    }
}
