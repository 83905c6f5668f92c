/*
 * Extension helpers turn a Shape into drawable paths and set up the shared Paint held by a
 * RenderContext. Path builders map shape coordinates through the render matrix, and the stroke
 * helpers derive width, colour, cap and blend mode from the shape's options and the context's
 * scale. Pen shapes are drawn in two steps: preparePenResults runs the points through a temporary
 * pen renderer, then renderPenResults draws the results under the render matrix. The style helpers
 * change renderContext.paint, so the last one called before drawing decides its state.
 */
package com.vallezo.android.sdk.note.common.shape

import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.base.extension.getAverageScale
import com.vallezo.android.sdk.note.common.data.render.NeoPenRender
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.shape.pen.PenShape
import com.vallezo.android.sdk.note.common.utils.ShapeRenderUtils
import com.vallezo.android.sdk.note.common.utils.ShapeUtils
import com.vallezo.android.sdk.pen.PenResult
import com.vallezo.android.sdk.pen.PenResult.Companion.render
import com.vallezo.android.sdk.replicator.note.data.line.LineStyle

import kotlin.Pair

import org.apache.commons.lang3.math.NumberUtils

object ShapeRenders {

    /**
     * Delegates to ShapeRenderUtils.renderShape with the shape's points and render matrix; a null
     * result makes drawPath draw nothing.
     */
    fun Shape.generateFreeDrawPath(renderContext: RenderContext): Path? {
        return ShapeRenderUtils.renderShape(
            matrix = getRenderMatrix(renderContext),
            pointList = points
        )
    }

    fun Shape.generateLineDrawPath(renderContext: RenderContext): Path? {
        // Only the first and last render points are used. No points yields null, and a single
        // point gives a zero-length line because first and last are the same point.
        val firstPoint = points.renderPoints.firstOrNull() ?: return null
        val endPoint = points.renderPoints.last()
        return Path().apply {
            moveTo(firstPoint.x, firstPoint.y)
            lineTo(endPoint.x, endPoint.y)
            // The segment is built in shape coordinates and mapped by the render matrix in one
            // step.
            transform(getRenderMatrix(renderContext))
        }
    }

    fun Shape.generateRectDrawPath(renderContext: RenderContext): Path? {
        // The rectangle's opposite corners are the first and last render points. For example,
        // first (10,20) and last (50,80) give a 40 by 60 rectangle.
        val firstPoint = points.renderPoints.firstOrNull() ?: return null
        val endPoint = points.renderPoints.last()
        return Path().apply {
            addRect(RectF(firstPoint.x, firstPoint.y, endPoint.x, endPoint.y), Path.Direction.CW)
            transform(getRenderMatrix(renderContext))
        }
    }

    /**
     * Without a context the scale is 1, so stroke widths stay as stored.
     */
    fun Shape.getDisplayScale(renderContext: RenderContext?): Float {
        if (renderContext == null) {
            return NumberUtils.FLOAT_ONE
        }
        return renderContext.getStrokeWidthDisplayScale(this)
    }

    /**
     * Applies only the context's matrix to the path from getPath, unlike the generate helpers,
     * which use getRenderMatrix.
     */
    fun Shape.getRenderPath(renderContext: RenderContext): Path {
        return getPath().apply {
            transform(renderContext.matrix)
        }
    }

    /**
     * Applies shapeMatrix to a clone of points, so the result carries the shape's own transform
     * but no view transform.
     */
    fun Shape.getRenderPoints(): TouchPointList {
        return points.clone().apply {
            this.applyMatrix(shapeMatrix)
        }
    }

    /**
     * Scales the stored width by the display scale, then adds transparentStrokeOffset unscaled for
     * transparent shapes. For example, width 3 at scale 2 gives 6, or 7 when transparent.
     */
    fun Shape.getRenderStrokeWidth(renderContext: RenderContext?): Float {
        val strokeWidth = strokeWidth * getDisplayScale(renderContext)
        if (!ShapeOptions.isTransparent(this)) {
            return strokeWidth
        }
        return strokeWidth + transparentStrokeOffset
    }

    /**
     * Scales by the viewport only and, unlike getRenderStrokeWidth, adds no transparent offset.
     */
    fun Shape.getScaleStrokeWidth(renderContext: RenderContext): Float {
        return strokeWidth * renderContext.viewPortScale
    }

    fun Shape.isIgnoreFill(): Boolean {
        return ShapeUtils.isIgnoreFill(fillColor)
    }

    /**
     * Runs only when the context enables line styles and the shape has one. LineStyle receives the
     * unscaled width plus the combined display and shape scale.
     */
    fun Shape.applyShapeLineStyle(renderContext: RenderContext) {
        if (!renderContext.isUseLineStyle()) {
            return
        }

        val shapeLineStyle = ShapeOptions.getShapeLineStyle(this) ?: return
        LineStyle.applyStyle(
            shapeLineStyle.lineStyle,
            renderContext.paint,
            strokeWidth,
            renderContext.getDisplayScaleAndShapeScale(this@applyShapeLineStyle)
        )
    }

    /**
     * Resets each stroke field of the shared paint, since the paint still holds whatever the
     * previous draw left on it.
     */
    fun Shape.applyStrokeStyle(renderContext: RenderContext) {
        renderContext.paint.apply {
            strokeWidth = getRenderStrokeWidth(renderContext)
            color = renderContext.getRenderColor(strokeColor)
            // Anti-aliasing is decided from the shape's stored width, not from the scaled width
            // just set on the paint.
            isAntiAlias = renderContext.isAntiAlias(this@applyStrokeStyle.strokeWidth)
            style = ShapeOptions.getPaintStyle(this@applyStrokeStyle)
            isDither = renderContext.isDither()
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            strokeMiter = 4f
            // The path effect is cleared before applyShapeLineStyle runs, so any effect that call
            // sets survives; reversing the order would drop it.
            pathEffect = null
        }
        applyShapeLineStyle(renderContext)
        // Transparent shapes draw with CLEAR, so their stroke erases pixels instead of painting
        // them. Other shapes reset xfermode so an earlier CLEAR does not carry over.
        if (ShapeOptions.isTransparent(this)) {
            renderContext.paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        } else {
            renderContext.paint.xfermode = null
        }
    }

    /**
     * This is the product of the average scales of the view matrix and the shape matrix. For
     * example, a view zoom of 2 and a shape scale of 0.5 give 1.
     */
    fun PenShape.getPrecisionScale(renderContext: RenderContext): Float {
        return renderContext.matrix.getAverageScale() * shapeMatrix.getAverageScale()
    }

    fun Shape.drawPath(renderContext: RenderContext) {
        val drawPath = generateFreeDrawPath(renderContext) ?: return
        renderContext.canvas.drawPath(drawPath, renderContext.paint)
    }

    /**
     * Returns null for a shape without points, when the factory yields no renderer, or when the
     * renderer produced no results.
     */
    fun PenShape.preparePenResults(createPenRender: () -> NeoPenRender?): List<Pair<PenResult?, PenResult?>>? {
        val touchPoints = points.points
        if (touchPoints.isEmpty()) {
            return null
        }
        val penRender = createPenRender() ?: return null
        try {
            // An identity matrix keeps the points in shape coordinates; renderPenResults applies
            // the render matrix when drawing.
            val renderPoints = TouchPoint.renderPointArray(Matrix(), touchPoints)
            penRender.onTouchPointList(renderPoints)
            return penRender.penResults.takeIf { it.isNotEmpty() }
        } finally {
            // This runs in finally, so the temporary pen is destroyed even if processing the
            // points throws.
            penRender.destroyPen()
        }
    }

    /**
     * Concatenates the render matrix onto the canvas and restores the saved count in finally, so
     * the transform never leaks into later drawing, even on failure.
     */
    fun PenShape.renderPenResults(renderContext: RenderContext, penResults: List<Pair<PenResult?, PenResult?>>?) {
        if (penResults.isNullOrEmpty()) {
            return
        }
        val canvas = renderContext.canvas
        val matrix = getRenderMatrix(renderContext)
        val id = canvas.save()
        canvas.concat(matrix)
        try {
            penResults.render(canvas, renderContext.paint)
        } finally {
            canvas.restoreToCount(id)
        }
    }

    /**
     * Only the style is forced to FILL; colour and the other paint fields are left as they are.
     */
    fun Shape.updateBitmapRenderPaint(paint: Paint) {
        paint.style = Paint.Style.FILL // bitmap means picture, do not change color
    }

    /**
     * Skipped for shapes that are not closed or whose fill colour ShapeUtils marks as ignored.
     * Afterwards the paint stays in FILL style with fillColor, so stroke drawing needs
     * applyStrokeStyle again.
     */
    fun Shape.renderFillColor(renderContext: RenderContext, path: Path) {
        if (isIgnoreFill() || !isClosedShape()) {
            return
        }
        val paint = renderContext.paint
        val paintStrokeWidth = paint.strokeWidth
        val matrix = Matrix().apply {
            setTranslate(paintStrokeWidth, paintStrokeWidth)
        }
        path.transform(matrix)
        path.offset(-paintStrokeWidth, -paintStrokeWidth)
        paint.apply {
            style = Paint.Style.FILL
            color = fillColor
        }
        renderContext.canvas.drawPath(path, renderContext.paint)
    }

    // extra stroke width added when rendering transparent shapes
    private val transparentStrokeOffset = NumberUtils.FLOAT_ONE


    // Plain-call forms of the extensions above, as callers pass the receiver first.

    @JvmName("generateFreeDrawPathOfShape") fun generateFreeDrawPath(receiver: Shape, renderContext: RenderContext): Path? = receiver.generateFreeDrawPath(renderContext)

    @JvmName("isIgnoreFillOfShape") fun isIgnoreFill(receiver: Shape): Boolean = receiver.isIgnoreFill()

    @JvmName("drawPathOfShape") fun drawPath(receiver: Shape, renderContext: RenderContext) = receiver.drawPath(renderContext)

    @JvmName("renderPenResultsOfPenShape") fun renderPenResults(receiver: PenShape, renderContext: RenderContext, penResults: List<Pair<PenResult?, PenResult?>>?) = receiver.renderPenResults(renderContext, penResults)

    @JvmName("renderFillColorOfShape") fun renderFillColor(receiver: Shape, renderContext: RenderContext, path: Path) = receiver.renderFillColor(renderContext, path)

    @JvmName("updateBitmapRenderPaintOfShape") fun updateBitmapRenderPaint(receiver: Shape, paint: Paint) = receiver.updateBitmapRenderPaint(paint)

    // Plain-call forms of the extensions above, as callers pass the receiver first.
    @JvmName("getDisplayScaleOfShape") fun getDisplayScale(receiver: Shape, renderContext: RenderContext?): Float = receiver.getDisplayScale(renderContext)
    @JvmName("getRenderPathOfShape") fun getRenderPath(receiver: Shape, renderContext: RenderContext): Path = receiver.getRenderPath(renderContext)
    @JvmName("getRenderStrokeWidthOfShape") fun getRenderStrokeWidth(receiver: Shape, renderContext: RenderContext?): Float = receiver.getRenderStrokeWidth(renderContext)
    @JvmName("applyStrokeStyleOfShape") fun applyStrokeStyle(receiver: Shape, renderContext: RenderContext) = receiver.applyStrokeStyle(renderContext)
    @JvmName("getPrecisionScaleOfPenShape") fun getPrecisionScale(receiver: PenShape, renderContext: RenderContext): Float = receiver.getPrecisionScale(renderContext)
    @JvmName("preparePenResultsOfPenShape") fun preparePenResults(receiver: PenShape, createPenRender: () -> NeoPenRender?): List<Pair<PenResult?, PenResult?>>? = receiver.preparePenResults(createPenRender)
}
