/*
 * Renders brush pen shapes with fountain-pen rendering in two ways. The low-latency path keeps one
 * live pen render, feeds it touch data and draws it straight to the canvas. The full path builds
 * pen results through ShapeRenders once per precision, caches them in penResults and draws them
 * with renderPenResults. clearRender drops the cached results and clearLowLatencyData destroys the
 * live pen. Pen settings come from the shape's creation arguments.
 */
package com.vallezo.android.sdk.note.common.data.render

import com.vallezo.android.sdk.note.common.data.render.NotePenShapeResults.Companion.clearCache
import com.vallezo.android.sdk.note.common.data.render.NotePenShapeResults.Companion.isValid
import android.graphics.Matrix
import com.vallezo.android.sdk.base.extension.scaleX
import com.vallezo.android.sdk.base.extension.scaleY
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.note.common.shape.ShapeRenders
import com.vallezo.android.sdk.note.common.shape.pen.PenShape
import com.vallezo.android.sdk.pen.NeoFountainPen
import com.vallezo.android.sdk.pen.NeoPenConfig
import com.vallezo.android.sdk.pen.PenResult
import com.vallezo.android.sdk.pen.PenResult.Companion.clearCache
import kotlin.jvm.Volatile

open class BrushPenShapeRender(shape: PenShape): PenShapeRender(shape) {

    var neoPenRender: NeoPenRender? = null

    /**
     * Volatile makes a newly assigned results object visible across threads; prepareRender
     * replaces the reference rather than changing the object it points to.
     */
    @Volatile
    var penResults: NotePenShapeResults? = null

    override fun applyStrokeStyle(renderContext: RenderContext, render: () -> Unit) {
        super.applyStrokeStyle(renderContext) {
            applyPaintStyle(renderContext)
            render()
        }
    }

    override fun clearLowLatencyData() {
        destroyPenRender()
    }

    override fun clearRender() {
        // The cache is cleared before the reference is dropped; the next render sees null and
        // prepares again.
        penResults.clearCache()
        penResults = null
    }

    override fun createPenConfig(renderMatrix: Matrix): NeoPenConfig {
        val args = penShape.shapeCreateArgs
        return NeoFountainPen.defaultPenConfig().also {
            it.pressureSensitivity = args.pressureSensitivity
            it.velocitySensitivity = args.velocitySensitivity
            it.dpi = args.dpi
            // The display scale is the render matrix scale divided by the shape's creation display
            // scale: for example, matrix scaleX 2 with displayScale 2 gives 1.
            it.displayScaleX = renderMatrix.scaleX / penShape.shapeCreateArgs.displayScale
            it.displayScaleY = renderMatrix.scaleY / penShape.shapeCreateArgs.displayScale
            it.velocityAmplifier = args.velocityAmplifier
            it.velocityIgnoreThreshold = args.velocityIgnoreThreshold
            it.velocityLowerBound = args.velocityLowerBound
            it.velocityUpperBound = args.velocityUpperBound
            it.smoothLevel = args.smoothLevel
        }
    }

    override fun createPenRender(penConfig: NeoPenConfig, segment: Boolean): NeoPenRender? {
        return FountainPenRenderWrapper.create(penConfig, segment)
    }

    override fun createPenRender(renderContext: RenderContext,
                                 renderMatrix: Matrix,
                                 config: ((NeoPenConfig) -> Unit)?): NeoPenRender? {
        val penConfig = createPenConfig(renderMatrix)
        // Width and color from the render context are set first, so the optional config lambda can
        // override them, as prepareRender does.
        penConfig.width = ShapeRenders.getRenderStrokeWidth(penShape, renderContext)
        penConfig.color = renderContext.paint.color
        config?.invoke(penConfig)
        return createPenRender(penConfig)
    }

    override fun destroyPenRender() {
        neoPenRender?.destroyPen()
        neoPenRender = null
    }

    override fun ensurePenRender(renderContext: RenderContext,
                        forceCreate: Boolean,
                        config: ((NeoPenConfig) -> Unit)?): NeoPenRender? {
        // The old pen is destroyed before a new one is created, so at most one pen is held; a
        // touch down passes forceCreate, so each stroke starts with a fresh pen.
        if (neoPenRender == null || forceCreate) {
            destroyPenRender()
            neoPenRender = createPenRender(renderContext, penShape.getRenderMatrix(renderContext), config)
        }
        return neoPenRender
    }

    override fun lowLatencyRender(renderContext: RenderContext): Boolean {
        // Returns false when no pen render can be created.
        val penRender = ensurePenRender(renderContext) ?: return false
        applyStrokeStyle(renderContext) {
            penRender.render(renderContext.canvas, renderContext.paint)
        }
        return true
    }

    override fun onLowLatencyTouchData(renderContext: RenderContext, touchData: TouchData) {
        val penRender = ensurePenRender(renderContext, touchData.isTouchDown())?:return
        penRender.onTouchData(touchData)
    }

    override fun prepareRender(renderContext: RenderContext): Boolean {
        // Cached results are reused only while they are valid for the precision of the current
        // scale; a zoom that changes precision forces a rebuild.
        val scale = ShapeRenders.getPrecisionScale(penShape, renderContext)
        val precision = NeoPenConfig.getPrecision(scale)
        if (penResults.isValid(precision)) {
            return true
        }
        val results = ShapeRenders.preparePenResults(penShape) {
            // An identity matrix and the raw stroke width make the results in shape coordinates;
            // the matrix is applied later, when they are drawn.
            createPenRender(renderContext, Matrix()) {
                it.width = penShape.strokeWidth
                it.color = renderContext.getRenderColor(penShape.strokeColor)
                it.scalePrecision = scale
            }
        } ?: return false
        results.clearCache()
        penResults = NotePenShapeResults(precision, results)
        return penResults.isValid(precision)
    }

    override fun render(renderContext: RenderContext): Boolean {
        // Shapes outside the clip or with no points report false without drawing.
        if (!penShape.isIntersectClipRect(renderContext)) {
            return false
        }
        if (penShape.points.points.isEmpty()) {
            return false
        }
        applyStrokeStyle(renderContext) {
            // Only missing results trigger preparation here; existing results are drawn without a
            // precision check.
            if (penResults == null) {
                prepareRender(renderContext)
            }
            ShapeRenders.renderPenResults(penShape, renderContext, penResults?.results)
        }
        // Returns true even if preparation failed and renderPenResults received null.
        return true
    }
}
