/*
 * Draws marker strokes with a calligraphy brush by handing the drawing to a lazily built anonymous
 * CalligraphyPenShapeRender. That inner renderer styles strokes through this class's
 * applySquareStrokeStyle, and its pen configs get resetBrushRatioAndAngle applied. Free-subtype
 * shapes use the inner renderer for prepare, low-latency touch handling and low-latency drawing.
 * Other subtypes fall back to the BaseMarkerPenShapeRender versions of those three methods. Pen
 * render creation, ensurePenRender and both clear calls are always passed to the inner renderer.
 */
package com.vallezo.android.sdk.note.common.data.render

import android.graphics.Matrix
import android.graphics.Paint
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.note.common.shape.extension.isRoundCorner
import com.vallezo.android.sdk.note.common.shape.pen.PenShape
import com.vallezo.android.sdk.pen.NeoPenConfig

class CalligraphyMarkerPenShapeRender(penShape: PenShape) : BaseMarkerPenShapeRender(penShape) {

    /**
     * The inner object is created on first use and captures penShape. It calls back into the outer
     * instance through this@, so both renderers share one stroke style.
     */
    private val shapeRender by lazy {
        object : CalligraphyPenShapeRender(penShape) {
            override fun applyStrokeStyle(renderContext: RenderContext, render: () -> Unit) {
                this@CalligraphyMarkerPenShapeRender.applySquareStrokeStyle(renderContext, render)
            }

            override fun createPenRender(renderContext: RenderContext, renderMatrix: Matrix, config: (NeoPenConfig.() -> Unit)?): NeoPenRender? {
                // Passes segment = false explicitly to the two-argument overload, which here
                // builds a CalligraphyPenRenderWrapper over NeoSquarePen. The caller's config
                // lambda runs after the context-based config is built, so it can override any
                // field.
                return createPenRender(createPenConfig(renderContext, renderMatrix).also { config?.invoke(it) }, false)
            }

            override fun defaultPenConfig(): NeoPenConfig {
                return super.defaultPenConfig().also {
                    // Both createPenConfig overloads in CalligraphyPenShapeRender start from
                    // defaultPenConfig. This override therefore applies the reset to every config
                    // the inner renderer builds.
                    it.resetBrushRatioAndAngle()
                }
            }
        }
    }

    override fun createPenRender(penConfig: NeoPenConfig, segment: Boolean): NeoPenRender? {
        return shapeRender.createPenRender(penConfig, segment)
    }

    override fun createPenRender(renderContext: RenderContext, renderMatrix: Matrix, config: (NeoPenConfig.() -> Unit)?): NeoPenRender? {
        return shapeRender.createPenRender(renderContext, renderMatrix, config)
    }

    /**
     * Public so the anonymous inner renderer can reach it. The square cap, the round join and the
     * free-subtype paint style are set inside the base callback. They take effect after the base
     * style is applied and just before render runs. Round-corner shapes keep whatever cap and join
     * the base set.
     */
    fun applySquareStrokeStyle(renderContext: RenderContext, render: () -> Unit) {
        super.applyStrokeStyle(renderContext) {
            if (!penShape.isRoundCorner()) {
                renderContext.paint.strokeCap = Paint.Cap.SQUARE
                renderContext.paint.strokeJoin = Paint.Join.ROUND
            }
            if (isFreeSubType()) {
                applyPaintStyle(renderContext)
            }
            render()
        }
    }

    override fun applyStrokeStyle(renderContext: RenderContext, render: () -> Unit) {
        applySquareStrokeStyle(renderContext, render)
    }

    override fun clearLowLatencyData() {
        shapeRender.clearLowLatencyData()
    }

    override fun clearRender() {
        shapeRender.clearRender()
    }

    /**
     * The reset is applied to the config returned by the inner renderer's matrix-only
     * createPenConfig.
     */
    override fun createPenConfig(renderMatrix: Matrix): NeoPenConfig {
        return shapeRender.createPenConfig(renderMatrix).also {
            it.resetBrushRatioAndAngle()
        }
    }

    /**
     * Free paths are drawn entirely by the inner calligraphy renderer rather than by the marker
     * base class.
     */
    override fun drawFreePath(renderContext: RenderContext) {
        shapeRender.render(renderContext)
    }

    override fun ensurePenRender(renderContext: RenderContext, force: Boolean, config: (NeoPenConfig.() -> Unit)?): NeoPenRender? {
        return shapeRender.ensurePenRender(renderContext, force, config)
    }

    /**
     * Only the free subtype uses the inner renderer's low-latency path; other subtypes keep the
     * base marker behaviour.
     */
    override fun lowLatencyRender(renderContext: RenderContext): Boolean {
        return if (isFreeSubType()) {
            shapeRender.lowLatencyRender(renderContext)
        } else {
            super.lowLatencyRender(renderContext)
        }
    }

    override fun onLowLatencyTouchData(renderContext: RenderContext, touchData: TouchData) {
        if (isFreeSubType()) {
            shapeRender.onLowLatencyTouchData(renderContext, touchData)
        } else {
            super.onLowLatencyTouchData(renderContext, touchData)
        }
    }

    override fun prepareRender(renderContext: RenderContext): Boolean {
        return if (isFreeSubType()) {
            shapeRender.prepareRender(renderContext)
        } else {
            super.prepareRender(renderContext)
        }
    }

}
