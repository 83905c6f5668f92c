/*
 * Moves a note's resource records between the local note database, per-revision protobuf resource
 * files and export or copy directories. Each outgoing path gathers ResourceModel objects, stamps
 * them with one fresh id from ResourcePBDocumentUtils.newRevisionId(), and writes them as a
 * ResourceProtoList through ResourcePBDocument.save(). Some paths then save the models back to the
 * database so the new revision id is kept there. Import reads every revision file of the document,
 * skips revisions already recorded as synced, and deletes the on-disk files of resources marked
 * removed. Copy replays the source revision files in list order, so later entries replace or
 * remove earlier ones by uniqueId.
 */
package com.vallezo.android.sdk.replicator.note.proto.pb

import com.couchbase.lite.SelectResult
import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.base.extension.add
import com.vallezo.android.sdk.base.extension.addIfNotContains
import com.vallezo.android.sdk.base.extension.split
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.common.path.ResourcePaths
import com.vallezo.android.sdk.replicator.note.data.background.BkGroundRes
import com.vallezo.android.sdk.replicator.note.data.constant.NoteConstant
import com.vallezo.android.sdk.replicator.note.db.loadEmptyRevisionResourceListQuery
import com.vallezo.android.sdk.replicator.note.db.loadNote
import com.vallezo.android.sdk.replicator.note.db.loadPageShapeListWithResourceQuery
import com.vallezo.android.sdk.replicator.note.db.model.PBDocRecordModel
import com.vallezo.android.sdk.replicator.note.db.model.ResourceModel
import com.vallezo.android.sdk.replicator.note.proto.ResourceDocProto
import com.vallezo.android.sdk.replicator.note.proto.data.ResourceDocumentArgs
import com.vallezo.android.sdk.replicator.note.proto.doc.ResourcePBDocument
import com.vallezo.android.sdk.replicator.note.proto.doc.ResourcePBDocumentUtils
import com.vallezo.android.sdk.replicator.utils.ResourceModels
import onyx.org.apache.commons.io.FileUtils
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class ResourcePBData : BasePBData() {
    /**
     * The same literal 2 is passed to saveDocPBRecord in copyPBDataToDB.
     */
    override var type: Int = 2

    /**
     * Returns null when export args, the note model or the page id list is missing, and
     * exportToNote then stops. Otherwise it unions background resource ids for the selected pages,
     * the document-level background id and the distinct resource ids of shapes on those pages.
     * Because a HashSet is used, duplicates collapse and the result order is not defined.
     */
    fun collectPageResourceIds(pbDataContext: PBDataContext): List<String>? {
        val documentId = pbDataContext.documentId
        val resourceIdSet = HashSet<String>()
        val exportNoteArgs = pbDataContext.exportNoteArgs ?: return null
        val noteModel = pbDataContext.noteProviderHolder.noteProvider.loadNote(documentId) ?: return null
        val pageIdList = exportNoteArgs.pageIdList ?: return null
        // Works on a copy, so the list handed to addGlobalPageId is separate from
        // exportNoteArgs.pageIdList.
        val resultPageIdList = pageIdList.toMutableList()
        exportNoteArgs.addGlobalPageId(resultPageIdList)
        if (noteModel.noteBackground != null) {
            noteModel.noteBackground!!.pageBKGroundMap.entries.forEach { entry ->
                if (resultPageIdList.contains(entry.key)) {
                    resourceIdSet.add(BkGroundRes.getBKGroundResourceId(entry.value))
                }
            }
            // The document background is added whatever pages are selected.
            resourceIdSet.add(BkGroundRes.getBKGroundResourceId(noteModel.noteBackground!!.docBKGround))
        }
        // Runs one shape query per chunk returned by split, so no single query carries the whole
        // page id list.
        resultPageIdList.split(NoteConstant.COMMON_BATCH_DATA_COUNT).forEach {
            // Only resourceId is projected and distinct is set, so shapes sharing a resource come
            // back once. mapNotNull then drops shapes that have no resource.
            val query = loadPageShapeListWithResourceQuery(documentId, it).setVarargSelectResults(SelectResult.property("resourceId")).setDistinct(true)
            resourceIdSet.addAll(pbDataContext.noteProviderHolder.noteShapeProvider.loadShapeList(query).mapNotNull { it.resourceId })
        }
        return resourceIdSet.toList()
    }

    /**
     * Later files win. If path A holds r1 and path B marks r1 removed, r1 is missing from the
     * result. If both hold r1 live, B's model is kept. The map from mutableMapOf keeps
     * first-insertion order for the returned values.
     */
    fun loadResourceModelsFromPaths(pbFilePaths: List<String>): List<ResourceModel> {
        val resourceIdMap = mutableMapOf<String, ResourceModel>()
        pbFilePaths.forEach { pbFilePath ->
            val resourceProtoList = try {
                FileInputStream(pbFilePath).use {
                    ResourceDocProto.ResourceProtoList.parseFrom(it)
                }
            } catch (e: Exception) {
                Debug.e(e)
                null
            } ?: return@forEach
            ResourceModels.fromResourceProtoList(resourceProtoList).forEach { resourceModel ->
                val resourceId = resourceModel.uniqueId ?: return@forEach
                val isRemove = resourceModel.isRemoved
                if (isRemove) {
                    resourceIdMap.remove(resourceId)
                } else {
                    resourceIdMap[resourceId] = resourceModel
                }
            }
        }
        return resourceIdMap.values.toList()
    }

    /**
     * Null args and null revision ids are dropped, so the result can be shorter than argsList.
     */
    fun collectRevisionIds(argsList: List<ResourceDocumentArgs?>): List<String> {
        return argsList.mapNotNull { it?.revisionId }
    }

    /**
     * Does nothing without copyNoteArgs or when the source directory has no resource revision
     * files. It re-homes the merged resources under the destination document, writes one new
     * revision file, records it, saves the models and copies the raw resource directory.
     */
    override fun copyPBDataToDB(pbDataContext: PBDataContext) {
        val copyNoteArgs = pbDataContext.copyNoteArgs ?: return

        val resourceArgsList = ResourcePBDocumentUtils.docResourceArgsListByPath(
            ResourcePBDocumentUtils.resourcePbFileDirPath(copyNoteArgs.srcDirFilePath, copyNoteArgs.srcDocId)
        )
        if (resourceArgsList.isEmpty()) {
            return
        }
        val resourcePbPathList = mutableListOf<String>()
        resourceArgsList.forEach {
            it ?: return@forEach
            // The document id must be set before resourcePbFilePath, which builds the path from
            // these args.
            it.setDocumentId(copyNoteArgs.srcDocId)
            resourcePbPathList.add(ResourcePBDocumentUtils.resourcePbFilePath(copyNoteArgs.srcDirFilePath, it))
        }
        val srcResourceList = loadResourceModelsFromPaths(resourcePbPathList)
        // All copied resources share one revision id, matching the single file written below.
        val dstRevisionId = ResourcePBDocumentUtils.newRevisionId()
        srcResourceList.forEach {
            val srcResourceId = it.uniqueId
            it.documentId = copyNoteArgs.dstDocId
            it.revisionId = dstRevisionId
            // srcResourceId is read before uniqueId is overwritten, so ensureCopyResourceId
            // receives the source id.
            it.uniqueId = copyNoteArgs.ensureCopyResourceId(srcResourceId)
        }
        // Built after remapping, so the file carries destination document, revision and resource
        // ids.
        val protoList = ResourceModels.toResourceProtoList(srcResourceList)
        ResourcePBDocument(
            ResourceDocumentArgs()
                .setDocDirPath(copyNoteArgs.dstDirFilePath)
                .setDocumentId(copyNoteArgs.dstDocId)
                .setRevisionId(dstRevisionId)
                .setCreateAt(ResourcePBDocumentUtils.currentTimestamp())
        ).setData(protoList).save()

        saveDocPBRecord(pbDataContext.noteProviderHolder.pbDocRecordProvider, copyNoteArgs.dstDocId, dstRevisionId, 2)
        // save resources to local noteDB
        pbDataContext.noteProviderHolder.noteResourceProvider.saveResourceList(srcResourceList)
        // copy raw resource file
        FileUtils.copyDirectory(
            Paths.asFile(ResourcePaths.resourceDataDirPathByDocDir(copyNoteArgs.srcDirFilePath, copyNoteArgs.srcDocId)),
            Paths.asFile(ResourcePaths.appResourceDataDir(copyNoteArgs.dstDocId))
        )
        Debug.i(javaClass, "documentId = ${copyNoteArgs.dstDocId}, copy resource count: ${srcResourceList.size}")
    }

    /**
     * Loads each revision file unless its record is marked synced, and builds a record for each
     * loaded revision with status 1 and the file's createAt. A missing revisionId is stored as "".
     * Files of removed resources are deleted here, before the caller saves anything to the
     * database.
     */
    @Throws(IOException::class)
    fun prepareResourceImport(pbDataContext: PBDataContext,
                              resourceArgsList: List<ResourceDocumentArgs?>,
                              resourceRevisionIdList: List<String>): Pair<List<ResourceModel>, List<PBDocRecordModel>> {
        val documentId = pbDataContext.documentId
        val resourceList = mutableListOf<ResourceModel>()
        // Keyed by revision id, and looked up per args entry below.
        val docRecordMap = pbDataContext.noteProviderHolder.pbDocRecordProvider.loadRecordModelMap(documentId, resourceRevisionIdList.toList())
        val docRecordList = mutableListOf<PBDocRecordModel>()
        resourceArgsList.forEach {
            it ?: return@forEach
            // Only an explicit isSynced == true skips a revision. A missing record or false means
            // it is loaded again.
            if (docRecordMap[it.revisionId]?.isSynced == true) {
                return@forEach
            }
            // ResourcePBDocument.load resolves the file from these args, so the document id is set
            // first.
            it.setDocumentId(documentId)
            val resourceProtoList = ResourcePBDocument(it).load().data
            resourceList.addAll(ResourceModels.fromResourceProtoList(resourceProtoList))
            docRecordList.add(PBDocRecordModel().also { item ->
                item.uniqueId = it.revisionId ?: ""
                item.documentId = documentId
                item.status = 1
                item.timeStamp = it.createAt
            })
        }

        resourceList.forEach {
            if (it.isRemoved) {
                val documentId = it.documentId ?: return@forEach
                val baseDir = ResourcePaths.appResourceDataDir(documentId) ?: return@forEach
                // normalize resolves "..", so base /a/res with relativePath "../b" becomes /a/b
                // and is rejected by the startsWith check below.
                val target = Paths.append(baseDir, it.relativePath)?.toAbsolutePath()?.normalize() ?: return@forEach
                val basePath = Paths.asFile(baseDir).toPath().toAbsolutePath().normalize()
                if (!target.startsWith(basePath)) {
                    return@forEach
                }
                val path = target.toString()
                // Logs only when the delete reports success.
                if (com.vallezo.android.sdk.base.utils.FileUtils.deleteFileExt(path)) {
                    Debug.i(ResourcePBData::class.java, "delete resource file: $path")
                }
            }
        }

        return Pair(resourceList, docRecordList)
    }

    @Throws(IOException::class)
    override fun exportToDBFromPB(pbDataContext: PBDataContext) {
        val documentId = pbDataContext.documentId
        val resourceArgsList = ResourcePBDocumentUtils.docResourceArgsList(documentId)
        if (resourceArgsList.isEmpty()) {
            return
        }
        val (resourceList, docRecordList) = prepareResourceImport(pbDataContext, resourceArgsList, collectRevisionIds(resourceArgsList))
        // save resources to local noteDB
        pbDataContext.noteProviderHolder.noteResourceProvider.saveResourceList(resourceList)
        // save resource syncList to local noteDB
        pbDataContext.noteProviderHolder.pbDocRecordProvider.saveRecordList(docRecordList)
        Debug.i(javaClass, "documentId = $documentId, save resource to data base count: ${resourceList.size}")
    }

    /**
     * Writes the selected pages' resources, plus exportResourceIdSet, into a new revision file
     * under exportDirPath. Raw files are copied into that directory's resource data folder.
     */
    override fun exportToNote(pbDataContext: PBDataContext) {
        val exportNoteArgs = pbDataContext.exportNoteArgs ?: return
        val documentId = pbDataContext.documentId
        val report = Benchmark()
        val pageResourceIds = collectPageResourceIds(pbDataContext) ?: return
        val resourceIdList = pageResourceIds.toMutableList()
        // Merges extra ids without duplicating ones already collected from pages.
        resourceIdList.addIfNotContains(exportNoteArgs.exportResourceIdSet)
        // load resource data from local noteDB
        val resourceList = ResourceModels.filterExportPBResourceModel(
            pbDataContext.noteProviderHolder.noteResourceProvider.loadResourceList(resourceIdList.toList())
        )
        val revisionId = ResourcePBDocumentUtils.newRevisionId()
        resourceList.forEach {
            // Called for every model, before the path check below.
            ResourceModels.copyFileToDocDir(it)
            it.revisionId = revisionId
            // A model without a path or an existing file is still written to the proto with the
            // new revision, but no file is copied.
            val path = it.path ?: return@forEach
            if (!File(path).exists()) {
                return@forEach
            }
            // copy resource file
            val dst = Paths.asFile(Paths.append(ResourcePaths.resourceDataDirPathByDocDir(exportNoteArgs.exportDirPath, documentId), File(path).name))
            FileUtils.copyFile(File(path), dst)
        }

        // export resource to resourcePBFile
        val protoList = ResourceModels.toResourceProtoList(resourceList)
        ResourcePBDocument(
            ResourceDocumentArgs()
                .setDocumentId(documentId)
                .setRevisionId(revisionId)
                .setDocDirPath(exportNoteArgs.exportDirPath)
                .setCreateAt(ResourcePBDocumentUtils.currentTimestamp())
        ).setData(protoList).save()

        report.report(toSimpleNameString() + " documentId = $documentId, resource exportPB count: ${resourceList.size}")
    }

    @Throws(IOException::class)
    override fun exportToPBFromDB(pbDataContext: PBDataContext) {
        val documentId = pbDataContext.documentId
        val query = loadEmptyRevisionResourceListQuery(pbDataContext.documentId)
        val resourceList = ResourceModels.filterExportPBResourceModel(
            pbDataContext.noteProviderHolder.noteResourceProvider.loadResourceList(query)
        )
        if (resourceList.isEmpty()) {
            return
        }
        // copy resource file
        val newRevision = ResourcePBDocumentUtils.newRevisionId()
        resourceList.forEach {
            ResourceModels.copyFileToDocDir(it)
            it.revisionId = newRevision
        }

        // export resource to resourcePBFile
        val protoList = ResourceModels.toResourceProtoList(resourceList)
        ResourcePBDocument(
            ResourceDocumentArgs()
                .setDocumentId(documentId)
                .setRevisionId(newRevision)
                .setSaveExportRecord(true)
                .setCreateAt(ResourcePBDocumentUtils.currentTimestamp())
        ).setData(protoList).save()

        // update resource revisionId
        pbDataContext.noteProviderHolder.noteResourceProvider.saveResourceList(resourceList)
        Debug.i(javaClass, "documentId = $documentId, saveResourceToFile count: ${resourceList.size}")
    }

}
