/*
 * Responds to a hit on a universal shape in one of two ways. If the shape handler manager is in
 * selection mode, it delegates to HandleHitTestShapeAndStartTransformAction. Otherwise it fetches
 * the shape's reference shapes, deletes the shape together with the merged references without
 * invalidation, and starts StartEditUniversalShapeAction with the reference shapes attached. In
 * both cases, the inner result is discarded and the action emits itself.
 */
package com.vallezo.android.sdk.universal.editor.action.shape

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.universal.UniversalShape
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.universalshape.StartEditUniversalShapeAction
import com.vallezo.android.sdk.universal.editor.extension.shapeHandlerManager

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

class HandleHitTestUniversalShapeAction(editorBundle: EditorBundle, val hitTestShape: Shape, val touchPoint: TouchPoint): RxBaseAppAction<HandleHitTestUniversalShapeAction>(editorBundle) {
    override fun create(): Observable<HandleHitTestUniversalShapeAction> {
        return Observable.just(this)
            .flatMap { hitTestSelectionOrEdit() }
            .map { this }
    }

    private fun hitTestSelectionOrEdit(): Observable<*> {
        return if (editorBundle.shapeHandlerManager().isSelectionHandler()) {
            HandleHitTestShapeAndStartTransformAction(editorBundle, hitTestShape, touchPoint).build()
        } else {
            hitTestAndEditUniversalShape()
        }
    }

    private fun hitTestAndEditUniversalShape(): Observable<*> {
        val universalShape = hitTestShape as UniversalShape? ?: return Observable.just(this)
        // shapeList starts with the universal shape, and MergeReferenceShapesFunction appends the
        // merged references, so the later delete covers both.
        val shapeList = mutableListOf<Shape>(universalShape)
        // Kept separate from shapeList: it receives only getReferenceShapeList and is handed to
        // the edit action rather than deleted here.
        val referenceShapes: MutableList<Shape> = mutableListOf()
        return Observable.just(this).flatMap {
            GetReferenceShapeAction(editorBundle, shapeList).build()
                .doOnNext(CollectReferenceShapesConsumer(referenceShapes))
                // Combine main shapes and reference shapes together for subsequent operations
                .map(MergeReferenceShapesFunction(shapeList))
        }.flatMap {
            // flatMap subscribes here only after the merge map has emitted, so shapeList already
            // holds every shape to delete.
            DeleteShapesAction(editorBundle, shapeList, invalidate = false).build()
        }.flatMap {
            // referenceShapes is assigned before build, so the edit action has them when it runs.
            StartEditUniversalShapeAction(editorBundle, universalShape, true).also {
                it.referenceShapes = referenceShapes
            }.build()
        }
    }

    private class CollectReferenceShapesConsumer(val list: MutableList<Shape>): Consumer<GetReferenceShapeAction> {
        override fun accept(it: GetReferenceShapeAction) {
            list.safeAddAll(it.getReferenceShapeList())
        }
    }

    private class MergeReferenceShapesFunction(val list: MutableList<Shape>): Function<GetReferenceShapeAction, Boolean> {
        override fun apply(it: GetReferenceShapeAction): Boolean {
            // The Boolean from addAll only serves as the emitted value; the next flatMap ignores
            // it.
            return list.addAll(it.mergeShapeList())
        }
    }
}
