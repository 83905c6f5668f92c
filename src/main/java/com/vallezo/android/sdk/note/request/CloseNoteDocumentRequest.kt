/*
 * Closes the bundle's note document when run through the shared request execution path.
 */
package com.vallezo.android.sdk.note.request

import com.vallezo.android.sdk.note.NoteBundle

class CloseNoteDocumentRequest(noteBundle: NoteBundle) : BaseRxNoteRequest(noteBundle) {
    override fun execute(noteBundle: NoteBundle) {
        noteBundle.noteDoc.close()
    }
}
