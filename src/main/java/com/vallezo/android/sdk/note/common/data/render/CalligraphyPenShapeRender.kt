/*
 * Builds NeoPenConfig values for calligraphy strokes from the shape's creation args and the render
 * matrix, and creates CalligraphyPenRenderWrapper renders over NeoSquarePen. The matrix-only
 * builder copies direction, brush shape, smoothing and display scale. The context builder also
 * takes the stroke width from ShapeRenders and the color from the context paint. Both builders
 * start from the open defaultPenConfig, so a subclass can change every config's starting values by
 * overriding that one method.
 */
package com.vallezo.android.sdk.note.common.data.render

import android.graphics.Matrix
import com.vallezo.android.sdk.base.extension.scaleX
import com.vallezo.android.sdk.base.extension.scaleY
import com.vallezo.android.sdk.note.common.shape.ShapeRenders
import com.vallezo.android.sdk.note.common.shape.pen.PenShape
import com.vallezo.android.sdk.pen.NeoPenConfig
import com.vallezo.android.sdk.pen.NeoSquarePen

open class CalligraphyPenShapeRender(penShape: PenShape) : BrushPenShapeRender(penShape) {

    override fun createPenConfig(renderMatrix: Matrix): NeoPenConfig {
        val shapeCreateArgs = penShape.shapeCreateArgs
        return defaultPenConfig().apply {
            directionEnabled = shapeCreateArgs.directionEnabled
            brushShape = shapeCreateArgs.brushShape
            smoothLevel = shapeCreateArgs.smoothLevel
            // Display scale is the matrix scale divided by the shape's creation displayScale. For
            // example, a matrix scaleX of 2 with a displayScale of 2 gives 1.
            displayScaleX = renderMatrix.scaleX / penShape.shapeCreateArgs.displayScale
            displayScaleY = renderMatrix.scaleY / penShape.shapeCreateArgs.displayScale
        }
    }

    override fun createPenRender(renderContext: RenderContext, renderMatrix: Matrix, config: (NeoPenConfig.() -> Unit)?): NeoPenRender? {
        // The optional lambda runs after all fields are filled, so callers can override width,
        // color or any other value before the render is created.
        return createPenRender(createPenConfig(renderContext, renderMatrix).also {
            config?.invoke(it)
        })
    }

    override fun createPenRender(penConfig: NeoPenConfig, segment: Boolean): NeoPenRender? {
        return CalligraphyPenRenderWrapper.create(penConfig, segment)
    }

    fun createPenConfig(renderContext: RenderContext, renderMatrix: Matrix): NeoPenConfig {
        val shapeCreateArgs = penShape.shapeCreateArgs
        return defaultPenConfig().apply {
            directionEnabled = shapeCreateArgs.directionEnabled
            brushShape = shapeCreateArgs.brushShape
            width = ShapeRenders.getRenderStrokeWidth(penShape, renderContext)
            // The color is read from the paint as it stands at this call, so any paint styling
            // applied earlier shows up in the pen.
            color = renderContext.paint.color
            smoothLevel = penShape.shapeCreateArgs.smoothLevel
            displayScaleX = renderMatrix.scaleX / penShape.shapeCreateArgs.displayScale
            displayScaleY = renderMatrix.scaleY / penShape.shapeCreateArgs.displayScale
        }
    }

    open fun defaultPenConfig(): NeoPenConfig = NeoSquarePen.defaultPenConfig()

}
