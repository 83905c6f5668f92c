/*
 * Rotates a selection of shapes and redraws its selection rectangle. Before create runs, callers
 * configure it through the chained setters. create works out the angle on the calling thread, then
 * applies it to the selection rect on the main UI scheduler. It rotates the shape matrices about
 * the pivot on the note scheduler, and returns to the main UI scheduler to run
 * DrawSelectionRectAction. Without a selection rect in the render context, it emits itself and
 * does nothing else.
 */
package com.vallezo.android.sdk.universal.editor.action.selection

import android.graphics.PointF
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.doOnNextIfTrue
import com.vallezo.android.sdk.base.extension.ensureList
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.RotateType
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.selection.SelectionRect
import com.vallezo.android.sdk.note.common.data.shape.ShapeTransformAction
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.utils.ShapeMatrixUtils
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import io.reactivex.rxjava3.core.Observable

class RotateAction(
    editorBundle: EditorBundle,
    private val renderContext: RenderContext,
    private val virtualBoxInfo: BoxInfo,
    private val shapes: List<Shape>
) : RxBaseAppAction<RotateAction>(editorBundle) {

    /**
     * FREEDOM takes the angle from the touch points; any other type uses its own fixed angle.
     */
    private var rotateType : RotateType = RotateType.FREEDOM

    /**
     * These are lateinit, so reading one before its setter has run throws. movedPoint and
     * lastPoint are read only in FREEDOM mode, and pivotPoint only when rotateShapes runs.
     */
    private lateinit var pivotPoint : PointF
    private lateinit var movedPoint : TouchPoint
    private lateinit var lastPoint : TouchPoint

    override fun create(): Observable<RotateAction> {
        // An absent selection rect ends the action before any angle is computed, so the lateinit
        // points are never read in that case.
        val selectionRect = renderContext.selectionRect ?: return Observable.just(this)
        val angle = resolveRotationAngle(selectionRect)
        return Observable.just(this).observeOn(mainUIScheduler).map { applyRotation(selectionRect, angle) }
            .observeOn(editorBundle.noteScheduler()).doOnNextIfTrue {
                rotateShapes(angle, it)
            }.observeOn(mainUIScheduler).flatMap { redrawSelectionRect() }
    }

    fun setRotateType(rotateType: RotateType) : RotateAction {
        this.rotateType = rotateType
        return this
    }

    fun setPivotPoint(pivotPoint: PointF) : RotateAction {
        this.pivotPoint = pivotPoint
        return this
    }

    fun setMovedPoint(movedPoint: TouchPoint) : RotateAction {
        this.movedPoint = movedPoint
        return this
    }

    fun setLastPoint(lastPoint: TouchPoint) : RotateAction {
        this.lastPoint = lastPoint
        return this
    }

    private fun resolveRotationAngle(selectionRect : SelectionRect) : Float {
        return if (rotateType == RotateType.FREEDOM) {
            computeAngle(movedPoint, selectionRect)
        } else rotateType.angle;
    }

    private fun applyRotation(selectionRect : SelectionRect, angle : Float) : Boolean {
        // The selection rect is rotated in place and set back into the render context, so later
        // drawing reads the rotated state.
        val rotate = selectionRect.onRotate(angle)
        renderContext.setSelectionRect(selectionRect)
        return rotate
    }

    private fun rotateShapes(angle: Float, rotated : Boolean) {
        ShapeMatrixUtils.rotate(shapes, angle, pivotPoint)
    }

    private fun redrawSelectionRect() : Observable<RotateAction> {
        // Redraws with the rotation transform type, and maps the result back to this action so the
        // chain's type holds.
        return DrawSelectionRectAction(editorBundle, renderContext, virtualBoxInfo, shapes.ensureList()).configureSelectionRender(false, ShapeTransformAction.Rotation)
            .build().map { this }
    }

    // Angle between the moved point and the last point, measured around the selection's center
    private fun computeAngle(movedPoint: TouchPoint, selectionRect: SelectionRect): Float {
        // The center of originRect is passed through the selection's matrix, so it follows the
        // selection's current transform. For example, if getPointAngle returns 90 for movedPoint
        // and 60 for lastPoint, the angle is 30.
        val centerPoint =
            selectionRect.getMatrixPoint(selectionRect.originRect.centerX(), selectionRect.originRect.centerY())
        return TouchPoint.getPointAngle(movedPoint, TouchPoint(centerPoint.x, centerPoint.y)) -
            TouchPoint.getPointAngle(lastPoint, TouchPoint(centerPoint.x, centerPoint.y))
    }

}
