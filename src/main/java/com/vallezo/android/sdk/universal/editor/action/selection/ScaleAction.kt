/*
 * Scales the current selection from a drag gesture and then redraws it. The caller sets the down
 * point, the moved point and both scale factors through the chained setters, then subscribes to
 * create. On the main UI scheduler the factors are worked out from the moved point mapped into the
 * selection's unrotated frame, and the rectangle is scaled and stored back in the render context.
 * The shapes are then scaled on the note scheduler, and a DrawSelectionRectAction repaints the
 * selection.
 */
package com.vallezo.android.sdk.universal.editor.action.selection

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.copy
import com.vallezo.android.sdk.base.extension.ensureList
import com.vallezo.android.sdk.base.extension.flatMapIfTrue
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.selection.SelectionRect
import com.vallezo.android.sdk.note.common.data.shape.ShapeTransformAction
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.utils.ShapeMatrixUtils
import com.vallezo.android.sdk.universal.common.utils.LogFileUtils
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler

import io.reactivex.rxjava3.core.Observable

import org.apache.commons.lang3.math.NumberUtils

import kotlin.math.abs
import kotlin.math.min
import kotlin.math.sign

/**
 * If the render context holds a selection rectangle, setDownPoint and setMovedPoint must both be
 * called before create, because every branch of applyScale reads both points.
 */
class ScaleAction(editorBundle: EditorBundle,
                  private val renderContext: RenderContext,
                  private val virtualBoxInfo: BoxInfo,
                  private val shapes: List<Shape>,
                  private var transformAction: ShapeTransformAction) : RxBaseAppAction<ScaleAction>(editorBundle) {
    /**
     * A factor left at DEFAULT_SCALE (0) marks that axis as one to compute from the drag;
     * applyScale reads the pair to pick the mode.
     */
    private var scaleX = DEFAULT_SCALE
    private var scaleY = DEFAULT_SCALE
    private lateinit var downPoint: PointF
    private lateinit var movedPoint: TouchPoint

    companion object {
        const val DEFAULT_SCALE = 0f
    }

    override fun create(): Observable<ScaleAction> {
        // Without a selection rectangle the action emits itself at once, with no scaling and no
        // redraw.
        val rectangle = renderContext.selectionRect ?: return Observable.just(this)
        return Observable.just(this)
                .observeOn(mainUIScheduler)
                .map {
                    applyScale(rectangle)
                }.flatMapIfTrue(scaleSelectionRect(rectangle.copy())).flatMap {
                    drawSelectionRect()
                }
    }

    private fun logAbnormalScale() {
        if (abs(scaleX) >= 1.2f || abs(scaleY) >= 1.2f) {
            LogFileUtils.e(ScaleAction::class.java, "Scale may be abnormal, sx:$scaleX,sy:$scaleY $transformAction")
        }
    }

    /**
     * A down point right of the centre anchors the left edge and gives a positive factor;
     * otherwise the right edge is anchored and the factor is negative. Example: with left 0 and
     * right 100, moving to 150 gives 1.5, and from the left side moving to -50 gives -1.5.
     */
    private fun calculateScaleX(rectangle: SelectionRect): Float {
        val currentPoint = mapMovedPointToRect(rectangle)
        val originRect = rectangle.originRect
        return if (downPoint.x > originRect.centerX()) {
            abs((currentPoint.x - originRect.left) / originRect.width())
        } else {
            -abs((currentPoint.x - originRect.right) / originRect.width())
        }
    }

    private fun calculateScaleY(rectangle: SelectionRect): Float {
        val currentPoint = mapMovedPointToRect(rectangle)
        val originRect = rectangle.originRect
        return if (downPoint.y > originRect.centerY()) {
            abs((currentPoint.y - originRect.top) / originRect.height())
        } else {
            -abs((currentPoint.y - originRect.bottom) / originRect.height())
        }
    }

    /**
     * Undoes the selection's rotation and translation so the point can be compared with
     * originRect. If the matrix cannot be inverted, invertMatrix stays the identity and the point
     * is used unchanged.
     */
    private fun mapMovedPointToRect(rectangle: SelectionRect): TouchPoint {
        val invertMatrix = Matrix()
        rectangle.selectionMatrix.invert(invertMatrix)
        val point = floatArrayOf(movedPoint.x, movedPoint.y)
        invertMatrix.mapPoints(point)
        return TouchPoint(movedPoint).also {
            it.x = point[0]
            it.y = point[1]
        }
    }

    private fun drawSelectionRect(): Observable<ScaleAction> {
        return DrawSelectionRectAction(editorBundle, renderContext, virtualBoxInfo, shapes.ensureList())
                .build().map { this }
    }

    /**
     * Sx 0 with sy 1 scales only horizontally. Sx 1 with sy 0 scales only vertically. Every other
     * pair, including both 0, scales uniformly.
     */
    private fun applyScale(rectangle: SelectionRect): Boolean {
        if (scaleX == DEFAULT_SCALE && scaleY == NumberUtils.FLOAT_ONE.toFloat()) {
            updateScaleX(rectangle)
            logAbnormalScale()
            return rectangle.onScale(scaleX, scaleY).also {
                renderContext.setSelectionRect(rectangle)
            }
        }
        if (scaleY == DEFAULT_SCALE) {
            if (scaleX == NumberUtils.FLOAT_ONE.toFloat()) {
                updateScaleY(rectangle)
            } else {
                updateUniformScale(rectangle)
            }
        } else {
            updateUniformScale(rectangle)
        }
        logAbnormalScale()
        return rectangle.onScale(scaleX, scaleY).also {
            renderContext.setSelectionRect(rectangle)
        }
    }

    /**
     * The shapes are scaled on the note scheduler, then the chain returns to the main UI scheduler
     * for the redraw.
     */
    private fun scaleSelectionRect(rectangle: SelectionRect): Observable<ScaleAction> {
        return Observable.just(rectangle)
                .observeOn(editorBundle.noteScheduler())
                .doOnNext { selectionRect -> scaleShapes(selectionRect, selectionRect.originRect) }
                .observeOn(mainUIScheduler).map { this }
    }

    /**
     * A single selection is scaled through ShapeMatrixUtils, while each shape in a multi-selection
     * scales itself around the shared rectangle.
     */
    private fun scaleShapes(rectangle: SelectionRect, rectF: RectF) {
        shapes.forEach {
            if (rectangle.isSingleSelection) {
                ShapeMatrixUtils.scale(it, rectF, scaleX, scaleY)
            } else {
                it.onScale(scaleX, scaleY, rectF)
            }
        }
    }

    fun setDownPoint(point: PointF): ScaleAction {
        this.downPoint = point.copy()
        return this
    }

    /**
     * Both points are stored as copies, so later changes to the caller's objects do not affect
     * this action.
     */
    fun setMovedPoint(point: TouchPoint): ScaleAction {
        this.movedPoint = TouchPoint(point)
        return this
    }

    fun setSx(sx: Float): ScaleAction {
        this.scaleX = sx
        return this
    }

    fun setSy(sy: Float): ScaleAction {
        this.scaleY = sy
        return this
    }

    private fun updateScaleX(rectangle: SelectionRect) {
        scaleX = calculateScaleX(rectangle)
    }

    private fun updateScaleY(rectangle: SelectionRect) {
        scaleY = calculateScaleY(rectangle)
    }

    /**
     * Example: sx 1.5 and sy -0.8 become 0.8 and -0.8, so each axis keeps its own sign.
     */
    private fun updateUniformScale(rectangle: SelectionRect) {
        // keep the aspect ratio by using the smaller absolute factor on both axes
        updateScaleX(rectangle)
        updateScaleY(rectangle)
        val uniformScale = min(abs(scaleX), abs(scaleY))
        scaleX = sign(scaleX) * uniformScale
        scaleY = uniformScale * sign(scaleY)
    }
}
