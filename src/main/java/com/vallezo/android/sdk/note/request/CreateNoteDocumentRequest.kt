/*
 * Applies a caller-set bean to the bundle's note document, then persists that document.
 */
package com.vallezo.android.sdk.note.request

import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.document.doc.NoteDocBean
import com.vallezo.android.sdk.note.common.document.doc.NoteDocSave

class CreateNoteDocumentRequest(noteBundle: NoteBundle) : BaseRxNoteRequest(noteBundle) {
    /**
     * Must be assigned before execute; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var noteDocBean: NoteDocBean
    override fun execute(noteBundle: NoteBundle) {
        handleAndSaveDocument()
    }

    fun handleAndSaveDocument() {
        noteBundle.noteDoc.handle(noteDocBean)
        NoteDocSave.save(noteBundle.noteDoc)
    }
}
