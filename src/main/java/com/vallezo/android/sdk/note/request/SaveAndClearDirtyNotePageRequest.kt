/*
 * Saves the note document and clears its dirty page, recording in dirty whether the document was
 * dirty before the save.
 */
package com.vallezo.android.sdk.note.request

import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.document.doc.NoteDocSave

class SaveAndClearDirtyNotePageRequest(noteBundle: NoteBundle) : BaseRxNoteRequest(noteBundle) {

    var dirty: Boolean = false
    override fun execute(noteBundle: NoteBundle) {
        dirty = noteBundle.noteDoc.isDirty
        NoteDocSave.saveAndClearDirtyPage(noteBundle.noteDoc)
    }
}
