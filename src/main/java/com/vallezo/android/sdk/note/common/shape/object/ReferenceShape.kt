package com.vallezo.android.sdk.note.common.shape.`object`

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Region
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.base.extension.copy
import com.vallezo.android.sdk.base.extension.ensureList
import com.vallezo.android.sdk.base.extension.getMatrixByValues
import com.vallezo.android.sdk.base.extension.getMatrixValue
import com.vallezo.android.sdk.base.extension.invertMatrix
import com.vallezo.android.sdk.base.extension.mapPoint
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.note.common.data.erase.EraseBean
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.shape.SplitShapeResult
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.utils.ShapeCopyUtils
import com.vallezo.android.sdk.note.extension.getPointsBoundingRect

/**
 * Draws targetShape placed by the reference matrix stored in shapeReferenceBean. Hit tests and
 * erasing map coordinates back into target space through the inverse of that matrix.
 */
class ReferenceShape() : ObjectShape() {

    var targetShape: Shape? = null

    override var type: Int = 2000

    /**
     * Without a target this is an empty rect.
     */
    override val pointsBoundingRect: RectF
        get() = targetShape?.getPointsBoundingRect() ?: RectF()

    override val renderPoints: TouchPointList
        get() {
            val points = targetShape?.renderPoints ?: super.renderPoints
            val matrix = Matrix()
            // The target's own matrix is applied first, then the reference matrix. The result is
            // built on a clone of the points.
            targetShape?.let { matrix.postConcat(it.shapeMatrix) }
            matrix.postConcat(getReferenceMatrix())
            return points.clone().apply { applyMatrix(matrix) }
        }

    override var strokeColor: Int
        get() = targetShape?.strokeColor ?: super.strokeColor
        set(value) {
            // Writes go through to the target. Without a target the value is dropped.
            targetShape?.let { it.strokeColor = value }
        }
    override var strokeWidth: Float
        get() = targetShape?.strokeWidth ?: super.strokeWidth
        set(value) {
            targetShape?.let { it.strokeWidth = value }
        }

    override fun hitTest(x: Float, y: Float, radius: Float): Boolean {
        // With no target, every hit test returns false.
        val point = mapPointToTarget(x, y)
        return targetShape?.hitTest(point.x, point.y, radius) ?: false
    }

    override fun hitTest(x0: Float, y0: Float, x1: Float, y1: Float): Boolean {
        val point0 = mapPointToTarget(x0, y0)
        val point1 = mapPointToTarget(x1, y1)
        return targetShape?.hitTest(point0.x, point0.y, point1.x, point1.y) ?: false
    }

    override fun hitTestPoint(x0: Float, y0: Float, x1: Float, y1: Float): List<TouchPoint>? {
        val point0 = mapPointToTarget(x0, y0)
        val point1 = mapPointToTarget(x1, y1)
        return targetShape?.hitTestPoint(point0.x, point0.y, point1.x, point1.y)
    }

    override fun hitTestPoints(pointList: TouchPointList, radius: Float): Boolean {
        val matrix = getInverseReferenceMatrix()
        val touchPoints = pointList.clone().apply {
            this.points.forEach { point -> point.mapMatrix(matrix) }
        }
        return targetShape?.hitTestPoints(touchPoints, radius) ?: false
    }

    override fun intersectRegion(region: Region, transform: Matrix): Boolean {
        // Order is target shape matrix, then reference matrix, then the caller's transform.
        val matrix = ShapeTypes.getTargetShape(this).shapeMatrix.copy()
        matrix.postConcat(getReferenceMatrix())
        matrix.postConcat(transform)
        return targetShape?.intersectRegion(region, matrix) ?: super.intersectRegion(region, transform)
    }

    override fun lowLatencyFlush(renderContext: RenderContext, partialRefresh: Boolean): Boolean {
        return targetShape?.lowLatencyFlush(renderContext, partialRefresh) ?: false
    }

    override fun lowLatencyRender(renderContext: RenderContext): Boolean {
        return targetShape?.lowLatencyRender(renderContext) ?: false
    }

    /**
     * The given transform is replaced by identity. Placement changes go through
     * updateReferenceMatrix instead.
     */
    override fun postConcat(transform: Matrix) {
        super.postConcat(Matrix())
    }

    override fun render(renderContext: RenderContext): Boolean {
        // A hidden reference counts as rendered.
        if (!ShapeOptions.isVisible(this)) {
            return true
        }
        return renderWithReferenceMatrix(renderContext) {
            targetShape?.let {
                // The target takes this shape's transparency flag before every draw.
                ShapeOptions.setTransparent(it, ShapeOptions.isTransparent(this))
            }
            targetShape?.render(renderContext) ?: false
        }
    }

    override fun split(eraseBean: EraseBean): SplitShapeResult {
        // Changes the caller's eraseBean in place, moving its points into target space.
        mapEraseBean(eraseBean)
        val splitShapeResult = targetShape?.split(eraseBean)
        splitShapeResult?.splitShapes?.forEach { shape ->
            shape.pageUniqueId = pageUniqueId
            shape.postConcat(getReferenceMatrix())
        }
        return splitShapeResult ?: SplitShapeResult()
    }

    /**
     * The reference matrix is applied before the context matrix. The original matrix is restored
     * in finally, and exceptions are logged and reported as false.
     */
    fun renderWithReferenceMatrix(renderContext: RenderContext, render: () -> Boolean): Boolean {
        val matrix = renderContext.matrix
        return try {
            renderContext.matrix = Matrix().also {
                it.postConcat(getReferenceMatrix())
                it.postConcat(matrix)
            }
            render.invoke()
        } catch (e: Exception) {
            Debug.d(e)
            false
        } finally {
            renderContext.matrix = matrix
        }
    }

    fun getInverseReferenceMatrix(): Matrix {
        val matrix = Matrix().also {
            it.postConcat(getReferenceMatrix())
        }
        return matrix.invertMatrix()
    }

    fun getReferenceMatrix(): Matrix {
        return shapeReferenceBean?.matrixValues.getMatrixByValues()
    }

    fun mapTouchPoints(touchPoints: MutableList<TouchPoint>): MutableList<TouchPoint> {
        // Each point is copied, so the input list is left unchanged.
        val prevPoints = ArrayList<TouchPoint>(touchPoints.size)
        touchPoints.forEach { point ->
            val newPoint = point.copy()
            val mappedPoint = mapPointToTarget(newPoint.x, newPoint.y)
            newPoint.x = mappedPoint.x
            newPoint.y = mappedPoint.y
            prevPoints.add(newPoint)
        }
        return prevPoints.toMutableList()
    }

    fun mapPointToTarget(x: Float, y: Float): PointF {
        return getInverseReferenceMatrix().mapPoint(PointF(x, y))
    }

    fun mapEraseBean(eraseBean: EraseBean) {
        eraseBean.setErasePoints(mapTouchPoints(eraseBean.erasePoints.ensureList().toMutableList()))
        eraseBean.eraseShape?.let { shape ->
            val newShape = ShapeCopyUtils.cloneNewShape(shape, shape.type)
            newShape.points = TouchPointList(mapTouchPoints(newShape.points.points))
            newShape.updatePoints()
            eraseBean.setEraseShape(newShape)
        }
    }

    fun updateReferenceMatrix(newMatrix: Matrix) {
        shapeReferenceBean?.matrixValues = newMatrix.getMatrixValue()
        // The rect depends on the reference matrix, so it must be rebuilt after every change to
        // it.
        updateShapeRect()
    }

    override fun updateShapeRect() {
        val matrix = Matrix()
        matrix.postConcat(getReferenceMatrix())
        originRect = targetShape?.boundingRect ?: RectF()
        // The target's rect is copied before mapping, so the target keeps its own rect. originRect
        // and boundingRect end up equal.
        val newRect = originRect.copy()
        matrix.mapRect(newRect)
        originRect = newRect
        boundingRect = RectF(originRect)
    }
}
