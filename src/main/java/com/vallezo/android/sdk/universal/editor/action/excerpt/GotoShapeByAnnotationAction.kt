/*
 * Resolves an annotation to its shape id, then reuses GotoShapeAction with the highlight animation
 * turned off to navigate there. The loaded shape is copied back into this action's shape field.
 */
package com.vallezo.android.sdk.universal.editor.action.excerpt

import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.request.excerpt.LoadShapeByAnnotationRequest
import com.vallezo.android.sdk.replicator.note.data.annotation.AnnotationInfoBean
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class GotoShapeByAnnotationAction(
    editorBundle: EditorBundle,
    val model: AnnotationInfoBean
) : RxBaseAppAction<GotoShapeByAnnotationAction>(editorBundle) {

    var shape: Shape? = null

    override fun create(): Observable<GotoShapeByAnnotationAction> {
        return Observable.just(this)
            .observeOn(editorBundle.noteScheduler())
            .map {
                loadShapeUniqueId()
            }
            .flatMap {
                gotoShape(it)
            }
            .map { this }
    }

    private fun gotoShape(shapeId: String): Observable<Unit> {
        return GotoShapeAction(editorBundle, shapeId, false)
            .build()
            .doOnNext { shape = it.shape }
            .map(AnnotationShapeToUnit)
    }

    private fun loadShapeUniqueId(): String {
        val request = LoadShapeByAnnotationRequest(editorBundle.noteBundle(), model)
        request.execute()
        // When the annotation maps to no shape, orEmpty turns the missing id into an empty string,
        // which is still passed to gotoShape.
        return request.shape?.shapeUniqueId.orEmpty()
    }

    /**
     * Discards the inner action so only its emission passes on; create maps back to this
     * afterwards.
     */
    private object AnnotationShapeToUnit: Function<GotoShapeAction, Unit> {
        override fun apply(t: GotoShapeAction) {}
    }
}
