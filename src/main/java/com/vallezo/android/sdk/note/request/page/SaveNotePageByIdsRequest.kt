/*
 * Saves each note page named in the id list through NotePageSave.savePage. Before saving, it logs
 * how many shapes were added and removed when either count is nonzero.
 */
package com.vallezo.android.sdk.note.request.page

import com.vallezo.android.sdk.base.extension.getSize
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.note.common.document.page.NotePageSave
import com.vallezo.android.sdk.note.request.BaseRxNoteRequest

class SaveNotePageByIdsRequest(noteBundle: NoteBundle, val pageIdList: Collection<String>) : BaseRxNoteRequest(noteBundle) {
    override fun execute(noteBundle: NoteBundle) {
        pageIdList.forEach {
            // An id with no page in the document gives null and is skipped without error.
            NoteDocNotePage.getOrNullNotePage(noteBundle.noteDoc, it)?.let { it1 ->
                if (it1.newAddedShapeMap.isNotEmpty() || it1.removedShapeMap.isNotEmpty()) {
                    Debug.d(SaveNotePageByIdsRequest::class.java, "save notePage(${it1.pageUniqueId}).newAddedShape:${it1.newAddedShapeMap.getSize()}," +
                            "removedShape:${it1.removedShapeMap.getSize()}")
                }
                // Saving happens even when both change maps are empty; the check above only limits
                // the log.
                NotePageSave.savePage(it1)
            }
        }
    }
}
