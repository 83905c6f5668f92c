/*
 * Handles a hit on a tape shape in three chained stages: collect the hit shape plus its reference
 * shapes, toggle the tape stroke style of one of them through a note request, then force-render
 * the dirty area that intersects all of them. One mutable list, created in fetchReferenceShapes,
 * carries the shapes through every stage. The small Function and Consumer classes each hold that
 * same list, so each stage emits the list instead of its own upstream result.
 */
package com.vallezo.android.sdk.universal.editor.action.shape

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.request.tape.ToggleTapeShapeStrokeStyleRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.forceRenderIntersectsNoteDirtyRectToDisplay
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.extension.noteBundle

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.filterNormalShapes

class HandleHitTestTapeShapeAction(editorBundle: EditorBundle, val hitTestShape: Shape, val touchPoint: TouchPoint): RxBaseAppAction<HandleHitTestTapeShapeAction>(editorBundle) {
    override fun create(): Observable<HandleHitTestTapeShapeAction> {
        return fetchReferenceShapes().flatMap {
            toggleShapeStrokeStyle(it)
        }.flatMap {
            forceRenderShapes(it)
        }
    }

    private fun fetchReferenceShapes(): Observable<MutableList<Shape>> {
        // The list starts with the hit shape, so it stays first and reference shapes are appended
        // after it.
        val shapeList = mutableListOf<Shape>(hitTestShape)
        // doOnNext appends the merged reference shapes to the shared list, and map then emits that
        // list in place of the action; for hit shape A with merged [B], the next stage sees [A,
        // B].
        return GetReferenceShapeAction(editorBundle, shapeList).build().doOnNext(CollectReferenceShapesConsumer(shapeList)).map(ReferenceShapeListFunction(shapeList))
    }

    private fun forceRenderShapes(shapeList: MutableList<Shape>): Observable<HandleHitTestTapeShapeAction> {
        // The whole list is passed so the render covers the hit shape and its references; the
        // render result is replaced by this action.
        return forceRenderIntersectsNoteDirtyRectToDisplay(shapeList).map { this }
    }


    /**
     * Toggles the tape stroke style of the first normal shape in the list,
     * falling back to the hit-test shape, and passes the whole list on.
     */
    private fun toggleShapeStrokeStyle(shapeList: MutableList<Shape>): Observable<MutableList<Shape>> {
        // Because the hit shape is first in the list, it is chosen whenever it passes
        // filterNormalShapes; otherwise the first normal reference shape is chosen.
        val toggleShape = shapeList.filterNormalShapes().firstOrNull() ?: hitTestShape
        // The request result is discarded, and the same list moves on to rendering.
        return submitRequestToNote(ToggleTapeShapeStrokeStyleRequest(editorBundle.noteBundle(), toggleShape)).map(ToggleResultShapeListFunction(shapeList))
    }

    private class ReferenceShapeListFunction(val list: MutableList<Shape>): Function<GetReferenceShapeAction, MutableList<Shape>> {
        override fun apply(it: GetReferenceShapeAction) = list
    }

    private class CollectReferenceShapesConsumer(val list: MutableList<Shape>): Consumer<GetReferenceShapeAction> {
        override fun accept(it: GetReferenceShapeAction) {
            // Mutates the list held by the enclosing fetch, so ReferenceShapeListFunction later
            // emits it with these additions.
            list.safeAddAll(it.mergeShapeList())
        }
    }

    private class ToggleResultShapeListFunction(val list: MutableList<Shape>): Function<ToggleTapeShapeStrokeStyleRequest, MutableList<Shape>> {
        override fun apply(it: ToggleTapeShapeStrokeStyleRequest) = list
    }

}
