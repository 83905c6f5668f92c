/*
 * Loads the note models for a list of ids through the document's note provider into modelList,
 * which stays empty until execute runs.
 */
package com.vallezo.android.sdk.note.request.excerpt

import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.request.BaseRxNoteRequest
import com.vallezo.android.sdk.replicator.note.db.loadNoteList
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel

class LoadNoteModelListByIdListRequest(noteBundle: NoteBundle, var idList: List<String>) : BaseRxNoteRequest(noteBundle) {

    var modelList: List<SyncNoteModel> = listOf()

    override fun execute(noteBundle: NoteBundle) {
        modelList = noteBundle.noteDoc.noteProvider.loadNoteList(idList)
    }
}
