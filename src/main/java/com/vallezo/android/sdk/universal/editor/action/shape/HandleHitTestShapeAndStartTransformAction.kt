/*
 * Starts a transform on a hit shape together with the shapes it references.
 * GetReferenceShapeAction is built for the hit shape. For each emission, the merged shape list is
 * copied, and the hit shape is put at the front. The list is then wrapped in a ShapeTransformBean
 * and posted as a StartTransformEvent, and the action emits itself.
 */
package com.vallezo.android.sdk.universal.editor.action.shape

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.note.common.data.shape.ShapeTransformBean
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.events.note.StartTransformEvent
import com.vallezo.android.sdk.universal.editor.extension.postEvent

import io.reactivex.rxjava3.core.Observable

class HandleHitTestShapeAndStartTransformAction(editorBundle: EditorBundle, val hitTestShape: Shape, val touchPoint: TouchPoint?): RxBaseAppAction<HandleHitTestShapeAndStartTransformAction>(editorBundle) {

    override fun create(): Observable<HandleHitTestShapeAndStartTransformAction> {
        return GetReferenceShapeAction(editorBundle, listOf(hitTestShape)).build().doOnNext {
            startTransform(it.mergeShapeList().toMutableList())
        }.map { this }
    }

    private fun startTransform(shapeList: MutableList<Shape>) {
        // The hit shape goes to index 0 so it precedes its reference shapes; for example, a merged
        // list [B, C] for hit shape A becomes [A, B, C].
        shapeList.add(0, hitTestShape)
        val shapeTransformBean = ShapeTransformBean().setTransformShapes(shapeList)
        editorBundle.postEvent(StartTransformEvent(shapeTransformBean))
    }
}
