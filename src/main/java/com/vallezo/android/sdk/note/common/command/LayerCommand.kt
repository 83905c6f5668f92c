/*
 * Adds or removes a layer on one page as an undoable step, set up through chained setters. Redo
 * inserts addLayer at layerIndex and removes removeLayer by id; undo does the reverse, putting
 * removeLayer back at layerIndex.
 */
package com.vallezo.android.sdk.note.common.command

import com.vallezo.android.sdk.note.common.data.command.UndoRedoArgs
import com.vallezo.android.sdk.note.common.utils.NotePageInfoUtils
import com.vallezo.android.sdk.replicator.note.data.page.LayerInfo
import com.vallezo.android.sdk.replicator.note.data.page.PageInfo

open class LayerCommand(val pageInfo: PageInfo) : Command() {

    private var addLayer: LayerInfo? = null
    private var removeLayer: LayerInfo? = null
    /**
     * One index serves both layers: the insert position for addLayer on redo and for removeLayer
     * on undo. Defaults to 0.
     */
    private var layerIndex: Int = 0

    override fun redo(args: UndoRedoArgs) {
        addLayer?.let {
            NotePageInfoUtils.insertLayer(pageInfo, layerIndex, it)
        }
        removeLayer?.let {
            NotePageInfoUtils.removeLayerById(pageInfo, it.id)
        }
    }

    override fun undo(args: UndoRedoArgs) {
        addLayer?.let {
            NotePageInfoUtils.removeLayerById(pageInfo, it.id)
        }
        removeLayer?.let {
            NotePageInfoUtils.insertLayer(pageInfo, layerIndex, it)
        }
    }

    fun setAddLayer(addLayer: LayerInfo?): LayerCommand {
        this.addLayer = addLayer
        return this
    }

    fun setRemoveLayer(removeLayer: LayerInfo?): LayerCommand {
        this.removeLayer = removeLayer
        return this
    }

    fun setLayerIndex(layerIndex: Int): LayerCommand {
        this.layerIndex = layerIndex
        return this
    }
}
