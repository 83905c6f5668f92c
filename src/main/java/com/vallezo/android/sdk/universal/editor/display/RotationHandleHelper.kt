/*
 * Places a selected shape's rotation handle in render coordinates. The corners of the shape's
 * points bounding rect are mapped through the shape matrix combined with the render matrix. The
 * handle is then placed a margin away from the midpoint of one side, trying sides until it lands
 * inside the limit rect. The bound-rect method reuses this to cover both the stroked shape and the
 * handle icon.
 */
package com.vallezo.android.sdk.universal.editor.display

import android.graphics.Matrix
import android.graphics.RectF
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.averageScale
import com.vallezo.android.sdk.base.extension.concat
import com.vallezo.android.sdk.base.extension.expand
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.note.common.shape.universal.UniversalShape

/**
 * 计算旋转点坐标，用于展示旋转 icon
 */
internal object RotationHandleHelper {

    fun findRotationPoint(shape: UniversalShape, limitRect: RectF, renderMatrix: Matrix, extraMargin: Number = 0F): TouchPoint {
        val matrix = shape.shapeMatrix.concat(renderMatrix)
        val scale = matrix.averageScale
        // Stroke width is scaled by the combined matrix's average scale, so a width of 4 at scale
        // 2 gives a half width of 4.
        val strokeWidth = shape.strokeWidth * scale
        val strokeHalfWidth = strokeWidth / 2

        // get shape points
        val boundingRect = shape.pointsBoundingRect
        val originalVertexPoints = GeometryUtils.vertexPoints(boundingRect)
        val vertexPoints = GeometryUtils.transform(originalVertexPoints, matrix)

        // find the side to display the rotation point
        val distance = strokeHalfWidth + rotationPointMargin + extraMargin.toFloat()
        // The first handle inside limitRect wins; if none fits, side 3 is used even outside it.
        for (pointIndex in listOf(3,2,1,0)) {
            val point = findHandlePointAtSide(pointIndex, vertexPoints, distance)
            if (limitRect.contains(point.x, point.y)) {
                return point
            }
        }
        return findHandlePointAtSide(3, vertexPoints, distance)
    }

    fun findHandlePointAtSide(pointIndex: Int, vertexPoints: List<TouchPoint>, distance: Float): TouchPoint {
        val boundCenter = GeometryUtils.gravityCenter(vertexPoints)
        // Side k joins vertex k-1 and vertex k, with side 0 joining vertex 3 to vertex 0. Other
        // indices fall back to side 3, and four vertices are required.
        val sideCenter = when(pointIndex) {
            0 -> TouchPointPair(vertexPoints[3], vertexPoints[0]).center()
            1 -> TouchPointPair(vertexPoints[0], vertexPoints[1]).center()
            2 -> TouchPointPair(vertexPoints[1], vertexPoints[2]).center()
            3 -> TouchPointPair(vertexPoints[2], vertexPoints[3]).center()
            else -> TouchPointPair(vertexPoints[2], vertexPoints[3]).center()
        }
        val symmetryPosition = GeometryUtils.findSymmetricalPoint(boundCenter, sideCenter)
        val rotationPointPair = TouchPointPair(sideCenter, symmetryPosition)
        // The handle lies distance along the line from the side's midpoint toward the point
        // findSymmetricalPoint derives from the centre and that midpoint.
        return rotationPointPair.findPointOnVector(distance)
    }

    fun findBoundRectIncludingRotationPoint(shape: UniversalShape, limitRect: RectF, renderMatrix: Matrix, extraMargin: Number = 0F): RectF {
        val matrix = shape.shapeMatrix.concat(renderMatrix)
        val scale = matrix.averageScale
        val strokeWidth = shape.strokeWidth * scale
        val strokeHalfWidth = strokeWidth / 2

        // get shape points
        val boundingRect = shape.pointsBoundingRect
        val originalVertexPoints = GeometryUtils.vertexPoints(boundingRect)
        val vertexPoints = GeometryUtils.transform(originalVertexPoints, matrix)
        val shapeBoundRect = GeometryUtils.boundRect(vertexPoints).expand(strokeHalfWidth)

        // The margin grows by half the icon size, so the united point lies half an icon further on
        // than the drawn handle's centre; limitRect is tested with this larger margin.
        val handlePoint = findRotationPoint(shape, limitRect, renderMatrix, extraMargin.toFloat() + rotationPointSize / 2)
        shapeBoundRect.union(handlePoint.x, handlePoint.y)
        return shapeBoundRect
    }

}
