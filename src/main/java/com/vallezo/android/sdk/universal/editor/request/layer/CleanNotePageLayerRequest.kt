/*
 * Removes all shapes on the given layers from every note page that holds valid shapes, and records
 * the change as one undoable step. Each page with matching shapes is loaded, stripped of those
 * shapes and saved. The per-page removal results are merged into a single changed-shape event. The
 * per-page undo commands are grouped into one composite command, so a single undo covers every
 * page.
 */
package com.vallezo.android.sdk.universal.editor.request.layer

import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.note.common.command.Command
import com.vallezo.android.sdk.note.common.command.CompositeCommand
import com.vallezo.android.sdk.note.common.command.UndoRedoCommand
import com.vallezo.android.sdk.note.common.data.option.ChangedShapeBean
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.note.common.document.page.NotePageSave
import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.request.RxBaseAppRequest
import com.vallezo.android.sdk.note.common.document.page.NotePageShape.removeShapeList
import com.vallezo.android.sdk.note.common.document.page.NotePageSave.savePage
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.loadValidShapeNotePageIds

class CleanNotePageLayerRequest(workBundle: WorkBundle, private val layerIds: List<Int>) : RxBaseAppRequest(workBundle) {

    override fun execute(workBundle: WorkBundle) {
        val cmdList = mutableListOf<Command>()
        val changedShapeBean = ChangedShapeBean()
        val validIds = workBundle.noteBundle.noteDoc.loadValidShapeNotePageIds()
        // Only virtual pages whose box id is in the valid-shape page id set are visited.
        val pageList = workBundle.virtualPolicy.getVirtualPageList().filter {
            validIds.contains(it.box.id)
        }
        pageList.forEach { virtualPage ->
            val page = workBundle.virtualPolicy.ensureNotePage(virtualPage)
            val removeShapes = page.shapeList.filter {
                layerIds.contains(it.layerId)
            }
            // A page with no shapes on the target layers is left alone: it is not updated or
            // saved, and no command is added for it.
            if (removeShapes.isNullOrEmpty()) {
                return@forEach
            }
            workBundle.virtualPolicy.updatePage(virtualPage)
            val shapeBean = page.removeShapeList(removeShapes)
            changedShapeBean.merge(shapeBean)
            page.savePage()
            cmdList.add(UndoRedoCommand().removeShapes(removeShapes))
        }
        // The event is posted even when nothing was removed, and then it carries an empty
        // ChangedShapeBean.
        workBundle.noteBundle.postShapeChangedEvent(changedShapeBean)
        // An empty composite is never added, so a request that removed nothing leaves the undo
        // history unchanged.
        if (cmdList.isNonBlank()) {
            workBundle.noteBundle.commandManager.addCommand(CompositeCommand(cmdList))
        }
    }
}
