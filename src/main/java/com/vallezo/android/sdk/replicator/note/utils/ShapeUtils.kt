/*
 * Splits a shape's transform into an upright box and a rotation angle. It then uses that split to
 * apply everything except the rotation to a point list, leaving the rotation in a separate draw
 * matrix returned to the caller.
 */
package com.vallezo.android.sdk.replicator.note.utils

import android.graphics.Matrix
import android.graphics.RectF
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.base.extension.getMatrixRotateAngel
import com.vallezo.android.sdk.replicator.note.data.shape.TransformRectF

object ShapeUtils {

    /**
     * Width and height come from the mapped top and left edge lengths, and the box is centered on
     * the mapped center without rotation: a 10x20 rect scaled by 2 and rotated 90 degrees gives a
     * 20x40 box.
     */
    fun getTransformRect(originRectF: RectF, matrix: Matrix): TransformRectF {
        val transformRectF = TransformRectF()

        val tl = TouchPoint(originRectF.left, originRectF.top).apply { applyMatrix(matrix) }
        val tr = TouchPoint(originRectF.right, originRectF.top).apply { applyMatrix(matrix) }
        val bl = TouchPoint(originRectF.left, originRectF.bottom).apply { applyMatrix(matrix) }
        val cc = TouchPoint(originRectF.centerX(), originRectF.centerY()).apply { applyMatrix(matrix) }
        val dis1 = TouchPoint.getPointDistance(tl.x, tl.y, bl.x, bl.y)
        val dis2 = TouchPoint.getPointDistance(tl.x, tl.y, tr.x, tr.y)
        val transformRectF1 = RectF(cc.x - dis2 / 2, cc.y - dis1 / 2, cc.x + dis2 / 2, cc.y + dis1 / 2)
        val angle = getMatrixRotateAngel(matrix, originRectF)
        transformRectF.originRectF = transformRectF1
        transformRectF.angle = angle

        return transformRectF
    }

    fun migrateAbsPoints(pointList: TouchPointList, shapeMatrix: Matrix?, shapeType: Int): Matrix {
        val allDrawMatrix = Matrix(shapeMatrix)
        val drawMatrix = Matrix()

        // boundingRect must be non-null, or this throws.
        val transformRectF = getTransformRect(pointList.boundingRect!!, allDrawMatrix)
        // Rotating by -angle about the box center takes the rotation out of the matrix before it
        // is applied to the points in place. drawMatrix holds the matching +angle, so drawing the
        // new points through it gives the original transform.
        allDrawMatrix.postRotate(-transformRectF.angle, transformRectF.originCenterX, transformRectF.originCenterY)
        drawMatrix.postRotate(transformRectF.angle, transformRectF.originCenterX, transformRectF.originCenterY)
        pointList.applyMatrix(allDrawMatrix)
        return drawMatrix
    }
}
