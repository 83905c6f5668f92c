/*
 * Loads every excerpt collection of excerptId in the current document into excerptCollectionList.
 */
package com.vallezo.android.sdk.note.request.excerpt

import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.extension.getExcerptCollectionProvider
import com.vallezo.android.sdk.note.request.BaseRxNoteRequest
import com.vallezo.android.sdk.replicator.note.db.model.ExcerptCollectionModel

class LoadExcerptCollectionListByExcerptIdRequest(noteBundle: NoteBundle,
                                                  var excerptId: String) : BaseRxNoteRequest(noteBundle) {

    /**
     * Starts empty and is replaced wholesale by execute rather than appended to.
     */
    var excerptCollectionList = listOf<ExcerptCollectionModel>()

    override fun execute(noteBundle: NoteBundle) {
        excerptCollectionList = noteBundle.getExcerptCollectionProvider().loadExcerptCollectionListByExcerptId(noteBundle.noteDoc.documentUniqueId, excerptId)
    }

}
