/*
 * Removes the given layer ids from the global note page and from the virtual pages whose box id is
 * among the note document's valid shape page ids. On those pages it also deletes shapes on the
 * removed layers. For each id it first builds a LayerCommand that posts
 * UpdateVirtualDocViewInfoEvent on redo and undo. It then removes the layers and copies the
 * resulting layer list into the note document's page info. Finally it registers every layer and
 * shape command as one CompositeCommand and posts one merged shape-changed event.
 */
package com.vallezo.android.sdk.universal.editor.request.layer

import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.note.common.command.Command
import com.vallezo.android.sdk.note.common.command.CompositeCommand
import com.vallezo.android.sdk.note.common.command.LayerCommand
import com.vallezo.android.sdk.note.common.command.UndoRedoCommand
import com.vallezo.android.sdk.note.common.data.command.UndoRedoArgs
import com.vallezo.android.sdk.note.common.data.option.ChangedShapeBean
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.note.common.document.page.NotePageSave
import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.note.common.utils.NotePageInfoUtils
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.events.app.UpdateVirtualDocViewInfoEvent
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.request.RxBaseAppRequest
import com.vallezo.android.sdk.note.common.document.page.NotePageShape.removeShapeList
import com.vallezo.android.sdk.note.common.document.page.NotePageSave.savePage
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.loadValidShapeNotePageIds

class RemoveNotePageLayerRequest(workBundle: WorkBundle, val layerIds: List<Int>) : RxBaseAppRequest(workBundle) {
    override fun execute(workBundle: WorkBundle) {
        val bean = ChangedShapeBean()
        val page = workBundle.virtualPolicy.ensureGlobalNotePage()
        val pageInfo = page.pageInfo
        val commands = mutableListOf<Command>()
        for (layerId in layerIds) {
            // The index is looked up before removeLayers runs below, while the layer is still in
            // the list; indexOfFirst yields -1 when no layer has this id.
            val removeIndex = pageInfo.layerList.indexOfFirst { dpLayerInfo -> layerId == dpLayerInfo.id }
            val removeLayerInfo = NotePageInfoUtils.getLayerInfo(pageInfo, removeIndex)
            commands.add(object : LayerCommand(pageInfo) {
                override fun redo(args: UndoRedoArgs) {
                    super.redo(args)
                    workBundle.postEvent(UpdateVirtualDocViewInfoEvent())
                }

                override fun undo(args: UndoRedoArgs) {
                    super.undo(args)
                    workBundle.postEvent(UpdateVirtualDocViewInfoEvent())
                }
            }.setLayerIndex(removeIndex).setRemoveLayer(removeLayerInfo))
        }
        pageInfo.removeLayers(layerIds)
        val noteDoc = workBundle.noteBundle.noteDoc
        // Keeps the note document's page info in step with the global page's layer list and
        // current layer after removal.
        noteDoc.notePageInfo.updatePageInfoLayers(pageInfo.layerList, pageInfo.currentLayerId)
        val ids = noteDoc.loadValidShapeNotePageIds()
        workBundle.virtualPolicy.getVirtualPageList().filter { ids.contains(it.box.id) }.forEach {
            val page1 = workBundle.virtualPolicy.ensureNotePage(it)
            val pageInfo1 = page1.pageInfo
            pageInfo1.removeLayers(layerIds)
            // Each matching page's current layer id is set from the global page's layerIndex.
            pageInfo1.currentLayerId = page.layerIndex
            val shapeList = page1.shapeList.filter { shape -> layerIds.contains(shape.layerId) }
            // Pages with no shapes on the removed layers still lose the layers but are not saved
            // and add no undo command.
            if (shapeList.isNullOrEmpty()) return@forEach
            val bean1 = page1.removeShapeList(shapeList)
            // Changes from every page are folded into one bean, so a single shape-changed event is
            // posted at the end.
            bean.merge(bean1)
            page1.savePage()
            commands.add(UndoRedoCommand().removeShapes(shapeList))
        }
        // Layer commands come first in the list, then one shape-removal command per page that had
        // shapes removed.
        workBundle.noteBundle.commandManager.addCommand(CompositeCommand(commands))
        workBundle.noteBundle.postShapeChangedEvent(bean)
    }
}
