/*
 * Saves the whole note document, then records in dirty whether the document is still flagged dirty
 * after saving.
 */
package com.vallezo.android.sdk.note.request

import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.document.doc.NoteDocSave

class SaveNoteDocumentRequest(noteBundle: NoteBundle) : BaseRxNoteRequest(noteBundle) {

    var dirty: Boolean = false
    override fun execute(noteBundle: NoteBundle) {
        NoteDocSave.save(noteBundle.noteDoc)
        dirty = noteBundle.noteDoc.isDirty
    }
}
