/*
 * Resolves an excerpt to its shape id through a note request, then navigates there with
 * GotoShapeAction, keeping its default highlight animation. The loaded shape is copied into this
 * action's shape field as the inner action emits, so it is set by the time create maps to this.
 */
package com.vallezo.android.sdk.universal.editor.action.excerpt

import com.vallezo.android.sdk.base.extension.safelyGetStr
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.request.excerpt.LoadShapeByExcerptRequest
import com.vallezo.android.sdk.replicator.note.data.excerpt.ExcerptInfoBean
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class GotoShapeByExcerptAction(
    editorBundle: EditorBundle,
    val model: ExcerptInfoBean
) : RxBaseAppAction<GotoShapeByExcerptAction>(editorBundle) {

    var shape: Shape? = null

    override fun create(): Observable<GotoShapeByExcerptAction> {
        return Observable.just(this)
            .flatMap {
                it.loadShapeUniqueId()
            }
            .flatMap {
                gotoShape(it)
            }
            .map {
                this
            }
    }

    private fun gotoShape(shapeId: String): Observable<Unit> {
        return GotoShapeAction(editorBundle, shapeId)
            .build()
            .doOnNext { shape = it.shape }
            .map(ExcerptShapeToUnit)
    }

    private fun loadShapeUniqueId(): Observable<String> {
        val request = LoadShapeByExcerptRequest(editorBundle.noteBundle(), model)
        // The request object is created here so that the mapper can read its result after
        // submission.
        return submitRequestToNote(request).map(ExcerptShapeIdMapper(request))
    }

    /**
     * Drops the inner action's value; create maps back to this afterwards.
     */
    private object ExcerptShapeToUnit: Function<GotoShapeAction, Unit> {
        override fun apply(t: GotoShapeAction) {}
    }

    /**
     * Reads the shape id from the request captured at construction, not from the argument t passed
     * to apply.
     */
    private class ExcerptShapeIdMapper(private val request: LoadShapeByExcerptRequest) : Function<LoadShapeByExcerptRequest, String> {
        override fun apply(t: LoadShapeByExcerptRequest): String {
            return request.shape?.shapeUniqueId.safelyGetStr()
        }
    }

}
