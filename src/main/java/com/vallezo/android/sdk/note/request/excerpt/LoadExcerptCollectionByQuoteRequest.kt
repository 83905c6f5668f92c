/*
 * Looks up the excerpt collection for quoteId in the current document and stores it in model.
 */
package com.vallezo.android.sdk.note.request.excerpt

import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.extension.getExcerptCollectionProvider
import com.vallezo.android.sdk.note.request.BaseRxNoteRequest
import com.vallezo.android.sdk.replicator.note.db.model.ExcerptCollectionModel

class LoadExcerptCollectionByQuoteRequest(noteBundle: NoteBundle,
                                          var quoteId: String) : BaseRxNoteRequest(noteBundle) {

    /**
     * Null before execute, and also null when no collection matches the quote id.
     */
    var model: ExcerptCollectionModel? = null

    override fun execute(noteBundle: NoteBundle) {
        model = noteBundle.getExcerptCollectionProvider().loadExcerptCollectionByQuoteId(noteBundle.noteDoc.documentUniqueId, quoteId)
    }

}
