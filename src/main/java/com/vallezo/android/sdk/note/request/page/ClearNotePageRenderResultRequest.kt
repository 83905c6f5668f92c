/*
 * Clears the stored render result of every render shape on one note page, as found by
 * NotePageShape.getRenderShapeList, when the request runs.
 */
package com.vallezo.android.sdk.note.request.page

import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.note.request.BaseRxNoteRequest

class ClearNotePageRenderResultRequest(noteBundle: NoteBundle,
                                       private val notePage: NotePage) : BaseRxNoteRequest(noteBundle) {
    override fun execute(noteBundle: NoteBundle) {
        NotePageShape.getRenderShapeList(notePage).forEach {
            it.clearRender()
        }
    }
}
