package com.vallezo.android.sdk.note.request

import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.note.NoteBundle

/**
 * Hands a changed content view size to the note document, after the view was laid out anew.
 */
class UpdateNoteViewSizeRequest(noteBundle: NoteBundle) : BaseRxNoteRequest(noteBundle) {

    /**
     * Must be assigned before the request runs.
     */
    lateinit var size: Size

    override fun execute(noteBundle: NoteBundle) {
        noteBundle.noteDoc.viewSize = size.copy()
    }
}
