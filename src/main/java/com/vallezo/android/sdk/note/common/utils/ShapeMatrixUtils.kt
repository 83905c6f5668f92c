/*
 * Applies geometric transforms to shapes and builds matrices for them. The list forms of scale,
 * rotate, translate and mirror pass the work to each shape's own handler. The single-shape scale
 * first rotates the shape about its center by the angle read from its matrix, scales it, then
 * rotates it back. Mirroring uses twice the center coordinate as the translate distance, so a
 * coordinate c maps to 2 * center - c. getTransformRect maps a rect's corners through a matrix to
 * recover its size, center and angle, and the remaining helpers build a screen matrix or map
 * single points.
 */
package com.vallezo.android.sdk.note.common.utils

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.view.Surface
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.getMatrixRotateAngel
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.geometry.data.MirrorType
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.replicator.note.data.shape.TransformRectF

object ShapeMatrixUtils {

    /**
     * A null or empty list does nothing; otherwise every shape scales by sx and sy relative to
     * rectF.
     */
    fun scale(shapes: List<Shape>?, sx: Float, sy: Float, rectF: RectF) {
        if (shapes.isNullOrEmpty()) {
            return
        }
        shapes.forEach { it.onScale(sx, sy, rectF) }
    }

    /**
     * The stroke-widened origin rect is mapped through shapeMatrix, or the identity when that is
     * null, to find the shape's angle and center. The shape is rotated by that angle about the
     * center, scaled, then rotated by the negative angle so the net rotation cancels. The order
     * matters, because the scale is applied while the shape is turned. rectangle must be non-null
     * or the !! throws.
     */
    fun scale(shape: Shape, rectangle: RectF?, sx: Float, sy: Float) {
        val shapeRectF = with(ShapeRectUtils) { shape.getShapeOriginRectWithWidth() }
        val transformRect = getTransformRect(shapeRectF, shape.shapeMatrix ?: Matrix())
        val shapeCenter = PointF(transformRect.getOriginCenterX(), transformRect.getOriginCenterY())
        shape.onPreRotate(transformRect.angle, shapeCenter)
        shape.onScale(sx, sy, rectangle!!)
        shape.onPreRotate(-transformRect.angle, shapeCenter)
    }

    fun rotate(shapes: List<Shape>?, angle: Float, centerPoint: PointF) {
        if (shapes.isNullOrEmpty()) {
            return
        }
        shapes.forEach { it.onRotate(angle, centerPoint) }
    }

    fun translate(shapes: List<Shape>?, dx: Float, dy: Float) {
        if (shapes.isNullOrEmpty()) {
            return
        }
        shapes.forEach { it.onTranslate(dx, dy) }
    }

    fun mirror(shapes: List<Shape>?, mirrorType: MirrorType, centerPoint: PointF) {
        if (shapes.isNullOrEmpty()) {
            return
        }
        // Mirroring across the line x = cx is a flip followed by a shift of 2 * cx. For example,
        // with cx = 50 a point at x = 20 becomes -20 + 100 = 80.
        val distance = when (mirrorType) {
            MirrorType.XAxisMirror -> centerPoint.x
            MirrorType.YAxisMirror -> centerPoint.y
        } * 2
        shapes.forEach {
            it.onMirror(mirrorType, distance)
        }
    }

    /**
     * Reduces the center point to the doubled coordinate on the flipped axis, then delegates to
     * the distance overload.
     */
    fun mirror(matrix: Matrix, type: MirrorType, centerPoint: PointF) {
        val axisValue = when (type) {
            MirrorType.XAxisMirror -> centerPoint.x
            MirrorType.YAxisMirror -> centerPoint.y
        }
        mirror(matrix, type, axisValue * 2)
    }

    /**
     * Both steps post-concatenate, so they apply after whatever transform the matrix already
     * holds. The flip is about the origin, and distance then moves the result back across the
     * intended axis.
     */
    fun mirror(matrix: Matrix, type: MirrorType, distance: Float) {
        when (type) {
            MirrorType.XAxisMirror -> {
                matrix.postScale(-1f, 1f)
                matrix.postTranslate(distance, 0f)
            }
            MirrorType.YAxisMirror -> {
                matrix.postScale(1f, -1f)
                matrix.postTranslate(0f, distance)
            }
        }
    }

    /**
     * Translates by the view origin, rotates by the window angle, then shifts by the shorter
     * and/or longer real screen size depending on the surface rotation. ROTATION_0 adds no shift,
     * and any other rotation value also leaves the matrix unshifted.
     */
    fun getNoRotationPointMatrix(renderContext: RenderContext): Matrix {
        val screenRotation = renderContext.renderMeasure.windowRotation
        val screenOrigin = renderContext.renderMeasure.viewPoint
        val noRotationMatrix = Matrix()
        noRotationMatrix.postTranslate(screenOrigin.x * 1F, screenOrigin.y * 1F)
        noRotationMatrix.postRotate(renderContext.renderMeasure.windowAngle.toFloat())
        when (screenRotation) {
            Surface.ROTATION_0 -> {
            }
            Surface.ROTATION_90 -> {
                noRotationMatrix.postTranslate(ResManager.getShorterRealScreenSize() * 1F, 0F)
            }
            Surface.ROTATION_180 -> {
                noRotationMatrix.postTranslate(ResManager.getShorterRealScreenSize() * 1F, ResManager.getLongerRealScreenSize() * 1F)
            }
            Surface.ROTATION_270 -> {
                noRotationMatrix.postTranslate(0F, ResManager.getLongerRealScreenSize() * 1F)
            }
        }
        return noRotationMatrix
    }

    /**
     * Width is the distance from the mapped top-left to the mapped top-right corner, and height is
     * the distance from the mapped top-left to the mapped bottom-left corner. The returned rect is
     * axis-aligned, centered on the mapped center, with the rotation kept separately in angle. For
     * example, a 10x4 rect under a 90 degree rotation gives a 10x4 rect, not a 4x10 box, around
     * the new center.
     */
    fun getTransformRect(originRectF: RectF, matrix: Matrix): TransformRectF {
        val transformRect = TransformRectF()
        val originLeftTopPoint =
            TouchPoint(originRectF.left, originRectF.top).also { it.applyMatrix(matrix) }
        val originRightTopPoint =
            TouchPoint(originRectF.right, originRectF.top).also { it.applyMatrix(matrix) }
        val originLeftBottomPoint =
            TouchPoint(originRectF.left, originRectF.bottom).also { it.applyMatrix(matrix) }
        val originCenterPoint =
            TouchPoint(originRectF.centerX(), originRectF.centerY()).also { it.applyMatrix(matrix) }
        val newHeight = TouchPoint.getPointDistance(
            originLeftTopPoint.x,
            originLeftTopPoint.y,
            originLeftBottomPoint.x,
            originLeftBottomPoint.y
        )
        val newWidth = TouchPoint.getPointDistance(
            originLeftTopPoint.x,
            originLeftTopPoint.y,
            originRightTopPoint.x,
            originRightTopPoint.y
        )
        val boundingRect = RectF(
            originCenterPoint.x - newWidth / 2,
            originCenterPoint.y - newHeight / 2,
            originCenterPoint.x + newWidth / 2,
            originCenterPoint.y + newHeight / 2
        )
        val angle = matrix.getMatrixRotateAngel(originRectF)
        transformRect.originRectF = boundingRect
        transformRect.angle = angle
        return transformRect
    }

    fun matrixTouchPoint(src: TouchPoint, matrix: Matrix): TouchPoint {
        // The input point is not modified; only x and y of the copy are replaced by the mapped
        // coordinates.
        val dst = TouchPoint(src)
        val points = floatArrayOf(src.x, src.y)
        matrix.mapPoints(points)
        dst.x = points[0]
        dst.y = points[1]
        return dst
    }
}
