/*
 * Saves the note document's model, then exposes that model and the post-save dirty flag; read
 * noteModel only after execute, since it is unset until then.
 */
package com.vallezo.android.sdk.note.request

import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.document.doc.NoteDocSave
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel

class SaveNoteModelRequest(noteBundle: NoteBundle) : BaseRxNoteRequest(noteBundle) {

    var dirty: Boolean = false
    lateinit var noteModel: SyncNoteModel

    override fun execute(noteBundle: NoteBundle) {
        NoteDocSave.saveNoteModel(noteBundle.noteDoc)
        noteModel = noteBundle.noteDoc.noteModel
        dirty = noteBundle.noteDoc.isDirty
    }
}
