/*
 * Persists a NotePage's pending shape changes. New and edited shapes are saved or updated through
 * the shape provider, and their points go to the point loader under one point revision id. Removed
 * shapes that were saved before are marked with status 1. Every changed model is then written as a
 * protobuf shape document tagged with one info revision id. deleteShapeFromDB applies the same
 * marking and document write to models grouped by page. savePage should run before unloadPage,
 * since unloading clears the pending maps without saving them.
 */
package com.vallezo.android.sdk.note.common.document.page

import com.vallezo.android.sdk.base.extension.addAll
import com.vallezo.android.sdk.base.extension.isEmpty
import com.vallezo.android.sdk.base.extension.toMapList
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.utils.ShapeConvertUtils
import com.vallezo.android.sdk.replicator.note.data.point.ShapeRepo
import com.vallezo.android.sdk.replicator.note.db.model.ShapeModel
import com.vallezo.android.sdk.replicator.note.proto.data.ShapeDocumentArgs
import com.vallezo.android.sdk.replicator.note.proto.doc.shape.NoteShapePBDocument
import com.vallezo.android.sdk.replicator.note.proto.doc.shape.ShapeDocumentUtils
import com.vallezo.android.sdk.replicator.provider.NoteProviderHolder

object NotePageSave {

    /**
     * Writes the given models into this page's shape document, keyed by its pageUniqueId.
     */
    fun NotePage.saveChangedShapes(changedShapeModels: List<ShapeModel>, infoRevisionId: String) {
        saveShapeToFile(providerHolder, changedShapeModels, pageUniqueId, infoRevisionId)
    }

    fun deleteShapeFromDB(noteProviderHolder: NoteProviderHolder, shapeModels: List<ShapeModel>) {
        // Groups models by pageUniqueId so each page gets its own info revision id, provider
        // update and document. For example, models on pages A, A and B give two updates and two
        // documents; a blank key or empty group is skipped.
        val shapeModelMap = shapeModels
                .toMapList({ it.pageUniqueId }, { it })
        shapeModelMap.forEach { (key, value) ->
            if (key.isEmpty() || value.isEmpty()) {
                return@forEach
            }
            val infoRevisionId = ShapeModel.newRevisionId()
            value.forEach {
                // Status 1 is the same removed marker savePage sets on removed shapes.
                it.status = 1
                it.infoRevisionId = infoRevisionId
            }
            noteProviderHolder.noteShapeProvider.updateShapeList(value)
            saveShapeToFile(noteProviderHolder, value, key, infoRevisionId)
        }
    }

    fun NotePage.saveAndUnloadPage() {
        savePage()
        unloadPage()
    }

    fun NotePage.savePage(): Boolean {
        val shapePointList: MutableList<ShapeRepo> = mutableListOf()
        val newAddShapeModels: MutableList<ShapeModel> = mutableListOf()
        val savedShapeModels: MutableList<ShapeModel> = mutableListOf()
        val changedShapeModels: MutableList<ShapeModel> = mutableListOf()

        // Point data written in this pass shares pointRevisionId, while model info and the
        // document share infoRevisionId.
        val pointRevisionId = ShapeModel.newRevisionId()
        val infoRevisionId = ShapeModel.newRevisionId()

        newAddedShapeMap.forEach { (_, shape) ->
            val shapeModel = ShapeConvertUtils.modelFromShape(shape).apply {
                this.infoRevisionId = infoRevisionId
            }
            // Shapes that already carry a revision id keep it, and their points are not written
            // again here.
            if (shapeModel.revisionId.isNullOrEmpty()) {
                // Reference shapes get a point entry even with no points; other shapes only when
                // they have points.
                if (ShapeTypes.isReferenceShape(shape) || !shape.points.isEmpty()) {
                    shapeModel.revisionId = pointRevisionId
                    shapePointList.add(ShapeRepo().setShapeUniqueId(shapeModel.uniqueId)
                            .setTinyPointList(shape.points.toTinyPointList(shape.shapeCreateArgs.maxPressure)))
                }
            }
            // Shapes flagged as saved are updated and the rest are inserted; the flag set below
            // makes the next savePage update them instead.
            when (ShapeOptions.isSaved(shape)) {
                true -> savedShapeModels.add(shapeModel)
                else -> newAddShapeModels.add(shapeModel)
            }
            // A re-added shape's resource id is taken off the removal list.
            removeResourceIdList.remove(shapeModel.resourceId)
            ShapeOptions.setSaved(shape, true)
        }
        val shapeProvider = providerHolder.noteShapeProvider
        if (newAddShapeModels.size > 0) {
            Debug.i(NotePage::class.java, "new shape size:${newAddShapeModels.size}")
            shapeProvider.saveShapeList(newAddShapeModels)
        }
        if (savedShapeModels.size > 0) {
            Debug.i(NotePage::class.java, "update shape size:${savedShapeModels.size}")
            shapeProvider.updateShapeList(savedShapeModels)
        }
        pointLoader.saveShapePointList(shapePointList, pointRevisionId)

        val removedShapeModels: MutableList<ShapeModel> = mutableListOf()
        // Tags and ids of removed shapes are queued for removal, but only shapes saved earlier
        // exist in the store, so only those are marked removed and updated.
        removedShapeMap.forEach { (_, shape) ->
            removeTagIdList.addAll(shape.tagIdList)
            removeResourceIdList.add(shape.revisionId)
            if (ShapeOptions.isSaved(shape)) {
                val shapeModel = ShapeConvertUtils.modelFromShape(shape).apply {
                    status = 1
                    this.infoRevisionId = infoRevisionId
                }
                removedShapeModels.add(shapeModel)
            }
        }

        shapeProvider.updateShapeList(removedShapeModels)
        changedShapeModels.addAll(newAddShapeModels)
        changedShapeModels.addAll(savedShapeModels)
        changedShapeModels.addAll(removedShapeModels)
        // New, updated and removed models all go into one document under infoRevisionId; an empty
        // list writes no document.
        saveChangedShapes(changedShapeModels, infoRevisionId)

        newAddShapeModels.clear()
        savedShapeModels.clear()
        removedShapeModels.clear()
        changedShapeModels.clear()
        // Clearing the pending maps means the next save sees only later changes; the method
        // returns true in every case.
        newAddedShapeMap.clear()
        removedShapeMap.clear()
        return true
    }

    fun saveShapeToFile(providerHolder: NoteProviderHolder, changedShapeModels: List<ShapeModel>, pageUniqueId: String, infoRevisionId: String) {
        // No document is created when nothing changed.
        if (changedShapeModels.isEmpty()) {
            return
        }
        val shapeProtoList = NoteShapePBDocument.toShapeInfoList(providerHolder.noteResourceProvider, changedShapeModels)
        // The document is tagged with document id, page id, revision id and the current timestamp,
        // and is stored through the record provider.
        val shapeDocumentArgs = ShapeDocumentArgs()
                .setDocumentId(providerHolder.documentUniqueId)
                .setPageId(pageUniqueId)
                .setRevisionId(infoRevisionId)
                .setSaveExportRecord(true)
                .setCreateAt(ShapeDocumentUtils.currentTimestamp())
                .apply {
                    provider = providerHolder.pbDocRecordProvider
                }
        NoteShapePBDocument(shapeDocumentArgs)
                .setData(shapeProtoList)
                .save()
    }

    /**
     * Drops in-memory shapes and pending changes without saving them and marks the page unloaded.
     */
    fun NotePage.unloadPage() {
        shapeList.clear()
        newAddedShapeMap.clear()
        removedShapeMap.clear()
        isLoaded = false
    }


    // Plain-call forms of the extensions above, as callers pass the receiver first.

    @JvmName("savePageOfNotePage") fun savePage(receiver: NotePage): Boolean = receiver.savePage()

    // Plain-call forms of the extensions above, as callers pass the receiver first.
    @JvmName("saveAndUnloadPageOfNotePage") fun saveAndUnloadPage(receiver: NotePage) = receiver.saveAndUnloadPage()
}
