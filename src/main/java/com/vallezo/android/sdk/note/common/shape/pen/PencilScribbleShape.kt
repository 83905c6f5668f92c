/*
 * Draws a pencil stroke in two ways. While the stroke is drawn, a PencilNeoPenRender held in
 * penRender takes touch data and draws live, and once it holds enough brush points the shape is
 * ready to flush. For normal drawing, prepareRender builds NotePenShapeResults from the stored
 * points in shape coordinates and caches them with their precision. drawStrokes then sets the
 * current render matrix and stroke scale on each result before drawing. penRender is destroyed
 * through releasePen before it is replaced, and clearRender drops the cached results so the next
 * draw rebuilds them.
 */
package com.vallezo.android.sdk.note.common.shape.pen

import com.vallezo.android.sdk.note.common.data.render.NotePenShapeResults.Companion.clearCache
import com.vallezo.android.sdk.note.common.data.render.NotePenShapeResults.Companion.isValid
import android.annotation.TargetApi
import android.graphics.Matrix
import android.os.Build
import androidx.annotation.RequiresApi
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.extension.scaleX
import com.vallezo.android.sdk.base.extension.scaleY
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.neopdf.PdfShapeInfo
import com.vallezo.android.sdk.note.common.data.render.NeoPenRender
import com.vallezo.android.sdk.note.common.data.render.NotePenShapeResults
import com.vallezo.android.sdk.note.common.data.render.PencilNeoPenRender
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.pdf.EmbedShapeBean
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeRenders
import com.vallezo.android.sdk.note.common.utils.PdfShapeConvertUtils
import com.vallezo.android.sdk.note.common.utils.PenUtils
import com.vallezo.android.sdk.pen.NeoPenConfig
import com.vallezo.android.sdk.pen.NeoPencilPen
import com.vallezo.android.sdk.pen.PenBrushResult
import com.vallezo.android.sdk.pen.PenResult
import com.vallezo.android.sdk.pen.PenResult.Companion.render
import com.vallezo.android.sdk.pen.PenResult.Companion.clearCache

class PencilScribbleShape : PenShape() {

    companion object {
        /**
         * Brush point count at which readyToLowLatencyFlush starts returning true.
         */
        const val LOW_LATENCY_POINT_THRESHOLD = 1000
    }

    override var type: Int = 46

    private var penRender: PencilNeoPenRender? = null
    /**
     * Written by prepareRender and clearRender and read while drawing, so it is volatile.
     */
    @Volatile
    private var renderResults: NotePenShapeResults? = null

    override val usePointCount: Int
        get() = points.size + getRenderPointSize()

    override fun getRenderPointSize(): Int {
        var size = 0
        // Counts the first element of every result pair, but the second element of the last pair
        // only.
        renderResults?.results?.forEach {
            size += PenBrushResult.getPointsCount(it.first as? PenBrushResult)
        }
        size += PenBrushResult.getPointsCount(renderResults?.results?.lastOrNull()?.second as? PenBrushResult)
        return size
    }

    override fun resetLowLatencyData() {
        penRender?.reset()
    }

    @RequiresApi(29)
    override fun cloneLowLatencyData(shape: Shape) {
        val scribbleShape = shape as? PencilScribbleShape ?: return
        // This shape's own pen is released first, so if the source has no pencil pen or the copy
        // cannot be created, this shape ends up with no pen.
        releasePen()
        val neoPen = scribbleShape.penRender?.neoPen as? NeoPencilPen ?: return
        val penConfig = neoPen.maskGenerator.config
        val copyPen = NeoPencilPen.create(penConfig) ?: return
        penRender = PencilNeoPenRender(copyPen).apply {
            // Copies the source's pen results into the new render's list when that list exists.
            penResults?.let { safeAddAll(it, scribbleShape.penRender?.penResults) }
        }
    }

    override fun readyToLowLatencyFlush(): Boolean {
        // With no live render the count is 0, so the shape is not ready.
        return (penRender?.getBrushPointCount() ?: 0) >= LOW_LATENCY_POINT_THRESHOLD
    }

    override fun useLowLatencyFlush(): Boolean = true

    override fun lowLatencyFlush(renderContext: RenderContext, reset: Boolean): Boolean {
        return lowLatencyFlush(renderContext, penRender, reset)
    }

    override fun lowLatencyRender(renderContext: RenderContext): Boolean {
        // May create a new pen, and returns false when pen creation fails.
        val render = obtainRender(renderContext) ?: return false
        runWithStrokeStyle(renderContext) {
            render.render(renderContext.canvas, renderContext.paint)
        }
        return true
    }

    override fun onLowLatencyTouchData(renderContext: RenderContext, touchData: TouchData) {
        // A touch down forces out the old pen and creates a new one, so each stroke starts on a
        // fresh render.
        obtainRender(renderContext, touchData.isTouchDown())?.onTouchData(touchData)
    }

    @Synchronized
    override fun prepareRender(renderContext: RenderContext): Boolean {
        // Fill rendering draws the outline path and needs no brush results.
        if (renderContext.isFillRenderType()) {
            return true
        }
        val precision = NeoPenConfig.getPrecision(1.0f)
        // Cached results built at the same precision are reused.
        if (renderResults.isValid(precision)) {
            return true
        }
        val results = ShapeRenders.preparePenResults(this) {
            // An identity matrix keeps results in shape coordinates, and drawStrokes applies the
            // render matrix later. Width and color here replace the values from createNeoPenRender
            // with the raw stroke width and the render color.
            createNeoPenRender(renderContext, Matrix()) {
                it.width = strokeWidth
                it.color = renderContext.getRenderColor(strokeColor)
            }
        } ?: return false
        results.clearCache()
        renderResults = NotePenShapeResults(precision, results)
        return renderResults.isValid(precision)
    }

    override fun render(renderContext: RenderContext): Boolean {
        // Skips drawing when the shape is outside the clip or has no points.
        if (!isIntersectClipRect(renderContext)) {
            return false
        }
        if (points.points.isEmpty()) {
            return false
        }
        runWithStrokeStyle(renderContext) {
            drawStrokes(renderContext)
        }
        return true
    }

    // Draws with the stroke style on a non-antialiased paint whose alpha follows the color, then restores style and alpha.
    private fun runWithStrokeStyle(renderContext: RenderContext, block: () -> Unit) {
        val oldStyle = renderContext.paint.style
        val oldAlpha = renderContext.paint.alpha
        try {
            ShapeRenders.applyStrokeStyle(this, renderContext)
            renderContext.paint.isAntiAlias = false
            renderContext.paint.isDither = false
            // Alpha is taken from the color's top byte, e.g. color 0x80FF0000 gives alpha 128.
            renderContext.paint.alpha = (renderContext.paint.color ushr 24) and 0xff
            block()
        } finally {
            renderContext.paint.style = oldStyle
            renderContext.paint.alpha = oldAlpha
        }
    }

    @TargetApi(Build.VERSION_CODES.Q)
    fun createNeoPenRender(renderContext: RenderContext, matrix: Matrix = getRenderMatrix(renderContext), penConfigAction: ((NeoPenConfig) -> Unit)? = null): PencilNeoPenRender? {
        val penConfig = NeoPencilPen.defaultPenConfig()
        penConfig.type = getBrushTypeForTexture()
        // Width is kept at or above the minimum for this shape type.
        penConfig.width = ShapeRenders.getRenderStrokeWidth(this, renderContext).coerceAtLeast(PenUtils.getMinStrokeWidth(type))
        penConfig.color = renderContext.getRenderColor(strokeColor)
        penConfig.pressureSensitivity = shapeCreateArgs.pressureSensitivity
        penConfig.alphaFactor = shapeCreateArgs.alphaFactor
        penConfig.dpi = shapeCreateArgs.dpi
        // Divides the matrix scale by the shape's display scale, e.g. scaleX 2 with display scale
        // 2 gives 1.
        penConfig.displayScaleX = matrix.scaleX / shapeCreateArgs.displayScale
        penConfig.displayScaleY = matrix.scaleY / shapeCreateArgs.displayScale
        // When a tilt config exists, tilt stays disabled but its scale is copied.
        shapeCreateArgs.tiltConfig?.also {
            penConfig.tiltEnabled = false
            penConfig.tiltScale = it.tiltScale
        }
        // Runs last, so it overrides any value set above.
        penConfigAction?.invoke(penConfig)
        // Returns null when the pen cannot be created.
        val pen = NeoPencilPen.create(penConfig) ?: return null
        return PencilNeoPenRender(pen)
    }

    // Texture 2 selects brush type 5, every other texture brush type 4.
    private fun getBrushTypeForTexture(): Int {
        return if (shapeCreateArgs.penAttrs?.texture == 2) 5 else 4
    }

    private fun drawStrokes(renderContext: RenderContext) {
        if (renderContext.isFillRenderType()) {
            ShapeRenders.drawPath(this, renderContext)
            return
        }
        if (renderResults == null) {
            // Results are built lazily on the first draw.
            prepareRender(renderContext)
        }
        val strokeScale = ShapeRenders.getRenderStrokeWidth(this, renderContext).coerceAtLeast(PenUtils.getMinStrokeWidth(type))
        val matrix = getRenderMatrix(renderContext)
        renderResults?.results?.forEach {
            // Only results whose first element is a PenBrushResult are adjusted; the others are
            // drawn as they are.
            val result = it.first as? PenBrushResult ?: return@forEach
            result.isEnabledClipRect = true
            result.matrix = matrix
            // Scales point sizes by render width over stored width, e.g. a render width of 6 for a
            // stroke width of 3 gives 2.
            result.pointSizeScale = strokeScale / strokeWidth
        }
        renderResults?.results.render(renderContext.canvas, renderContext.paint,)
    }

    override fun toPdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo {
        // Exported to PDF as an image shape.
        return PdfShapeConvertUtils.createImagePdfShape(this, embedShapeBean)
    }

    private fun obtainRender(renderContext: RenderContext, forceRelease: Boolean = false): NeoPenRender? {
        if (penRender == null || forceRelease) {
            releasePen()
            penRender = createNeoPenRender(renderContext)
        }
        return penRender
    }

    private fun releasePen() {
        // Destroys the pen before dropping the reference.
        penRender?.destroyPen()
        penRender = null
    }

    override fun clearRender() {
        // Frees the cached data before dropping the results, so the next prepareRender rebuilds
        // them.
        renderResults.clearCache()
        renderResults = null
    }

    override fun clearLowLatencyData() {
        releasePen()
    }
}
