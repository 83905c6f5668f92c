/*
 * Applies a supplied document bean to the bundle's note document, setting the view size from a
 * copy before passing the bean on.
 */
package com.vallezo.android.sdk.note.request

import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.document.doc.NoteDocBean

class OpenNoteDocumentRequest(noteBundle: NoteBundle): BaseRxNoteRequest(noteBundle) {

    /**
     * Must be set before execute runs, or reading it throws UninitializedPropertyAccessException.
     */
    lateinit var noteDocBean: NoteDocBean

    override fun execute(noteBundle: NoteBundle) {
        noteBundle.noteDoc.viewSize = noteDocBean.viewSize.copy()
        handleNoteDocument()
    }

    fun handleNoteDocument() {
        noteBundle.noteDoc.handle(noteDocBean)
    }
}
