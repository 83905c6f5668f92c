/*
 * Purges the stored note data of one document on the bundle's observeOn scheduler, then emits the
 * action itself. A supplied NoteProviderHolder is used directly. Without one,
 * NoteProviderHolder.withOnce is used for that document id.
 */
package com.vallezo.galaxy.booxreader.bookshelf.action

import com.vallezo.android.sdk.replicator.provider.NoteProviderHolder
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle

import io.reactivex.rxjava3.core.Observable

class DeleteNotesAction constructor(bundle: DocumentCollectionBundle,
                                                private val documentId: String,
                                                private val noteProviderHolder: NoteProviderHolder? = null)
    : BaseAppAction<DeleteNotesAction>(bundle) {

    override fun create(): Observable<DeleteNotesAction> {
        return Observable.just(this)
            .observeOn(bundle.observeOn)
            .doOnNext {
                purgeNotes()
            }
            .map {
                this
            }
    }

    private fun purgeNotes() {
        // An empty id purges nothing, but the action still emits.
        if (documentId.isEmpty()) {
            return
        }
        if (noteProviderHolder != null) {
            noteProviderHolder.purgeDocData(documentId)
        } else {
            NoteProviderHolder.withOnce(documentId = documentId) {
                it.purgeDocData(documentId)
            }
        }
    }


}
