/*
 * Refits a link shape to the size its link content needs and can then redraw it. create()
 * hit-tests the visible box under the touch and rebuilds the shape's points on the note scheduler.
 * It then switches to the main UI scheduler and, when render is true, forces the note dirty rect
 * for the box and shape to the display. The hit-tested box also provides the viewport used to
 * measure the link width.
 */
package com.vallezo.android.sdk.universal.editor.action.link

import android.graphics.Matrix
import android.graphics.Paint
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.utils.ShapeLinkUtils
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeLinkBean
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.forceRenderNoteDirtyRectToDisplay
import com.vallezo.android.sdk.universal.editor.action.extension.hitTestVisibleBoxObservable
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import io.reactivex.rxjava3.core.Observable
import kotlin.math.ceil

class UpdateLinkShapeAction(editorBundle: EditorBundle,
                            private val shape: Shape,
                            private val shapeLinkBean : ShapeLinkBean,
                            private val touchPoint: TouchPoint) : RxBaseAppAction<UpdateLinkShapeAction>(editorBundle) {
    /**
     * Replaced by the hit-tested box before updateLinkShape runs; its rect with margin becomes the
     * measuring viewport.
     */
    private var box = BoxInfo()
    /**
     * Read by flatMapIf to decide whether to redraw; nothing in this class sets it.
     */
    var render = false

    override fun create(): Observable<UpdateLinkShapeAction> {
        return hitTestVisibleBoxObservable(touchPoint)
            .doOnNext { box = it }
            .observeOn(editorBundle.noteScheduler())
            .doOnNext { updateLinkShape() }
            .observeOn(mainUIScheduler)
            .flatMapIf({render}, renderDirtyRect())
            .map { this }
    }

    private fun renderDirtyRect(): Observable<UpdateLinkShapeAction> {
        return Observable.just(box)
            .flatMap { forceRenderNoteDirtyRectToDisplay(it , shape) }
            .map { this }
    }

    // Rebuilds the link shape's points so it fits the link's rendered size
    private fun updateLinkShape() {
        // A new render context with a default paint and matrix supplies the measure, and only its
        // viewport is set here.
        val renderMeasure = RenderContext(Paint(), Matrix()).getRenderMeasure()
        renderMeasure.viewPortRect = box.originRectFWithMargin
        val width = ShapeLinkUtils.calculateLinkWidth(shapeLinkBean, renderMeasure)
        val height = ShapeLinkUtils.calculateLinkHeight(shapeLinkBean.isOnlyIconStyle)
        val downPoint = shape.downPoint
        val dragPoint = downPoint.copy()
        dragPoint.applyMatrix(shape.shapeMatrix)
        // If the transformed down point lies left of or above zero, the down point is moved by
        // that amount; for example, a transformed x of -12 raises downPoint.x by 12.
        if (dragPoint.x < 0) {
            downPoint.x -= dragPoint.x
        }
        if (dragPoint.y < 0) {
            downPoint.y -= dragPoint.y
        }
        // The points are cleared and the shape is replayed as a down at the down point and an up
        // at the far corner, so the shape spans from that point by the link's size.
        shape.points.clear()
        shape.onDown(shape.downPoint, shape.downPoint)
        val newPoint = TouchPoint(shape.downPoint)
        // The size is scaled by the render measure and rounded up: a width of 40 at scale 1.5
        // gives 60, and 41 gives 61.5, which rounds up to 62.
        newPoint.x += ceil(width * renderMeasure.scale)
        newPoint.y += ceil(height * renderMeasure.scale)
        shape.onUp(newPoint, newPoint)
        shape.updateShapeRect()
        // The link bean is stored as JSON in the shape text, and the revision id is cleared after
        // the geometry change.
        shape.text = JSONUtils.toJSONString(shapeLinkBean)
        shape.revisionId = ""
    }
}
