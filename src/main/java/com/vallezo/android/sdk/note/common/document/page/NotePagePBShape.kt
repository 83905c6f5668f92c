/*
 * Reconciles a page's shape protobuf documents with the shape models stored in the sql database.
 * checkPbShape lists the page's revision args and loads the revision ids already recorded and the
 * sync records. It asks isShapeReloadNeeded whether synced revisions must be merged again, then
 * merges each selected revision in list order into one map keyed by uniqueId. mergeRevisionShapes
 * loads a revision, fetches the existing database rows for its shapes, and keeps each proto model
 * unless a stored copy is newer. It then stamps page ids, saves missing resources and saves the
 * shapes. Newly merged unsynced revisions are recorded, and the enabled models are returned.
 */
package com.vallezo.android.sdk.note.common.document.page

import com.couchbase.lite.CouchbaseLiteException
import com.vallezo.android.sdk.base.extension.safelySubList
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.replicator.note.data.constant.NoteConstant
import com.vallezo.android.sdk.replicator.note.data.resource.ShapeResource
import com.vallezo.android.sdk.replicator.note.db.model.PBDocRecordModel
import com.vallezo.android.sdk.replicator.note.db.model.ShapeModel
import com.vallezo.android.sdk.replicator.note.proto.NoteShapeDocProto
import com.vallezo.android.sdk.replicator.note.proto.data.ShapeDocumentArgs
import com.vallezo.android.sdk.replicator.note.proto.doc.shape.NoteShapePBDocument
import com.vallezo.android.sdk.replicator.note.proto.doc.shape.ShapeDocumentUtils
import com.vallezo.android.sdk.replicator.utils.ResourceModels

object NotePagePBShape {
    /**
     * @param [infoRevisionIdList] revision ids already recorded for the page's shapes in the sql db
     * @param [documentArgsList] args of the page's shape PB documents
     * @param [recordModelMap] PB doc records by revision id
     * @return whether the latest synced revision is missing from [infoRevisionIdList]
     */
    fun isShapeReloadNeeded(infoRevisionIdList: List<String>,
                            documentArgsList: List<ShapeDocumentArgs>,
                            recordModelMap: Map<String, PBDocRecordModel>): Boolean {

        // Only the latest synced revision decides.
        for (args in documentArgsList.reversed()) {
            // A revision with no record counts as unsynced, and the loop moves on to the next
            // older revision.
            val synced = recordModelMap[args.revisionId]?.isSynced
            when {
                synced == true -> {
                    // Example: for revisions r1, r2, r3 where r3 is unsynced and r2 is synced, r3
                    // is passed over and r2 decides. The result is true only when r2 is not in
                    // infoRevisionIdList.
                    return !infoRevisionIdList.contains(args.revisionId)
                }
            }
        }
        // When no revision is synced, no reload is requested.
        return false
    }

    fun buildShapeInfoMap(shapeProtoList: NoteShapeDocProto.ShapeInfoProtoList?): Map<String, NoteShapeDocProto.ShapeInfoProto> {
        // A LinkedHashMap keeps proto order. A later proto with the same uniqueId replaces the
        // earlier value.
        val shapeInfoMap: MutableMap<String, NoteShapeDocProto.ShapeInfoProto> = LinkedHashMap()
        shapeProtoList?.protoList?.forEach { shapeInfoProto ->
            // Skip protos whose resource is not valid JSON
            if (!JSONUtils.isJSONString(shapeInfoProto.resource)) {
                return@forEach
            }
            shapeInfoMap[shapeInfoProto.uniqueId] = shapeInfoProto
        }
        return shapeInfoMap
    }

    fun mergeRevisionShapes(notePage: NotePage, args:  ShapeDocumentArgs, shapeModelMap: MutableMap<String, ShapeModel>, removeShapeMap: MutableMap<String, ShapeModel>) {
        val shapePBDocument = NoteShapePBDocument(ShapeDocumentArgs()
                .setDocumentId(notePage.documentUniqueId)
                .setPageId(notePage.pageUniqueId)
                .setRevisionId(args.revisionId)
                .setCreateAt(args.createAt)).load()
        val dbflowShapeList: MutableList<ShapeModel> = mutableListOf()
        val protoList = shapePBDocument.data

        val protoShapeModelList = NoteShapePBDocument.fromShapeInfoProtoList(protoList)
        val shapeInfoMap = buildShapeInfoMap(protoList)

        // The database rows for this revision's shape ids are put into removeShapeMap first, so
        // shapes missing from the caller's list are still compared by updatedAt.
        loadShapesByIds(notePage, protoShapeModelList, removeShapeMap)

        protoShapeModelList.forEach { protoShapeModel ->
            val uniqueId = protoShapeModel.uniqueId
            // shapeModelMap wins over removeShapeMap. It already holds proto models merged from
            // earlier revisions in this pass, so a later revision is compared against those.
            val shapeModel = shapeModelMap[uniqueId] ?: removeShapeMap[uniqueId]

            // The stored copy is kept only when it is strictly newer. On equal updatedAt, the
            // proto model replaces it.
            if (shapeModel != null && shapeModel.updatedAt > protoShapeModel.updatedAt) {
                Debug.i(NotePage::class.java, "$uniqueId is newer on dbflow")
                return@forEach
            }
            dbflowShapeList.add(protoShapeModel)
            protoShapeModel.pageUniqueId = notePage.pageUniqueId
            protoShapeModel.documentUniqueId = notePage.documentUniqueId
            protoShapeModel.pointSaveType = 1
            protoShapeModel.coordType = 1
            // Replacing the map entry lets later revisions and the final result of checkPbShape
            // see this model.
            shapeModelMap[protoShapeModel.uniqueId] = protoShapeModel
        }
        dbflowShapeList.forEach {
            // Resources are saved before the shape list itself is saved.
            saveShapeResource(notePage, shapeInfoMap, it)
        }
        Debug.i(NotePage::class.java, "pageId: ${notePage.pageUniqueId} revisionId: ${args.revisionId}" +
                    " update shape count: ${shapeModelMap.size}")
        notePage.providerHolder.noteShapeProvider.saveShapeList(dbflowShapeList)
    }

    /**
     * Merges the page's shape PB documents into the sql database and returns the enabled shape models.
     * Revisions with a synced record are merged again only when a reload is needed.
     */
    @Throws(CouchbaseLiteException::class)
    fun NotePage.checkPbShape(shapeModelList: Collection<ShapeModel>): Collection<ShapeModel> {
        val debugRemoveShapeMap = HashMap<String, ShapeModel>()
        // associateBy keeps the last model for a duplicated uniqueId.
        val shapeModelMap = shapeModelList.associateBy { it.uniqueId }.toMutableMap()
        val documentArgsList = ShapeDocumentUtils.docPageShapeArgsList(documentUniqueId, pageUniqueId)
        if (documentArgsList.isEmpty()) {
            // With no PB documents, the input collection is returned as is, without the isEnabled
            // filter used below.
            return shapeModelList
        }
        val revisionIdList = ArrayList<String>()
        documentArgsList.forEach {
            revisionIdList.add(it.revisionId)
        }
        val infoRevisionIdList = providerHolder.noteShapeProvider.loadPageShapeInfoRevisionList(pageUniqueId)
        val recordModelMap = providerHolder.pbDocRecordProvider.loadRecordModelMap(documentUniqueId, revisionIdList)

        val reloadNeeded = isShapeReloadNeeded(infoRevisionIdList, ArrayList(documentArgsList), recordModelMap)

        if (reloadNeeded) {
            Debug.i(NotePage::class.java, "$pageUniqueId is need reload shape")
        }

        val recordModelList = mutableListOf<PBDocRecordModel>()
        // Revisions are merged in documentArgsList order, and all of them share shapeModelMap and
        // debugRemoveShapeMap.
        documentArgsList.forEach { args ->
            val synced = recordModelMap[args.revisionId]?.isSynced ?: false
            // Unsynced revisions are always merged and recorded; synced ones only on reload.
            if (reloadNeeded || !synced) {
                mergeRevisionShapes(this, args, shapeModelMap, debugRemoveShapeMap)
                if (!synced) {
                    recordModelList.add(PBDocRecordModel().apply {
                        uniqueId = args.revisionId
                        documentId = documentUniqueId
                        pageId = pageUniqueId
                        status = 1
                        timeStamp = args.createAt
                    })
                }
            }
        }
        // This runs even when recordModelList is empty.
        providerHolder.pbDocRecordProvider.saveRecordList(recordModelList)
        // The result holds the enabled models from the input plus the merged proto models, one per
        // uniqueId.
        return shapeModelMap.values.filter { it.isEnabled() }
    }

    /**
     * Despite its name, revisionIds holds shape uniqueIds. They are queried in batches of
     * COMMON_BATCH_DATA_COUNT: with a batch count of 100, 250 ids are read as the slices 0 to 100,
     * 100 to 200 and 200 onward. Every row found is put into removeShapeMap.
     */
    fun loadShapesByIds(notePage: NotePage, protoShapeModels: List<ShapeModel>, removeShapeMap: MutableMap<String, ShapeModel>) {
        val revisionIds: MutableList<String> = protoShapeModels.map { it.uniqueId }.toMutableList()
        var startIndex = 0
        while (startIndex < revisionIds.size) {
            val subList: MutableList<String> = safelySubList(revisionIds, startIndex, startIndex + NoteConstant.COMMON_BATCH_DATA_COUNT)
            notePage.providerHolder.noteShapeProvider.loadShapeListByIds(subList).forEach {
                removeShapeMap[it.uniqueId] = it
            }
            startIndex += NoteConstant.COMMON_BATCH_DATA_COUNT
        }
    }

    /**
     * Saves the shape's resource from its proto when the resource is not in the database yet.
     */
    fun saveShapeResource(notePage: NotePage, shapeProtoMap: Map<String, NoteShapeDocProto.ShapeInfoProto>, shapeModel: ShapeModel) {
        // Nothing is saved when the model has no resourceId, when its proto has no resource, or
        // when the resource is already stored.
        val resourceId = shapeModel.resourceId ?: return
        val resource = shapeProtoMap[shapeModel.uniqueId]?.resource ?: return
        val resourceModel = notePage.providerHolder.noteResourceProvider.loadResourceModel(resourceId)
        if (resourceModel != null) {
            return
        }
        // A parse or conversion that yields null skips the save.
        val shapeResource = JSONUtils.parseObject(resource, ShapeResource::class.java)

        shapeResource?.let {
            val resourceModel = ResourceModels.fromShapeResource(it)
            resourceModel?.let { resModel ->
                notePage.providerHolder.noteResourceProvider.saveResourceModel(resModel)
            }
        }
    }
}
