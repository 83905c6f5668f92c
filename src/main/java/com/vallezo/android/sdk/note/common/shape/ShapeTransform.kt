package com.vallezo.android.sdk.note.common.shape

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import com.vallezo.android.sdk.geometry.data.MirrorType
import com.vallezo.android.sdk.note.common.data.render.RenderContext

/**
 * Provides methods to modify and retrieve shape transformation information.
 */
interface ShapeTransform {
    /**
     * The transformation matrix of the shape.
     */
    var shapeMatrix: Matrix?

    /**
     * Check if the shape is a closed shape.
     */
    fun isClosedShape(): Boolean

    /**
     * Rotate the shape.
     */
    fun onRotate(angle: Float, pivotPoint: PointF)

    /**
     * Move the shape horizontally and vertically.
     */
    fun onTranslate(dx: Float, dy: Float)

    /**
     * Scale the shape.
     */
    fun onScale(sx: Float, sy: Float, rectF: RectF)

    /**
     * Add a transformation matrix to the shape.
     */
    fun postConcat(matrix: Matrix)

    /**
     * Apply scaling based on the display scale ratio.
     */
    fun scaleDisplayScale(scale: Float)

    /**
     * Retrieve the transformation matrix used to render the shape.
     */
    fun getRenderMatrix(renderContext: RenderContext): Matrix

    /**
     * Mirror the shape vertically/horizontally.
     */
    fun onMirror(type: MirrorType, translateDistance: Float)

    /**
     * Pre-rotate the shape.
     */
    fun onPreRotate(angle: Float, pivotPoint: PointF)
}
