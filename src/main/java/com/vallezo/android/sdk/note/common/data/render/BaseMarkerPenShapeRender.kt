/*
 * Base renderer for marker pen shapes: render picks either a subclass's free-form drawing or a
 * straight line from the first point to the last or live point, run inside a stroke style that can
 * switch the paint to multiply blending. No results are ever prepared or cached, so each render
 * draws from the shape's points. The low-latency path simply reuses the full render and ignores
 * incoming touch data. The pen configuration is a default one and does not read the shape's
 * settings.
 */
package com.vallezo.android.sdk.note.common.data.render

import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.similarWithoutAlpha
import com.vallezo.android.sdk.base.extension.transform
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.shape.extension.getSubShapeType
import com.vallezo.android.sdk.note.common.shape.extension.isBottom
import com.vallezo.android.sdk.note.common.shape.pen.PenShape
import com.vallezo.android.sdk.pen.NeoPenConfig

/**
 * marker pen
 */
abstract class BaseMarkerPenShapeRender(penShape: PenShape): PenShapeRender(penShape)  {

    override fun applyStrokeStyle(renderContext: RenderContext, render: () -> Unit) {
        super.applyStrokeStyle(renderContext) {
            // Multiply blending applies only to shapes that are under content, at the bottom and
            // not transparent; the paint is changed inside the parent's style scope, so render()
            // sees the new color and xfermode.
            if (isApplyBlendMode()) {
                renderContext.paint.color = renderContext.paint.color.similarWithoutAlpha()
                renderContext.paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
            }
            render()
        }
    }

    override fun createPenConfig(renderMatrix: Matrix): NeoPenConfig {
        return NeoPenConfig()
    }

    abstract fun drawFreePath(renderContext: RenderContext)

    /**
     * Draws one segment in shape coordinates with the render matrix concatenated onto the canvas;
     * it returns without drawing when the shape has no points.
     */
    open fun drawLinePath(renderContext: RenderContext) {
        val points = penShape.points.points
        val first = points.firstOrNull() ?: return
        val last = getLastPoint(first, points)
        val path = Path().apply {
            moveTo(first.x, first.y)
            lineTo(last.x, last.y)
        }
        val canvas = renderContext.canvas
        val matrix = penShape.getRenderMatrix(renderContext)
        // Restoring in finally removes the concatenated matrix even if drawing throws, so later
        // draws on this canvas are not transformed by it.
        val count = canvas.save()
        canvas.concat(matrix)
        try {
            // The width is in shape units; the concatenated matrix scales it together with the
            // path.
            renderContext.paint.strokeWidth = penShape.strokeWidth
            canvas.drawPath(path, renderContext.paint)
        } finally {
            canvas.restoreToCount(count)
        }
    }

    /**
     * Takes the last stored point, or the shape's current point when the list is empty; if that
     * point equals the first one, a copy of the current point is used instead. For points [A],
     * last is A, which equals first, so the line runs from A to the live point rather than having
     * zero length.
     */
    fun getLastPoint(first: TouchPoint, points: List<TouchPoint>): TouchPoint {
        return (points.lastOrNull() ?: penShape.currentPoint).transform {
            if (it == first) (penShape.currentPoint.copy()) else it
        }
    }

    fun isApplyBlendMode(): Boolean {
        return penShape.underContent() && penShape.isBottom() && !ShapeOptions.isTransparent(penShape)
    }

    /**
     * Every sub-shape type other than 7, as read by getSubShapeType(36), goes to drawFreePath;
     * type 7 draws a straight line.
     */
    fun isFreeSubType() = penShape.getSubShapeType(36) != 7

    override fun lowLatencyRender(renderContext: RenderContext): Boolean {
        return render(renderContext)
    }

    override fun onLowLatencyTouchData(renderContext: RenderContext, touchData: TouchData) {
        // NOP
    }

    /**
     * Nothing is cached, so there is never anything to prepare.
     */
    override fun prepareRender(renderContext: RenderContext): Boolean {
        return false
    }

    override fun render(renderContext: RenderContext): Boolean {
        applyStrokeStyle(renderContext) {
            if (isFreeSubType()) {
                drawFreePath(renderContext)
            } else {
                drawLinePath(renderContext)
            }
        }
        // Reports success even when drawLinePath returned early without drawing.
        return true
    }
}
