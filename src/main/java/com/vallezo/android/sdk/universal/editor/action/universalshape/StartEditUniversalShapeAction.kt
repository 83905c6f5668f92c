/*
 * Reopens an existing universal shape for editing as one Rx pipeline. On the main UI scheduler it
 * records the active provider name, runs StartUniversalShapeAction without a user provider, and
 * looks up the visible box info for the shape's page. On the note scheduler it then folds the
 * shape's transforming matrix into its shape matrix. Finally it posts a UniversalShapeEditEvent
 * whose touch point is the shape's first point mapped through both matrices. referenceShapes is
 * read only when that event is built, so it must be assigned before the pipeline reaches that
 * step.
 */
package com.vallezo.android.sdk.universal.editor.action.universalshape

import android.graphics.Matrix

import com.vallezo.android.sdk.base.extension.copy
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.extension.toDownTouchData
import com.vallezo.android.sdk.geometry.extension.toUpTouchData
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.shape.universal.UniversalShape
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.findVisibleBoxInfoByNotePageId
import com.vallezo.android.sdk.universal.editor.events.note.UniversalShapeEditEvent
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.shapeHandlerManager

import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.note.common.shape.ShapeOptions.getTransformingMatrix
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.noteRenderMatrix

/**
 * Edit the universal shape already exists.
 */
class StartEditUniversalShapeAction(editorBundle: EditorBundle, private val shape: UniversalShape, private val showMenu: Boolean) : RxBaseAppAction<StartEditUniversalShapeAction>(editorBundle) {
    /**
     * Captured before StartUniversalShapeAction runs, so it holds the name of the provider that
     * was active before the switch.
     */
    private var providerName: String = ""
    /**
     * Passed unchanged into the edit event and read only when postShapeEditEvent runs, so assign
     * it before subscribing.
     */
    var referenceShapes: List<Shape> = listOf()

    override fun create(): Observable<StartEditUniversalShapeAction> =
        Observable.just(this)
            .observeOn(mainUIScheduler)
            .doOnNext {
                providerName = editorBundle.shapeHandlerManager().activeProviderName
            }
            .flatMap {
                StartUniversalShapeAction(editorBundle, userProvider = false).build()
            }
            .flatMap {
                // The start action's result is dropped here, and only the page's box info flows
                // on; its virtualPageBoxInfo feeds the event.
                findVisibleBoxInfoByNotePageId(shape.pageUniqueId)
            }
            .observeOn(editorBundle.noteScheduler())
            .doOnNext {
                // Must run before the event is posted, so the touch point is mapped with the
                // already updated shape matrix.
                applyShapeMatrix()
            }
            .doOnNext {
                postShapeEditEvent(it.virtualPageBoxInfo)
            }
            .map {
                this
            }

    private fun postShapeEditEvent(virtualPageBoxInfo: BoxInfo?) {
        // A shape with no points posts no event at all.
        val touchPoint = shape.points.points.firstOrNull() ?: return
        // The point goes through the shape matrix first and the page's render matrix second, in
        // that order.
        touchPoint.mapMatrix(shape.shapeMatrix)
        touchPoint.mapMatrix(virtualPageBoxInfo?.let { it.noteRenderMatrix() })
        editorBundle.postEvent(UniversalShapeEditEvent(shape,
            touchPoint.toDownTouchData(),
            touchPoint.toUpTouchData(),
            showMenu,
            referenceShapes,
            false))
    }

    /**
     * Applies the shape's transforming matrix on top of its shape matrix,
     * then refreshes the shape's feature and bounds.
     */
    private fun applyShapeMatrix() : UniversalShape {
        // Starting from identity and post-concatenating applies the old shape matrix first, then
        // the transforming matrix. For example, a translate by (10,0) followed by a scale of 2
        // takes a point at (0,0) to (10,0), then to (20,0).
        val updatedMatrix = Matrix()
        updatedMatrix.postConcat(shape.shapeMatrix.copy())
        updatedMatrix.postConcat(shape.getTransformingMatrix())
        shape.shapeMatrix = updatedMatrix
        // Feature and bounds are refreshed only after the new matrix is assigned, so both are
        // computed from it.
        shape.updateFeature()
        shape.updateShapeRect()
        return shape
    }

}
