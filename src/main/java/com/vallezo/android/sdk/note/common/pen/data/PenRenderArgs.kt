package com.vallezo.android.sdk.note.common.pen.data

import android.graphics.Matrix
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeCreateArgs

/**
 * What a pen needs to draw one stroke: the pen type, the stroke's create args, colour, width, its
 * points and the matrix to the screen. Setters return this so calls can be chained.
 */
class PenRenderArgs {
    var createArgs: ShapeCreateArgs? = null
        private set
    var penType: Int = 0
        private set
    var color: Int = 0
        private set
    var points: List<TouchPoint> = emptyList()
        private set
    var screenMatrix: Matrix = Matrix()
        private set
    var strokeWidth: Float = 0f
        private set

    fun setCreateArgs(createArgs: ShapeCreateArgs?): PenRenderArgs = also { it.createArgs = createArgs }

    fun setPenType(penType: Int): PenRenderArgs = also { it.penType = penType }

    fun setColor(color: Int): PenRenderArgs = also { it.color = color }

    fun setPoints(points: List<TouchPoint>): PenRenderArgs = also { it.points = points }

    fun setScreenMatrix(screenMatrix: Matrix): PenRenderArgs = also { it.screenMatrix = screenMatrix }

    fun setStrokeWidth(strokeWidth: Float): PenRenderArgs = also { it.strokeWidth = strokeWidth }
}
