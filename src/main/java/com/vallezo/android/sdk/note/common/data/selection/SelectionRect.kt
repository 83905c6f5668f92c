package com.vallezo.android.sdk.note.common.data.selection

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.base.extension.copy
import com.vallezo.android.sdk.base.extension.invertMatrix
import com.vallezo.android.sdk.base.extension.mapPoint
import com.vallezo.android.sdk.geometry.data.MirrorType
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.shape.RectCorner
import com.vallezo.android.sdk.note.common.data.shape.ShapeTransformAction
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.utils.ShapeMatrixUtils
import com.vallezo.android.sdk.note.common.utils.ShapeRectUtils.getBoundingRectWithWidth
import com.vallezo.android.sdk.note.common.utils.ShapeRectUtils.getShapeOriginRectWithWidth
import kotlin.math.abs

/**
 * The selection box around the shapes being transformed: originRect in page space, untransformed,
 * and matrix, the transform applied to it since the selection started. Handles (corners, edge
 * midpoints, rotation and quick-copy) are hit-tested in originRect's own space.
 */
class SelectionRect() {

    var originRect: RectF = RectF()
    var matrix: Matrix = Matrix()
    /**
     * Page to screen matrix of the note the selection lies on; null until a caller sets it.
     */
    var renderMatrix: Matrix? = null
    /**
     * Page to render scale; handle sizes are given in render pixels and divided by it.
     */
    var renderScale: Float = 1f
    var limitRect: RectF? = null
    var visibleRect: RectF = RectF()
    var singleSelection = false
    var isQuickCopyEnable = true
    var customSelectionMinSize: Float = SELECTION_MIN_SIZE
    var trackPointList: TouchPointList? = null
    var rotateHandlerPoint: PointF = PointF()
        private set
    private var rotationHandleOnTop = true

    val isSingleSelection: Boolean
        get() = singleSelection

    val selectionMatrix: Matrix
        get() = matrix

    /**
     * The bounds of originRect after the selection matrix.
     */
    val boundRect: RectF
        get() = RectF(originRect).also { matrix.mapRect(it) }

    val centerPoint: PointF
        get() = getMatrixPoint(originRect.centerX(), originRect.centerY())

    constructor(originRect: RectF, matrix: Matrix) : this() {
        this.originRect = originRect
        this.matrix = matrix
        updateRotationPosition(null)
    }

    constructor(other: SelectionRect?) : this() {
        other ?: return
        originRect = RectF(other.originRect)
        matrix = Matrix(other.matrix)
        renderMatrix = other.renderMatrix?.let { Matrix(it) }
        renderScale = other.renderScale
        limitRect = other.limitRect?.let { RectF(it) }
        visibleRect = RectF(other.visibleRect)
        singleSelection = other.singleSelection
        isQuickCopyEnable = other.isQuickCopyEnable
        customSelectionMinSize = other.customSelectionMinSize
        trackPointList = other.trackPointList
        rotateHandlerPoint = PointF(other.rotateHandlerPoint.x, other.rotateHandlerPoint.y)
        rotationHandleOnTop = other.rotationHandleOnTop
    }

    fun copy(): SelectionRect = SelectionRect(this)

    fun isEmpty(): Boolean = originRect.isEmpty

    fun getMatrixPoint(x: Float, y: Float): PointF = matrix.mapPoint(x, y)

    /**
     * The point after the selection matrix; the caller maps it on with the note's render matrix.
     */
    fun getRenderMatrixPoint(x: Float, y: Float): PointF = getMatrixPoint(x, y)

    fun getCurrentRenderRotationPoint(renderMatrix: Matrix): PointF = renderMatrix.mapPoint(rotateHandlerPoint)

    fun getCurrentRenderQuickCopyPoint(renderMatrix: Matrix): PointF = renderMatrix.mapPoint(getQuickCopyPoint())

    /**
     * Puts the rotation handle above the top edge, or below the bottom edge when the top one
     * would leave the visible rect (render space).
     */
    fun updateRotationPosition(renderMatrix: Matrix?) {
        val distance = toPageSize(SELECTION_RECT_ROTATION_DISTANCE)
        val top = getMatrixPoint(originRect.centerX(), originRect.top - distance)
        rotationHandleOnTop = true
        if (renderMatrix != null && !visibleRect.isEmpty) {
            val renderTop = renderMatrix.mapPoint(top)
            if (!visibleRect.contains(renderTop.x, renderTop.y)) {
                rotationHandleOnTop = false
            }
        }
        rotateHandlerPoint = if (rotationHandleOnTop) top
        else getMatrixPoint(originRect.centerX(), originRect.bottom + distance)
    }

    private fun getQuickCopyPoint(): PointF {
        val distance = toPageSize(SELECTION_RECT_ROTATION_DISTANCE)
        val y = if (rotationHandleOnTop) originRect.top - distance else originRect.bottom + distance
        return getMatrixPoint(originRect.right, y)
    }

    private fun toPageSize(renderSize: Float): Float = renderSize / (if (renderScale > 0f) renderScale else 1f)

    private fun toRectSpace(x: Float, y: Float): PointF = matrix.invertMatrix().mapPoint(x, y)

    private fun isNear(point: PointF, x: Float, y: Float, tolerance: Float): Boolean {
        return abs(point.x - x) <= tolerance && abs(point.y - y) <= tolerance
    }

    /**
     * Which corner, edge or outside corner of the rect the page point touches.
     */
    fun touchCornerPointHitTest(point: TouchPoint): RectCorner {
        if (originRect.isEmpty) {
            return RectCorner.Undefined
        }
        val p = toRectSpace(point.x, point.y)
        val tolerance = toPageSize(SELECTION_RECT_HANDLER_SIZE) / matrixScale()
        val r = originRect
        val outside = toPageSize(SELECTION_RECT_HANDLER_SIZE) / matrixScale()
        return when {
            isNear(p, r.left, r.top, tolerance) -> RectCorner.LeftTop
            isNear(p, r.right, r.top, tolerance) -> RectCorner.RightTop
            isNear(p, r.left, r.bottom, tolerance) -> RectCorner.LeftBottom
            isNear(p, r.right, r.bottom, tolerance) -> RectCorner.RightBottom
            isNear(p, r.right + outside, r.top - outside, tolerance) -> RectCorner.OutSideRightTop
            isNear(p, r.left - outside, r.top - outside, tolerance) -> RectCorner.OutSideLeftTop
            isNear(p, r.left, r.centerY(), tolerance) -> RectCorner.Left
            isNear(p, r.right, r.centerY(), tolerance) -> RectCorner.Right
            isNear(p, r.centerX(), r.top, tolerance) -> RectCorner.Top
            isNear(p, r.centerX(), r.bottom, tolerance) -> RectCorner.Bottom
            r.contains(p.x, p.y) -> RectCorner.Center
            else -> RectCorner.Undefined
        }
    }

    /**
     * The transform a touch at the page point starts: the handles first, then the body.
     */
    fun V3TouchPointHitTest(shapes: List<Shape>, point: TouchPoint): ShapeTransformAction {
        if (originRect.isEmpty && shapes.isEmpty()) {
            return ShapeTransformAction.Undefined
        }
        val handleTolerance = toPageSize(SELECTION_RECT_HANDLER_SIZE)
        val touch = PointF(point.x, point.y)
        if (isNear(touch, rotateHandlerPoint.x, rotateHandlerPoint.y, handleTolerance)) {
            return ShapeTransformAction.Rotation
        }
        if (isQuickCopyEnable) {
            val copyPoint = getQuickCopyPoint()
            if (isNear(touch, copyPoint.x, copyPoint.y, handleTolerance)) {
                return ShapeTransformAction.QuickCopy
            }
        }
        return when (touchCornerPointHitTest(point)) {
            RectCorner.LeftTop, RectCorner.RightTop, RectCorner.LeftBottom, RectCorner.RightBottom -> ShapeTransformAction.ScaleXY
            RectCorner.Left, RectCorner.Right -> ShapeTransformAction.ScaleX
            RectCorner.Top, RectCorner.Bottom -> ShapeTransformAction.ScaleY
            RectCorner.Center -> ShapeTransformAction.Translate
            else -> ShapeTransformAction.Undefined
        }
    }

    private fun matrixScale(): Float {
        val values = FloatArray(9)
        matrix.getValues(values)
        val scale = Math.sqrt((values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]).toDouble()).toFloat()
        return if (scale > 0f) scale else 1f
    }

    fun isPointInLimitRect(x: Float, y: Float): Boolean {
        return limitRect?.contains(x, y) ?: true
    }

    /**
     * Moves the selection by dx, dy, cut so its bounds stay inside limitRect; returns the move
     * made.
     */
    fun onTranslate(dx: Float, dy: Float): TouchPoint {
        var moveX = dx
        var moveY = dy
        val limit = limitRect
        if (limit != null && !limit.isEmpty) {
            val bound = boundRect
            moveX = clampMove(moveX, bound.left, bound.right, limit.left, limit.right)
            moveY = clampMove(moveY, bound.top, bound.bottom, limit.top, limit.bottom)
        }
        matrix.postTranslate(moveX, moveY)
        rotateHandlerPoint.offset(moveX, moveY)
        return TouchPoint(moveX, moveY)
    }

    private fun clampMove(move: Float, start: Float, end: Float, limitStart: Float, limitEnd: Float): Float {
        if (end - start > limitEnd - limitStart) {
            return 0f
        }
        return when {
            start + move < limitStart -> limitStart - start
            end + move > limitEnd -> limitEnd - end
            else -> move
        }
    }

    /**
     * Scales in the rect's own space, keeping the left (top) edge for a positive factor and the
     * right (bottom) edge for a negative one. Returns false, changing nothing, when the factors
     * are not finite or the rect would get smaller than the minimum size.
     */
    fun onScale(sx: Float, sy: Float): Boolean {
        if (!sx.isFinite() || !sy.isFinite() || sx == 0f || sy == 0f) {
            return false
        }
        val minSize = toPageSize(customSelectionMinSize)
        val newWidth = originRect.width() * abs(sx)
        val newHeight = originRect.height() * abs(sy)
        if ((abs(sx) < 1f && newWidth < minSize) || (abs(sy) < 1f && newHeight < minSize)) {
            return false
        }
        val pivotX = if (sx > 0) originRect.left else originRect.right
        val pivotY = if (sy > 0) originRect.top else originRect.bottom
        matrix.preScale(abs(sx), abs(sy), pivotX, pivotY)
        updateRotationPosition(null)
        return true
    }

    fun onRotate(angle: Float): Boolean {
        if (!angle.isFinite()) {
            return false
        }
        val center = centerPoint
        matrix.postRotate(angle, center.x, center.y)
        updateRotationPosition(null)
        return true
    }

    fun onMirror(mirrorType: MirrorType): Boolean {
        ShapeMatrixUtils.mirror(matrix, mirrorType, centerPoint)
        updateRotationPosition(null)
        return true
    }

    /**
     * Grows a rect too small to grab to the minimum size, around its centre.
     */
    fun expandSelectionRect(scale: Float) {
        val minSize = customSelectionMinSize / (if (scale > 0f) scale else 1f)
        val dx = ((minSize - originRect.width()) / 2f).coerceAtLeast(0f)
        val dy = ((minSize - originRect.height()) / 2f).coerceAtLeast(0f)
        originRect.inset(-dx, -dy)
        updateRotationPosition(null)
    }

    companion object {
        const val SELECTION_RECT_HANDLER_SIZE = 48f
        const val SELECTION_RECT_STRETCH_RECT_WIDTH = 40f
        const val SELECTION_RECT_STRETCH_RECT_HEIGHT = 12f
        const val SELECTION_RECT_STROKE_WIDTH = 2f
        const val SELECTION_RECT_ROTATION_DISTANCE = 40f
        const val SELECTION_MIN_SIZE = 20f

        /**
         * One shape keeps its own frame (origin rect and matrix), so a rotated shape gets a
         * rotated box; several shapes get the bounds of them all. Null when there is nothing to
         * select.
         */
        @JvmStatic
        fun buildSelectionRect(shapes: List<Shape>?, renderContext: RenderContext, limitRect: RectF?): SelectionRect? {
            if (shapes.isNullOrEmpty()) {
                return null
            }
            val selectionRect = if (shapes.size == 1) {
                val shape = shapes[0]
                SelectionRect(shape.getShapeOriginRectWithWidth(), shape.shapeMatrix.copy()).also { it.singleSelection = true }
            } else {
                SelectionRect(shapes.getBoundingRectWithWidth(), Matrix())
            }
            if (selectionRect.originRect.isEmpty && selectionRect.originRect.width() <= 0f && selectionRect.originRect.height() <= 0f) {
                return null
            }
            selectionRect.limitRect = limitRect?.let { RectF(it) }
            selectionRect.renderMatrix = renderContext.matrix
            selectionRect.renderScale = renderContext.renderMeasure.scale
            selectionRect.updateRotationPosition(null)
            return selectionRect
        }
    }
}
