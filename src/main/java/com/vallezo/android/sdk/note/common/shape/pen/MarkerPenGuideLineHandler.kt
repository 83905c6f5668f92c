/*
 * Snaps the points of a marker stroke being drawn to a guideline from the stroke's first point to
 * its last. Page points are converted to render points with the render context matrix and back
 * through its inverse. `lastPoint` holds the latest accepted point in page coordinates, and
 * `onMove` returns it. Calls run `onDown`, then `onMove` repeatedly, then `onUp`, which clears the
 * guidelines. Shapes of the free sub-type skip both snapping and drawing.
 */
package com.vallezo.android.sdk.note.common.shape.pen

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.invertMatrix
import com.vallezo.android.sdk.geometry.data.Guideline
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.shape.ShapeTransformAction
import com.vallezo.android.sdk.note.common.handler.StandardGuideLineRender
import com.vallezo.android.sdk.note.common.shape.ShapeGuideLineHandler

class MarkerPenGuideLineHandler(private val shape: MarkerScribbleShape) : ShapeGuideLineHandler {
    /**
     * Set by `updateRenderContext`; its matrix maps page points to render points.
     */
    private var renderContext: RenderContext? = null
    /**
     * Latest point returned from `onMove`, in page coordinates; it starts as a default
     * `TouchPoint`.
     */
    private var lastPoint: TouchPoint = TouchPoint()
    private val guideLineRender = StandardGuideLineRender()

    private fun toRenderPoint(touchPointInPage: TouchPoint): TouchPoint {
        return touchPointInPage.transform(renderContext?.matrix)
    }

    private fun toPagePoint(touchPointInRender: TouchPoint): TouchPoint {
        return touchPointInRender.transform(invertMatrix(renderContext?.matrix))
    }

    /**
     * With only one stored point, first and last are the same object, so a copy of `lastPoint`
     * becomes the second end. Returns null when the stroke has no points.
     */
    private fun getPointPair(): TouchPointPair? {
        val points = shape.points.points
        if (points.isEmpty()) {
            return null
        }

        val p1 = points.first()
        val p2 = points.last().let { if (it === p1) lastPoint.copy() else it }
        return TouchPointPair(p1, p2)
    }

    private fun buildGuideLines(): List<Guideline> {
        val pointPair = getPointPair() ?: return emptyList()
        val p1 = toRenderPoint(pointPair.p1)
        val p2 = toRenderPoint(pointPair.p2)
        return listOf(
            Guideline(shape.shapeUniqueId, p1, p2, shape.shapeUniqueId)
        )
    }

    /**
     * If the sticky check is not in sticky state, the raw touch becomes `lastPoint`. Otherwise the
     * previous render point is shifted by the returned dx and dy and converted back to page
     * coordinates. The check uses the bounds of the stroke's endpoint pair for a drag action.
     */
    private fun applyStickyGuideLine(touchPointInPage: TouchPoint): TouchPoint {
        val touchPoint = toRenderPoint(touchPointInPage)
        val lastRenderPoint = toRenderPoint(lastPoint)
        val shapePointPair = getPointPair() ?: return touchPointInPage

        val consumeResult = guideLineRender.consumeStickyDistance(
            touchPoint,
            lastRenderPoint,
            GeometryUtils.boundRect(shapePointPair),
            ShapeTransformAction.Drag
        )
        if (!consumeResult.isStickyState) {
            lastPoint = touchPointInPage
            return touchPointInPage
        }

        val stickyRenderPoint = lastRenderPoint.copy().also {
            it.translate(consumeResult.dx, consumeResult.dy)
        }
        lastPoint = toPagePoint(stickyRenderPoint)
        return lastPoint
    }

    /**
     * Uses `lastPoint` after snapping, so the guideline display follows the adjusted point.
     */
    private fun updateGuideLines() {
        val point = toRenderPoint(lastPoint)
        val guidelines = buildGuideLines()
        guideLineRender.update(point, guidelines)
    }

    override fun onDown(touchPointInPage: TouchPoint) {
        guideLineRender.onPoint(toRenderPoint(touchPointInPage), 0)
    }

    override fun onMove(touchPointInPage: TouchPoint): TouchPoint {
        if (shape.isFreeSubType()) return touchPointInPage

        guideLineRender.onPoint(toRenderPoint(touchPointInPage), 2)
        // The return value is ignored; the result reaches this method through `lastPoint`.
        applyStickyGuideLine(touchPointInPage)
        updateGuideLines()
        return lastPoint
    }

    override fun onUp(touchPointInPage: TouchPoint) {
        // Clears the guideline state before the final up point is reported.
        guideLineRender.clear()
        guideLineRender.onPoint(toRenderPoint(touchPointInPage), 1)
    }

    override fun render(renderContext: RenderContext) {
        if (shape.isFreeSubType()) {
            return
        }
        // Guidelines are drawn with the shape's own stroke width.
        guideLineRender.drawGuideLines(renderContext.canvas, strokeWidth = shape.strokeWidth)
    }

    override fun updateRenderContext(renderContext: RenderContext?) {
        this.renderContext = renderContext
    }
}
