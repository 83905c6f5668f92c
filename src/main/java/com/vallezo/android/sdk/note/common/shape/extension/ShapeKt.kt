/*
 * Draws an SVG-loaded bitmap relative to a shape's rectangle and computes the area that bitmap
 * covers. Every function gets the bitmap from SVGDrawableManager. The default placement centers
 * the bitmap on the anchor's left edge, with its bottom on the anchor's top. When loading yields
 * null, nothing is drawn and the rectangle functions fall back to the rectangle without the
 * bitmap.
 */
package com.vallezo.android.sdk.note.common.shape.extension

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.scaleRect
import com.vallezo.android.sdk.geometry.extension.translateCoordinates
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.shape.SVGDrawableManager
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes

fun Shape.renderDrawable(
        renderContext: RenderContext,
        resId: Int,
        anchorRect: RectF = originRect.copy()
) {
    // Default placement: centered horizontally above the anchor's top-left corner
    renderDrawable(renderContext, resId, anchorRect) { rect, bitmap ->
        PointF(rect.left - bitmap.width / 2, rect.top - bitmap.height)
    }
}

fun Shape.renderDrawable(
        renderContext: RenderContext,
        resId: Int,
        anchorRect: RectF = originRect.copy(),
        locationGenerator: ((indicatorAnchorRect: RectF, bitmap: Bitmap) -> PointF)
) {
    try {
        // The anchor is copied, then mapped by the shape matrix (if any) and then by the render
        // matrix, so the location generator receives canvas coordinates and the caller's rect is
        // left unchanged.
        val screenRect = anchorRect.copy()
        shapeMatrix?.mapRect(screenRect)
        renderContext.matrix.mapRect(screenRect)
        // Only the render matrix is passed to the resource loader.
        val concatMatrix = Matrix().apply {
            postConcat(renderContext.matrix)
        }
        val bitmap = SVGDrawableManager.instance.loadResource(concatMatrix, resId)
        if (bitmap == null) {
            Debug.e(javaClass, "loadIndicatorBitmap fail")
            return
        }
        val point = locationGenerator.invoke(screenRect, bitmap)
        renderContext.canvas.drawBitmap(bitmap, point.x, point.y, null)
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

fun Shape.getBoundingRectWithDrawable(resId: Int, matrix: Matrix = Matrix()): RectF {
    val bounds = RectF(originRect)
    bounds.scaleRect(shapeCreateArgs.displayScale)
    val bitmap = SVGDrawableManager.instance.loadResource(matrix, resId)
    bitmap?.let {
        // Negative insets grow the bounds on both sides, e.g. a 10x20 rect with a 4x6 bitmap
        // becomes 14x32.
        bounds.inset(-it.width.toFloat() / 2, -it.height.toFloat())
    }
    return bounds
}

fun Shape.getDrawableRect(rectF: RectF, resId: Int, matrix: Matrix = Matrix()): RectF {
    val bitmap = SVGDrawableManager.instance.loadResource(matrix, resId)
    val copyRect = rectF.copy()
    return bitmap?.let {
        // Example: left 100, top 50 and a 20x10 bitmap give RectF(90, 40, 110, 50).
        val xValue = copyRect.left - it.width / 2F
        val yValue =  copyRect.top - it.height
        return@let RectF(
                xValue,
                yValue,
                xValue + it.width,
                yValue + it.height
        )
    } ?: copyRect
}

fun Shape.getExcerptShapeIndicatorAnchorRect(): RectF {
    val result = RectF()
    if (!ShapeTypes.isTextExcerptShape(this)) {
        return result
    }
    val touchPoints: List<TouchPoint> = points.points
    // With fewer than two points the rect stays empty; otherwise the first two points are its
    // corners.
    if (touchPoints.size > 1) {
        result.set(touchPoints[0].x, touchPoints[0].y, touchPoints[1].x, touchPoints[1].y)
    }
    result.translateCoordinates(originRect.copy())
    return result
}
