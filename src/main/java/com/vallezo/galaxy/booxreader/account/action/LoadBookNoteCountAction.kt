/*
 * Counts the annotations stored for one book and emits the total as a single Int, after moving
 * work onto the note scheduler.
 */
package com.vallezo.galaxy.booxreader.account.action

import com.vallezo.android.sdk.note.common.document.doc.NoteAnnotationProvider
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import io.reactivex.rxjava3.core.Observable

class LoadBookNoteCountAction(
    bundle:DocumentCollectionBundle,
    val bookId: String
) : BaseAppAction<Int>(bundle) {
    override fun create(): Observable<Int> {
        // Starting from the action itself and then applying observeOn(noteObserveOn) runs the
        // provider lookup in map on that scheduler instead of the subscribing thread.
        return Observable.just(this)
            .observeOn(noteObserveOn)
            .map { loadAnnotationCount(bookId) }
    }

    private fun loadAnnotationCount(docId: String) : Int {
        return NoteAnnotationProvider.loadAnnotationCountWithOnce(docId)
    }
}
