/*
 * Draws a charcoal-style pen stroke through a `NeoPenRender`, both for live low-latency input and
 * for full redraws from stored points, and turns the stroke into a PDF shape. A single `penRender`
 * field is shared by all paths: `obtainPenRender` creates it lazily, a touch-down or a full render
 * forces a new one, and `destroyPen` releases it. Live input goes to `onLowLatencyTouchData`,
 * `lowLatencyRender` draws it, and `clearLowLatencyData` frees it. A full `render` maps the stored
 * points through the render matrix, draws them and then destroys the pen.
 */
package com.vallezo.android.sdk.note.common.shape.pen

import android.graphics.Matrix
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.getMatrixByValues
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.neopdf.PdfShapeInfo
import com.vallezo.android.sdk.note.common.data.render.CharcoalNeoPenRender
import com.vallezo.android.sdk.note.common.data.render.NeoPenRender
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.pdf.EmbedShapeBean
import com.vallezo.android.sdk.note.common.pen.data.PenRenderArgs
import com.vallezo.android.sdk.note.common.shape.ShapeRenders
import com.vallezo.android.sdk.note.common.utils.PdfShapeConvertUtils
import com.vallezo.android.sdk.pen.NeoCharcoalPen
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeCreateArgs

class CharcoalScribbleShape() : PenShape() {
    /**
     * Backs the overridable `type`; it starts at 22 and can be reassigned through the setter.
     */
    private var shapeType: Int = 22
    override var type: Int
        get() = shapeType
        set(value) {
            shapeType = value
        }

    /**
     * Saves the paint's current style and applies the shape's stroke style for the block. It then
     * puts the saved style back, so later drawing with the shared paint is unaffected.
     */
    private fun runWithStrokeStyle(renderContext: RenderContext, function: () -> Unit) {
        val originStyle = renderContext.paint.style
        ShapeRenders.applyStrokeStyle(this, renderContext)
        function.invoke()
        renderContext.paint.style = originStyle
    }

    /**
     * Kept between calls so touch data from one stroke builds up in one render; it is null before
     * creation and after `destroyPen`.
     */
    private var penRender: NeoPenRender? = null

    /**
     * Releases any existing render first, so a new one never replaces a live one. The width is
     * scaled by the render context, and tilt settings are copied only when a tilt config exists.
     * If `create` returns null, the early return leaves `penRender` null.
     */
    private fun createPen(renderContext: RenderContext) {
        destroyPen()

        val penConfig = NeoCharcoalPen.defaultPenConfig()
        penConfig.width = ShapeRenders.getRenderStrokeWidth(this, renderContext)
        penConfig.color = renderContext.getRenderColor(strokeColor)
        shapeCreateArgs.tiltConfig?.let {
            penConfig.tiltEnabled = it.tiltEnabled
            penConfig.tiltScale = it.tiltScale
        }

        penRender = NeoCharcoalPen.create(penConfig)?.let { CharcoalNeoPenRender(it) } ?: return
    }

    private fun destroyPen() {
        penRender?.destroyPen()
        penRender = null
    }

    override fun clearLowLatencyData() {
        destroyPen()
    }

    /**
     * Fill render types draw the stored path instead of using the pen. Otherwise a new pen is
     * forced, so no live-input state mixes into the redraw. It is destroyed afterwards, so the
     * next stroke starts from a new render.
     */
    private fun renderPoints(renderContext: RenderContext, points: List<TouchPoint>) {
        if (renderContext.isFillRenderType()) {
            ShapeRenders.drawPath(this, renderContext)
            return
        }

        val penRender = obtainPenRender(renderContext, force = true) ?: return

        val transformedPoints = TouchPoint.renderPointArray(getRenderMatrix(renderContext), points)
        penRender.render(renderContext.canvas, renderContext.paint, transformedPoints)
        destroyPen()
    }

    /**
     * Reuses the current render unless `force` is set or none exists; it can still return null if
     * creation fails.
     */
    private fun obtainPenRender(renderContext: RenderContext, force: Boolean = false): NeoPenRender? {
        if (penRender == null || force) createPen(renderContext)
        return penRender
    }

    /**
     * Texture 1 gives 4, texture 2 gives 5, and any other texture, or missing `penAttrs`, gives
     * `defaultType`.
     */
    private fun resolvePenType(shapeCreateArgs: ShapeCreateArgs, defaultType: Int): Int {
        var penType = defaultType
        shapeCreateArgs.penAttrs?.let {
            penType = when (it.texture) {
                1 -> 4
                2 -> 5
                else -> defaultType
            }
        }
        return penType
    }

    /**
     * Returns 5 only for texture 2; every other case, including missing `penAttrs`, gives 4.
     */
    fun getPenType(): Int {
        var penType = 4
        shapeCreateArgs.penAttrs?.let {
            penType = when (it.texture) {
                2 -> 5
                else -> 4
            }
        }
        return penType
    }

    /**
     * Points are mapped through the bean's stored matrix and then scaled by `revisedDisplayScale`.
     * The stroke width is multiplied by the same scale and by the render scale: width 2, scale 1.5
     * and render scale 2 give 6.
     */
    private fun prepareEmbedPenArgs(pdfShape: PdfShapeInfo, shapeBean: EmbedShapeBean) {
        val matrix = shapeBean.matrixValues.getMatrixByValues()
        var points = TouchPoint.renderPointArray(matrix, shapeBean.pointList.points)
        val revisedDisplayScale = shapeBean.getShapeCreateArgs().revisedDisplayScale
        points = TouchPoint.scalePointList(points, revisedDisplayScale)

        val color = shapeBean.strokeColor
        val strokeWidth = shapeBean.strokeWidth * revisedDisplayScale * shapeBean.getRenderScale()
        val list = mutableListOf<PenRenderArgs>()

        val penType = resolvePenType(shapeBean.getShapeCreateArgs(), 4)
        PenRenderArgs()
            .setCreateArgs(shapeBean.shapeCreateArgs)
            .setPenType(penType)
            .setColor(color)
            .setPoints(points)
            .setScreenMatrix(Matrix())
            .setStrokeWidth(strokeWidth)

        if (list.isEmpty()) {
            return
        }
    }

    /**
     * The shape is seeded from the charcoal stroke template and the bean before the embed args are
     * prepared.
     */
    override fun toPdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo {
        val shape = PdfShapeConvertUtils.initPdfShape(PdfShapeInfo.createCharcoalStrokeShape(), embedShapeBean)
        prepareEmbedPenArgs(shape, embedShapeBean)
        return shape
    }

    /**
     * Returns false when no render could be created, so the caller knows nothing was drawn.
     */
    override fun lowLatencyRender(renderContext: RenderContext): Boolean {
        val penRender = obtainPenRender(renderContext) ?: return false
        runWithStrokeStyle(renderContext) {
            penRender.render(renderContext.canvas, renderContext.paint)
        }
        return true
    }

    /**
     * A touch-down forces a new render so each stroke starts empty; later events feed that same
     * render.
     */
    override fun onLowLatencyTouchData(renderContext: RenderContext, touchData: TouchData) {
        val penRender = obtainPenRender(renderContext, touchData.isTouchDown()) ?: return
        penRender.onTouchData(touchData)
    }

    /**
     * Returns false without drawing when the shape is outside the clip rect or has no points.
     */
    override fun render(renderContext: RenderContext): Boolean {
        if (!isIntersectClipRect(renderContext)) return false
        val points = points.points
        if (points.isEmpty()) return false

        runWithStrokeStyle(renderContext) {
            renderPoints(renderContext, points)
        }
        return true
    }
}
