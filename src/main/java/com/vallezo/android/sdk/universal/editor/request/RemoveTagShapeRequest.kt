/*
 * Removes every tag shape that carries any of the given tag ids, across all note pages reached
 * through the editor's virtual page list. The request runs against the note bundle taken from the
 * editor bundle. Page lookup goes through the work bundle's virtual policy.
 */
package com.vallezo.android.sdk.universal.editor.request

import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.request.BaseRxNoteRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.isTagShape
import com.vallezo.android.sdk.note.common.shape.ShapeOptions.getTagBean

class RemoveTagShapeRequest(private val editorBundle: EditorBundle,
                            private val tagIds: List<String>) : BaseRxNoteRequest(editorBundle.noteBundle()) {

    override fun execute(noteBundle: NoteBundle) {
        val holder = editorBundle.workBundle.virtualPolicy
        holder.getVirtualPageList().forEach { virtualPage ->
            val page = holder.getNotePage(virtualPage) ?: return@forEach
            // filter builds a separate list, so removeShape is not called on page.shapeList while
            // that list is being walked.
            val removeList = page.shapeList.filter { it.isTagShape() }
            removeList.forEach { shape ->
                shape.getTagBean().tagList.forEach { syncTagModel ->
                    if (tagIds.contains(syncTagModel.uniqueId)) {
                        page.removeShape(shape)
                    }
                }
            }
        }
    }
}
