/*
 * Renders a ballpoint stroke in two modes: a live low-latency pass that feeds touch data into a
 * lazily created pen renderer, and a full pass that builds pen results once per precision key and
 * caches them. The live renderer and the cached results are held separately and are released by
 * different clear calls. It also converts the stroke to a pencil-type PDF shape built from its
 * polyline vertices.
 */
package com.vallezo.android.sdk.note.common.shape.pen

import com.vallezo.android.sdk.note.common.data.render.NotePenShapeResults.Companion.clearCache
import com.vallezo.android.sdk.note.common.data.render.NotePenShapeResults.Companion.isValid
import android.graphics.Paint
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.neopdf.PdfShapeInfo
import com.vallezo.android.sdk.note.common.data.render.BallpointPenRenderWrapper
import com.vallezo.android.sdk.note.common.data.render.NeoPenRender
import com.vallezo.android.sdk.note.common.data.render.NotePenShapeResults
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.pdf.EmbedShapeBean
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.shape.ShapeRenders
import com.vallezo.android.sdk.note.common.utils.PdfShapeConvertUtils
import com.vallezo.android.sdk.pen.NeoBallpointInkPen
import com.vallezo.android.sdk.pen.NeoPenConfig
import com.vallezo.android.sdk.pen.PenResult
import com.vallezo.android.sdk.pen.PenResult.Companion.clearCache

open class BallpointShape : PenShape() {
    override var type: Int = 2

    override fun clearRender() {
        // Frees the cached results before dropping the reference, so the next render rebuilds them
        // through prepareRender.
        shapeResults.clearCache()
        shapeResults = null
    }

    override fun clearLowLatencyData() {
        releasePenRender()
    }

    private fun releasePenRender() {
        penRender?.destroyPen()
        penRender = null
    }

    /**
     * Reuses the current renderer unless there is none or force is set; in that case the old
     * renderer is destroyed first, so only one is held at a time.
     */
    private fun ensurePenRender(renderContext: RenderContext, force: Boolean = false): NeoPenRender? {
        if (penRender == null || force) {
            releasePenRender()
            penRender = createPenRender(renderContext)
        }
        return penRender
    }

    private inline fun applyPaintStyle(renderContext: RenderContext, render: () -> Unit) {
        ShapeRenders.applyStrokeStyle(this, renderContext)
        // Transparent strokes are filled and stroked, and all others are filled only; this runs
        // after applyStrokeStyle, so it replaces whatever style that call set.
        renderContext.paint.style = if (ShapeOptions.isTransparent(this)) Paint.Style.FILL_AND_STROKE else  Paint.Style.FILL
        render()
    }

    override fun onLowLatencyTouchData(renderContext: RenderContext, touchData: TouchData) {
        // A touch-down forces a new renderer, so each stroke starts without points from the
        // previous one.
        val render = ensurePenRender(renderContext, touchData.isTouchDown()) ?: return
        render.onTouchData(touchData)
    }

    override fun lowLatencyRender(renderContext: RenderContext): Boolean {
        val render = ensurePenRender(renderContext) ?: return false
        applyPaintStyle(renderContext) {
            render.render(renderContext.canvas, renderContext.paint)
        }
        return true
    }

    @Synchronized
    override fun prepareRender(renderContext: RenderContext): Boolean {
        val precision = ShapeRenders.getPrecisionScale(this, renderContext)
        // Cached results are kept while the zoom maps to the same precision key, and a different
        // key rebuilds them.
        val key = NeoPenConfig.getPrecision(precision)
        if (shapeResults.isValid(key)) {
            return true
        }
        val results = ShapeRenders.preparePenResults(this) {
            // Overrides the defaults from createPenRender with the raw stroke width instead of the
            // render width, and with the colour mapped through the render context.
            createPenRender(renderContext) {
                it.width = strokeWidth
                it.color = renderContext.getRenderColor(strokeColor)
                it.scalePrecision = precision
            }
        } ?: return false
        results.clearCache()
        shapeResults = NotePenShapeResults(key, results)
        // Re-checks the stored results against the key rather than returning true outright.
        return shapeResults.isValid(key)
    }

    override fun render(renderContext: RenderContext): Boolean {
        if (!isIntersectClipRect(renderContext)) {
            return false
        }
        applyPaintStyle(renderContext) {
            // Results are prepared lazily on first draw; if preparation fails they stay null, and
            // renderPenResults receives null.
            if (shapeResults == null) {
                prepareRender(renderContext)
            }
            ShapeRenders.renderPenResults(this, renderContext, shapeResults?.results)
        }
        return true
    }

    override fun toPdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo {
        val pdfShape = PdfShapeConvertUtils.initPdfShape(PdfShapeInfo.createPencilStrokeShape(), embedShapeBean)
        pdfShape.vertices = PdfShapeConvertUtils.getPolyLineVertices(embedShapeBean)
        return pdfShape
    }

    var penRender: NeoPenRender? = null

    /**
     * Volatile so that results written under the lock in prepareRender are seen by render, which
     * reads them without locking.
     */
    @Volatile
    var shapeResults: NotePenShapeResults? = null

    fun createPenRender(
        renderContext: RenderContext,
        penConfigConsume: ((NeoPenConfig) -> Unit)? = null): NeoPenRender? {
        val config = NeoBallpointInkPen.defaultPenConfig()
        config.width = ShapeRenders.getRenderStrokeWidth(this, renderContext)
        config.color = renderContext.paint.color
        config.smoothLevel = shapeCreateArgs.smoothLevel
        // The optional hook runs last, so its settings override the defaults set above.
        penConfigConsume?.invoke(config)
        return BallpointPenRenderWrapper.create(config)
    }
}
