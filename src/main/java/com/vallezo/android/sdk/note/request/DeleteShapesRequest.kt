/*
 * Removes each listed shape from the page found through its page unique id and merges the per-page
 * change results. It then optionally posts a removal event and records an undo command.
 */
package com.vallezo.android.sdk.note.request

import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.command.UndoRedoCommand
import com.vallezo.android.sdk.note.common.data.option.ChangedShapeBean
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.note.common.shape.Shape

class DeleteShapesRequest(noteBundle: NoteBundle,
                          val shapes: List<Shape>,
                          private val addToCmdStack: Boolean = false) : BaseRxNoteRequest(noteBundle) {
    var postShapeChangedEvent = true

    override fun execute(noteBundle: NoteBundle) {
        val changedShapeBean = ChangedShapeBean()
        shapes.forEach { shape ->
            val pageUniqueId = shape.pageUniqueId
            val page = NoteDocNotePage.getOrNullNotePage(noteBundle.noteDoc, pageUniqueId)
            // Shapes whose page is not in the document are skipped, but they still go into the
            // undo command below.
            page ?: return@forEach
            val bean = page.removeShape(shape)
            changedShapeBean.merge(bean)
        }
        // The event carries the merged removal list built from the pages, not the input list.
        if (postShapeChangedEvent) {
            noteBundle.postRemoveShapeEvent(changedShapeBean.removeShapeList)
        }
        if (addToCmdStack) {
            noteBundle.commandManager.addCommand(UndoRedoCommand().removeShapes(shapes))
        }
    }
}
