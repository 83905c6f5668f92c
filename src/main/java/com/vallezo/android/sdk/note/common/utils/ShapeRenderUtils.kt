/*
 * Turns touch point lists into Android Paths and renders a shape into an offscreen bitmap. Both
 * path builders share buildPath, which starts at the first render point, lets the caller add
 * segments, then applies the optional matrix. renderShapeBitmap sizes a bitmap from the shape's
 * transformed origin rect, maps that rect upright onto the bitmap and lets the shape draw itself
 * through a configured RenderContext.
 */
package com.vallezo.android.sdk.note.common.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF

import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.base.extension.boundingRectF
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.geometry.extension.averageQuadTo
import com.vallezo.android.sdk.geometry.extension.lineTo
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.shape.ShapeShaderManager
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeOptions

import kotlin.math.max

object ShapeRenderUtils {

    /**
     * Returns null for a null or empty list, so compose only ever runs with a non-null list of at
     * least one point; the matrix is applied after compose, so segments are added in the list's
     * own coordinates.
     */
    private fun buildPath(
        matrix: Matrix?,
        pointList: TouchPointList?,
        compose: (path: Path) -> Unit
    ): Path? {
        if (pointList == null || pointList.size <= 0) {
            return null
        }
        val renderPoints = pointList.renderPoints
        val path = Path()
        path.moveTo(renderPoints.first().x, renderPoints.first().y)
        compose(path)
        matrix?.let {
            path.transform(it)
        }
        return path
    }

    /**
     * 根据pointList转为Path
     * */
    fun renderShape(matrix: Matrix?, pointList: TouchPointList?): Path? {
        // Smoothed form: segments come from averageQuadTo over all render points, while
        // renderShapeByLineTo joins the same points with straight lines.
        return buildPath(matrix, pointList) { path ->
            path.averageQuadTo(pointList!!.renderPoints)
        }
    }

    fun renderShapeBitmap(
        shape: Shape,
        originRect: RectF = ShapeRectUtils.getShapeOriginRectWithWidth(shape),
        renderOptions: RenderOptions = RenderOptions()
    ): Bitmap? {
        val matrix = shape.shapeMatrix ?: Matrix()
        val transformRect = ShapeMatrixUtils.getTransformRect(originRect, matrix)
        // Sizes truncate toward zero, and any size not positive is raised to 1, so a rect 0.6 wide
        // still gives a bitmap 1 pixel wide instead of a createBitmap failure.
        var width = transformRect.originRectF.width().toInt()
        var height = transformRect.originRectF.height().toInt()
        if (width <= 0 || height <= 0) {
            Debug.i(
                ShapeRenderUtils::class.java,
                "renderShapeBitmap, width/height($width/$height) invalid, transformRect.originRect:${transformRect.originRectF}"
            )
            width = max(1, width)
            height = max(1, height)
        }

        //图形buffer字节数如果超过默认的限制则不再绘制
        val GRALLOC_USAGE_HW_RENDER_BYTES = 0x10000000L
        // The check uses width times height; once that reaches the constant, the shape is logged
        // and null is returned without drawing, so callers must handle a missing bitmap.
        if (width * height >= GRALLOC_USAGE_HW_RENDER_BYTES) {
            Debug.e(
                "renderShapeBitmap oversize: shapeId: ${shape.shapeUniqueId} pageId: ${shape.pageUniqueId} originRect: $originRect matrix: ${shape.shapeMatrix} resource: ${ShapeOptions.getResource(shape)?.relativePath}  width: $width height: $height"
            )
            return null
        }
        val bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas: Canvas = Canvas(bitmap)
        val transformMatrix = Matrix()
        // Undoes the rotation about the origin rect's center, then shifts that rect's top-left to
        // (0,0), so the rotated shape lands upright inside the bitmap.
        transformMatrix.postRotate(
            -transformRect.angle,
            transformRect.originCenterX,
            transformRect.originCenterY
        )
        transformMatrix.postTranslate(
            -transformRect.originRectF.left,
            -transformRect.originRectF.top
        )

        // Context setup must finish before shape.render: drawing is clipped to the bitmap bounds
        // and uses a fresh shader manager on each call.
        var renderContext = RenderContext.create(canvas, Paint(), transformMatrix)
        renderContext.setRenderColorConfig(1)
        renderContext.setBitmap(bitmap)
        renderContext.clipRect = bitmap.boundingRectF()
        renderContext.shapeShaderManager = ShapeShaderManager()
        renderContext.showExcerptIndicator = renderOptions.showExcerptIndicator
        shape.render(renderContext)
        return bitmap
    }

    fun renderShapeByLineTo(matrix: Matrix?, pointList: TouchPointList?): Path? {
        return buildPath(matrix, pointList) { path ->
            path.lineTo(pointList!!.renderPoints)
        }
    }

    /**
     * Per-call drawing switches; by default the excerpt indicator is drawn.
     */
    data class RenderOptions(
        var showExcerptIndicator: Boolean = true
    )
}
