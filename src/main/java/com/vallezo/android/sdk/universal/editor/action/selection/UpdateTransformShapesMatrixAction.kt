/*
 * Emits the same shape list it was given, changed in place only when a TransformHandler is active
 * and it yields a matrix for the anchor shape. Otherwise the list is emitted untouched.
 */
package com.vallezo.android.sdk.universal.editor.action.selection

import android.graphics.Matrix

import com.vallezo.android.sdk.base.extension.invertMatrix
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.handlerManager
import com.vallezo.android.sdk.universal.editor.handler.shape.TransformHandler

import io.reactivex.rxjava3.core.Observable

/**
 * Applies the inverse of the anchor shape's transform matrix, taken from the active
 * [TransformHandler], to the given shapes.
 */
class UpdateTransformShapesMatrixAction(editorBundle: EditorBundle,
                                        private val anchorShape: Shape,
                                        private val shapeList: List<Shape>) : RxBaseAppAction<List<Shape>>(editorBundle) {

    override fun create(): Observable<List<Shape>> {
        // When the active handler is not a TransformHandler, the list is emitted unchanged.
        val handler = editorBundle.handlerManager().shapeHandlerManager.activeHandler as? TransformHandler ?:
        return Observable.just(shapeList)
        var matrix: Matrix? = null
        // The first non-null matrix among the returned entries is used, and any later entries are
        // ignored.
        for ((_, value) in handler.shapeTransformBean.getTransformShapeMatrix(listOf(anchorShape))) {
            if (value != null) {
                matrix = value
                break
            }
        }
        // If no entry had a matrix, no shape is modified.
        matrix?.let { transformMatrix ->
            shapeList.forEach {
                // The inverted matrix is post-concatenated onto each shape in shapeList.
                it.postConcat(transformMatrix.invertMatrix())
            }
        }
        return Observable.just(shapeList)
    }

}
