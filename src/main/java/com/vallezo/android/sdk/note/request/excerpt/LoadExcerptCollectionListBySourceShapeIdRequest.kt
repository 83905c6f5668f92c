/*
 * Looks up the excerpt collection records whose source is one given shape, limited to the current
 * note document. Callers read excerptCollectionList after execute has run; before that it is an
 * empty list.
 */
package com.vallezo.android.sdk.note.request.excerpt

import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.extension.excerptCollectionProvider
import com.vallezo.android.sdk.note.request.BaseRxNoteRequest
import com.vallezo.android.sdk.replicator.note.db.model.ExcerptCollectionModel

class LoadExcerptCollectionListBySourceShapeIdRequest(noteBundle: NoteBundle, var sourceShapeId: String) : BaseRxNoteRequest(noteBundle) {

    var excerptCollectionList: List<ExcerptCollectionModel> = listOf()

    override fun execute(noteBundle: NoteBundle) {
        excerptCollectionList = noteBundle.excerptCollectionProvider
                .loadExcerptCollectionListBySourceShapeId(noteBundle.noteDoc.documentUniqueId, sourceShapeId)
    }
}
