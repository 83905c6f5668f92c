/*
 * Hides the quote indicators of the given excerpt collections in the note, then clears cached note
 * slices and redraws. Each flatMap step starts only after the previous one emits, so the redraw
 * uses the updated note, and the action itself is emitted last.
 */
package com.vallezo.android.sdk.universal.editor.action.excerpt

import com.vallezo.android.sdk.note.request.excerpt.HideQuoteIndicatorRequest
import com.vallezo.android.sdk.replicator.note.db.model.ExcerptCollectionModel
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.display
import com.vallezo.android.sdk.universal.editor.action.extension.safeClearAllNoteSliceCache
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.extension.noteBundle

import io.reactivex.rxjava3.core.Observable

class HideQuoteIndicatorAction(editorBundle: EditorBundle, private val removedExcerptCollectionList: List<ExcerptCollectionModel>) : RxBaseAppAction<HideQuoteIndicatorAction>(editorBundle) {

    override fun create(): Observable<HideQuoteIndicatorAction> {
        return Observable.just(this)
                .flatMap { submitHideRequest() }
                .flatMap { safeClearAllNoteSliceCache() }
                .flatMap { display() }
                .map { this }
    }

    /**
     * Builds the hide request from the note bundle and the removed collections, and maps the reply
     * back to this action so the chain keeps one type.
     */
    private fun submitHideRequest(): Observable<HideQuoteIndicatorAction> {
        return submitRequestToNote(HideQuoteIndicatorRequest(editorBundle.noteBundle(), removedExcerptCollectionList))
                .map { this }
    }
}
