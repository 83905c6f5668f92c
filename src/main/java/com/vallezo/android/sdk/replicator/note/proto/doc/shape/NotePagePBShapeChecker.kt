/*
 * Brings a page's shape models in line with the revision shape files stored on disk. check lists
 * the page's revisions, loads their records, and decides whether even synced revisions must be
 * read again. It then merges each selected revision's shapes into a map keyed by uniqueId, keeping
 * whichever copy has the later updatedAt, and saves the winners through shapeProvider. Revisions
 * without a synced record are stored with status 1. setShapeModelList should be called before
 * check, because shapeModels starts empty and is both the merge base and the fallback result.
 */
package com.vallezo.android.sdk.replicator.note.proto.doc.shape

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.replicator.note.data.constant.NoteConstant
import com.vallezo.android.sdk.replicator.note.db.NoteShapeProvider
import com.vallezo.android.sdk.replicator.note.db.PBDocRecordProvider
import com.vallezo.android.sdk.replicator.note.db.inRemovedShapeIdListQuery
import com.vallezo.android.sdk.replicator.note.db.model.PBDocRecordModel
import com.vallezo.android.sdk.replicator.note.db.model.ShapeModel
import com.vallezo.android.sdk.replicator.note.proto.data.ShapeDocumentArgs

import org.apache.commons.lang3.StringUtils

class NotePagePBShapeChecker(val shapeProvider: NoteShapeProvider, val pbDocRecordProvider: PBDocRecordProvider, val documentId: String, val pageId: String) {

    var shapeModels: Collection<ShapeModel> = emptyList()
    val cachedShapes: HashMap<String, ShapeModel> = hashMapOf()

    fun isReloadRequired(argsList: List<ShapeDocumentArgs>, recordModelMap: Map<String, PBDocRecordModel>): Boolean {
        // Picks the last synced revision in the list; if none are synced, no reload is needed. A
        // reload is needed when no current shape has infoRevisionId equal to that revision, e.g.
        // revisions A(synced), B(synced) with shapes all tagged A gives true.
        val syncedArgs = argsList.reversed().firstOrNull { recordModelMap[it.revisionId]?.isSynced == true }
                ?: return false
        return shapeModels.none { StringUtils.equals(it.infoRevisionId, syncedArgs.revisionId) }
    }

    fun loadRevisionShapes(args: ShapeDocumentArgs, shapeModelMap: MutableMap<String, ShapeModel>) {
        // Builds fresh args that carry only document, page, revision and createAt, so the file is
        // located from these values alone.
        val shapeInfoList = NoteShapePBDocument.fromShapeInfoProtoList(
                NoteShapePBDocument(ShapeDocumentArgs().setDocumentId(documentId)
                        .setPageId(pageId).setRevisionId(args.revisionId).setCreateAt(args.createAt)).load().data)
        cacheShapes(shapeInfoList)
        val syncShapeList = mutableListOf<ShapeModel>()
        for (newShape in shapeInfoList) {
            val shapeId = newShape.uniqueId
            // The already-merged map wins over the database cache, so a shape from an earlier
            // revision in this run is compared first.
            val existShape = shapeModelMap[shapeId] ?: cachedShapes[shapeId]
            // Existing updatedAt 200 against incoming 150 skips the incoming shape; equal
            // timestamps let the incoming shape replace the stored one.
            if (existShape != null && existShape.updatedAt > newShape.updatedAt) {
                Debug.i(NotePagePBShapeChecker::class.java, "$shapeId is newer on database")
                continue
            }
            newShape.pageUniqueId = pageId
            newShape.documentUniqueId = documentId
            newShape.pointSaveType = 1
            newShape.coordType = 1
            syncShapeList.add(newShape)
            // Updating the map lets later revisions in the same check compare against this shape.
            shapeModelMap[newShape.uniqueId] = newShape
        }
        Debug.i(NotePagePBShapeChecker::class.java, "documentId:$documentId" + " pageId:$pageId" + "  revisionId:" + args.revisionId + " update shape count: " + syncShapeList.size)
        shapeProvider.saveShapeList(syncShapeList)
    }

    fun cacheShapes(list: List<ShapeModel>) {
        val shapeIds = list.map { it.uniqueId }
        // Queries in batches of COMMON_BATCH_DATA_COUNT ids; with a batch size of 100, 250 ids
        // take three queries. cachedShapes is never cleared, so entries persist across revisions
        // and calls.
        shapeIds.chunked(NoteConstant.COMMON_BATCH_DATA_COUNT).forEach { ids ->
            shapeProvider.loadShapeList(inRemovedShapeIdListQuery(ids).apply { setLimit(ids.size) })
                    .associateBy { it.uniqueId }.apply { cachedShapes.putAll(this) }
        }
    }

    fun setShapeModelList(list: Collection<ShapeModel>): NotePagePBShapeChecker {
        this.shapeModels = list
        return this
    }

    fun check(): Collection<ShapeModel> {
        val shapeArgsList = ShapeDocumentUtils.docPageShapeArgsList(documentId, pageId)
        // With no revision files, the input list is returned unchanged, disabled shapes included.
        if (shapeArgsList.isNullOrEmpty()) {
            return shapeModels
        }

        val shapeModelMap = shapeModels.associateBy { it.uniqueId }.toMutableMap()

        val revisionIds = shapeArgsList.mapNotNull(ShapeDocumentArgs::revisionId)
        val recordMap = pbDocRecordProvider.loadRecordModelMap(documentId, revisionIds)
        val isNeedReload = isReloadRequired(shapeArgsList, recordMap)
        if (isNeedReload) {
            Debug.i(NotePagePBShapeChecker::class.java, "$pageId is need reload shape")
        }

        val recordModelList = mutableListOf<PBDocRecordModel>()
        shapeArgsList.forEach {
            val pbDocRecordModel = recordMap[it.revisionId]
            val isSynced = pbDocRecordModel?.isSynced == true
            // Synced revisions are skipped unless a reload was detected.
            if (!isNeedReload && isSynced) {
                return@forEach
            }
            loadRevisionShapes(it, shapeModelMap)
            if (!isSynced) {
                val recordModel = PBDocRecordModel().apply {
                    uniqueId = StringUtils.trimToEmpty(it.revisionId)
                    status = 1
                    timeStamp = it.createAt
                    documentId = this@NotePagePBShapeChecker.documentId
                    pageId = this@NotePagePBShapeChecker.pageId
                }
                recordModelList.add(recordModel)
            }
        }
        pbDocRecordProvider.saveRecordList(recordModelList)
        // Only enabled shapes are returned, though disabled ones may still have been saved above.
        return shapeModelMap.filter { it.value.isEnabled }.values.toList()
    }
}
