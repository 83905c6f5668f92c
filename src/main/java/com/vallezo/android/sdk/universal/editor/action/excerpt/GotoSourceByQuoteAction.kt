/*
 * Looks up the excerpt collection that quotes the given shape and opens its source in split
 * screen, or shows a toast when no collection is found. The lookup goes to the note side, and the
 * result is handled inside map as it arrives, before this action is emitted.
 */
package com.vallezo.android.sdk.universal.editor.action.excerpt

import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.request.excerpt.LoadExcerptCollectionByQuoteRequest
import com.vallezo.android.sdk.universal.R
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.events.note.SplitScreenShowSourceEvent
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import io.reactivex.rxjava3.core.Observable

class GotoSourceByQuoteAction(
    editorBundle: EditorBundle, var shape: Shape
) : RxBaseAppAction<GotoSourceByQuoteAction>(editorBundle) {

    override fun create(): Observable<GotoSourceByQuoteAction> {
        return gotoSourceByQuote()
    }

    private fun openSourceFromModel(it: LoadExcerptCollectionByQuoteRequest) {
        val model = it.model
        // A null model means no excerpt collection matches the quoted shape's unique id.
        if (model == null) {
            ToastUtils.show(R.string.goto_by_quote_excerpt_collection_not_found)
        } else {
            // Split screen receives both the source document id and the source shape id from the
            // loaded model.
            editorBundle.postEvent(SplitScreenShowSourceEvent(model.sourceDocId, model.sourceShapeId))
        }
    }

    private fun gotoSourceByQuote(): Observable<GotoSourceByQuoteAction> {
        return submitRequestToNote(
            LoadExcerptCollectionByQuoteRequest(
                editorBundle.noteBundle(), shape.shapeUniqueId
            )
        ).map {
            openSourceFromModel(it)
            this
        }
    }
}
