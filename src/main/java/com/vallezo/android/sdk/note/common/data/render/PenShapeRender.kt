/*
 * Base for renderers that draw a PenShape. getPath forwards to the shape, and subclasses decide
 * how a NeoPenConfig and NeoPenRender are built from a matrix or a render context. The style
 * helpers change the shared paint on the RenderContext that every renderer uses.
 */
package com.vallezo.android.sdk.note.common.data.render

import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import com.vallezo.android.sdk.base.extension.isColorOpaque
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.shape.ShapeRender
import com.vallezo.android.sdk.note.common.shape.ShapeRenders
import com.vallezo.android.sdk.note.common.shape.pen.PenShape
import com.vallezo.android.sdk.pen.NeoPenConfig

abstract class PenShapeRender(val penShape: @JvmSuppressWildcards PenShape): ShapeRender {

    override fun getPath(): Path {
        return penShape.getPath()
    }

    /**
     * Saves the paint style, lets ShapeRenders set the stroke style for this shape, runs render,
     * then puts the saved style back so later drawing with the same paint is unaffected.
     */
    open fun applyStrokeStyle(renderContext: RenderContext, render: () -> Unit) {
        val originStyle = renderContext.paint.style
        ShapeRenders.applyStrokeStyle(penShape, renderContext)
        render()
        renderContext.paint.style = originStyle
    }

    override fun clearRender() = Unit

    abstract fun createPenConfig(renderMatrix: Matrix): NeoPenConfig

    /**
     * By default segment is true only when isColorOpaque reports the config color as opaque.
     */
    abstract fun createPenRender(penConfig: NeoPenConfig, segment: @JvmSuppressWildcards Boolean = isColorOpaque(penConfig.color)): NeoPenRender?

    open fun destroyPenRender() = Unit

    fun applyPaintStyle(renderContext: RenderContext) {
        // Transparent shapes are filled and stroked; all others are only filled.
        renderContext.paint.style = if (ShapeOptions.isTransparent(penShape)) Paint.Style.FILL_AND_STROKE else  Paint.Style.FILL
    }

    abstract fun createPenRender(
        renderContext: RenderContext,
        renderMatrix: Matrix,
        config: (NeoPenConfig.() -> Unit)? = null
    ): NeoPenRender?

    abstract fun ensurePenRender(
        renderContext: RenderContext, force: @JvmSuppressWildcards Boolean = false,
        config: (NeoPenConfig.() ->  Unit)? = null
    ): NeoPenRender?
}
