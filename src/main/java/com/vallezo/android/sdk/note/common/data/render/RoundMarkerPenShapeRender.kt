/*
 * Draws a pen shape with a single marker pen render that is created lazily and shared by every
 * path that asks for one. The ensure and create overrides ignore their arguments and return that
 * same instance, so config callbacks and matrices passed to them have no effect here. For free
 * subtypes, live touch data goes into the shared render and the low-latency pass draws it inside
 * the stroke style. Other subtypes fall back to the base class. A full redraw replays the stored
 * points into that same instance, so it shares state with any stroke being drawn live.
 */
package com.vallezo.android.sdk.note.common.data.render

import android.graphics.Matrix
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.note.common.shape.pen.PenShape
import com.vallezo.android.sdk.pen.NeoMarkerPen
import com.vallezo.android.sdk.pen.NeoPenConfig

class RoundMarkerPenShapeRender(
    penShape: PenShape
) : BaseMarkerPenShapeRender(penShape) {

    /**
     * One instance per shape render, and nothing is built until a method first needs it.
     */
    private val neoPenRenderLazy = lazy {
        MarkerPenRenderWrapper(NeoMarkerPen(), false)
    }

    override fun ensurePenRender(
        renderContext: RenderContext,
        force: Boolean,
        config: ((NeoPenConfig) -> Unit)?
    ): NeoPenRender? {
        return getMarkerPenRender()
    }

    override fun createPenRender(
        penConfig: NeoPenConfig,
        segment: Boolean
    ): NeoPenRender? {
        return getMarkerPenRender()
    }

    override fun createPenRender(
        renderContext: RenderContext,
        renderMatrix: Matrix,
        config: ((NeoPenConfig) -> Unit)?
    ): NeoPenRender? {
        return getMarkerPenRender()
    }

    private fun getMarkerPenRender(): MarkerPenRenderWrapper {
        return neoPenRenderLazy.value
    }

    /**
     * Returning true reports that the free subtype was drawn here. For any other subtype, the base
     * class decides.
     */
    override fun lowLatencyRender(renderContext: RenderContext): Boolean {
        if (isFreeSubType()) {
            applyStrokeStyle(renderContext) {
                getMarkerPenRender().render(renderContext.canvas, renderContext.paint)
            }
            return true
        }
        return super.lowLatencyRender(renderContext)
    }

    override fun drawFreePath(renderContext: RenderContext) {
        val pointList = penShape.points.points
        // Rebuild the whole stroke from the shape's points, then reset the shared pen render.
        val neoPenRender = getMarkerPenRender()
        neoPenRender.onTouchPointList(pointList)

        val canvas = renderContext.canvas
        val matrix = penShape.getRenderMatrix(renderContext)
        // The save count is restored in finally, so the concatenated matrix never leaks into later
        // drawing, even if render throws.
        val saveCount = canvas.save()
        canvas.concat(matrix)
        try {
            // The width is set on the shared paint and is not restored, so later users of
            // renderContext.paint see this value.
            renderContext.paint.strokeWidth = penShape.strokeWidth
            neoPenRender.render(canvas, renderContext.paint)
        } finally {
            canvas.restoreToCount(saveCount)
        }
        neoPenRender.reset()
    }

    override fun onLowLatencyTouchData(
        renderContext: RenderContext,
        touchData: TouchData
    ) {
        if (isFreeSubType()) {
            // Returns early so the base class does not also handle this touch.
            getMarkerPenRender().onTouchData(touchData)
            return
        }
        super.onLowLatencyTouchData(renderContext, touchData)
    }
}
