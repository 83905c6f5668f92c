/*
 * Computes bounding rectangles for single shapes and lists in several spaces: raw shape
 * coordinates, stroke-widened coordinates, render coordinates through a render context matrix, and
 * page-display or screen coordinates through BoxInfo mapping. Stroke widening multiplies half the
 * stroke width by the largest scale of the shape's matrix and by a per-type extra factor. This
 * widening is done in shape space, before any mapping. The list variants fold each shape's rect
 * together with unionOrCopy.
 */
package com.vallezo.android.sdk.note.common.utils

import android.graphics.Matrix
import android.graphics.RectF
import com.vallezo.android.sdk.base.extension.expand
import com.vallezo.android.sdk.base.extension.getMaxScale
import com.vallezo.android.sdk.base.extension.transform
import com.vallezo.android.sdk.base.utils.RectUtils
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.extension.unionOrCopy
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.mapToScreenRectF
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.mapToPageDisplayRectF
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeRenders
import com.vallezo.android.sdk.note.common.shape.ShapeTypes

object ShapeRectUtils {

    /**
     * Copies boundingRect first, so mapRect and expand never change the shape's own rect. The
     * render stroke width is added after mapping, so it is measured in render space.
     */
    fun Shape.getBoundingRect(renderContext: RenderContext): RectF {
        val boundingRect = RectF(boundingRect)
        renderContext.matrix.mapRect(boundingRect)
        boundingRect.expand(ShapeRenders.getRenderStrokeWidth(this, renderContext))
        return boundingRect
    }

    /**
     * Gives the same result as the extension form, with the shape passed as a parameter; the list
     * overload below unions these rects.
     */
    fun getBoundingRect(renderContext: RenderContext, shape: Shape): RectF {
        val boundingRect = RectF(shape.boundingRect)
        renderContext.matrix.mapRect(boundingRect)
        boundingRect.expand(ShapeRenders.getRenderStrokeWidth(shape, renderContext))
        return boundingRect
    }

    /**
     * Widens by half the raw stroke width on every side and ignores shapeMatrix.
     * ShapeMatrixUtils.scale uses this as the rect before transformation.
     */
    fun Shape.getShapeOriginRectWithWidth(): RectF {
        val shapeRectF = RectF(originRect)
        shapeRectF.expand(strokeWidth / 2f)
        return shapeRectF
    }

    /**
     * Unlike the origin form, this takes its stroke amount from the defaults of
     * expandShapeRectWithWidth, which scale it by the target shape's matrix and type factor.
     */
    fun Shape.getBoundingRectWithWidth(): RectF {
        return RectF(boundingRect).also {
            expandShapeRectWithWidth(this, it)
        }
    }

    /**
     * Starts from an empty RectF and unions in each shape; an empty list returns that empty RectF
     * rather than null.
     */
    fun List<Shape>.getBoundingRectWithWidth(): RectF {
        var boundingRect = RectF()
        forEach { boundingRect = boundingRect.unionOrCopy(it.getBoundingRectWithWidth()) }
        return boundingRect
    }

    /**
     * Returns null for an empty list, unlike the width-based list form, which returns an empty
     * rect.
     */
    fun getBoundingRect(renderContext: RenderContext, shapes: List<Shape>): RectF? {
        var boundingRect: RectF? = null
        shapes.forEach { boundingRect = boundingRect.unionOrCopy(getBoundingRect(renderContext, it)) }
        return boundingRect
    }

    /**
     * Uses the raw bounding rects without any stroke width and combines them with
     * RectUtils.boundingRect.
     */
    fun List<Shape>.getBoundingRect(): RectF {
        return map { it.boundingRect }.transform { RectUtils.boundingRect(it) }
    }

    /**
     * Widening happens in shape space, before the rect is mapped into page-display coordinates.
     */
    fun Shape.getBoundingPageDisplayRectFWithWidth(virtualPageBoxInfo: BoxInfo): RectF {
        return this.getBoundingRectWithWidth().mapToPageDisplayRectF(virtualPageBoxInfo)
    }

    fun Shape.getBoundingScreenRectWithWidth(virtualPageBoxInfo: BoxInfo): RectF {
        return this.getBoundingRectWithWidth().mapToScreenRectF(virtualPageBoxInfo)
    }

    fun List<Shape>.getBoundingPageDisplayRectFWithWidth(virtualPageBoxInfo: BoxInfo): RectF {
        return this.getBoundingRectWithWidth().mapToPageDisplayRectF(virtualPageBoxInfo)
    }

    fun List<Shape>.getBoundingScreenRectWithWidth(virtualPageBoxInfo: BoxInfo): RectF {
        return this.getBoundingRectWithWidth().mapToScreenRectF(virtualPageBoxInfo)
    }

    /**
     * Widens each rect twice, first by the matrix-scaled stroke and then by the render stroke
     * width. It then maps the rect through renderMeasure.matrix rather than renderContext.matrix.
     * A null or empty list returns null.
     */
    fun getRenderBoundingRect(renderContext: RenderContext, shapes: List<Shape>?): RectF? {
        if (shapes.isNullOrEmpty()) {
            return null
        }
        var boundingRect: RectF? = null
        shapes.forEach {
            val rectF = it.getBoundingRectWithWidth()
            rectF.expand(ShapeRenders.getRenderStrokeWidth(it, renderContext))
            renderContext.renderMeasure.matrix.mapRect(rectF)
            boundingRect = boundingRect.unionOrCopy(rectF)
        }
        return boundingRect
    }

    /**
     * Both defaults look up the target shape: its shapeMatrix supplies the largest scale and its
     * type supplies the extra factor. For example, strokeWidth 4, largest scale 2 and extra factor
     * 1 widen each side by 4 / 2 * 2 * 1 = 4. A null shapeRect is skipped.
     */
    fun expandShapeRectWithWidth(shape: Shape, shapeRect: RectF?, matrix: Matrix? = ShapeTypes.getTargetShape(shape).shapeMatrix,
                                 widthExtraScale: Float = ShapeScales.getShapeWidthExtraScale(ShapeTypes.getTargetType(shape))) {
        shapeRect?.let {
            it.expand(shape.strokeWidth / 2 * matrix.getMaxScale() * widthExtraScale)
        }
    }

    /**
     * A null or empty list gives an empty RectF before roundExpandRectF is applied.
     */
    fun roundBoundingRectWithWidth(renderContext: RenderContext, shapes: List<Shape>?): RectF {
        return RectUtils.roundExpandRectF(getRenderBoundingRect(renderContext, shapes) ?: RectF())
    }


    // Plain-call forms of the extensions above, as callers pass the receiver first.

    @JvmName("getBoundingRectWithWidthOfShape") fun getBoundingRectWithWidth(receiver: Shape): RectF = receiver.getBoundingRectWithWidth()

    @JvmName("getBoundingRectOfList") fun getBoundingRect(receiver: List<Shape>): RectF = receiver.getBoundingRect()

    // Plain-call forms of the extensions above, as callers pass the receiver first.
    @JvmName("getBoundingRectOfShape") fun getBoundingRect(receiver: Shape, renderContext: RenderContext): RectF = receiver.getBoundingRect(renderContext)
    @JvmName("getShapeOriginRectWithWidthOfShape") fun getShapeOriginRectWithWidth(receiver: Shape): RectF = receiver.getShapeOriginRectWithWidth()
    @JvmName("getBoundingRectWithWidthOfList") fun getBoundingRectWithWidth(receiver: List<Shape>): RectF = receiver.getBoundingRectWithWidth()
}
