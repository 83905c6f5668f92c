/*
 * Copies a note's shape data into a new document and exports shape files for a note.
 * copyPBDataToDB walks each old-to-new page pair through copyPageShapes, which merges the page's
 * shape protobuf files by uniqueId. copyShapesToPage then rewrites each ShapeModel in place with
 * new ids and an optional page scale, copies its point data in size-limited batches and saves a
 * shape file for the destination page. exportToNote copies existing point folders and shape zip
 * files into the export folder, while exportToPBFromDB writes shapes with no info revision id to
 * shape files in batches of 2000. Every copy loop checks copyNoteArgs.isAbort, and pending shape
 * models collected in copyNoteArgs are saved once, after all pages.
 */
package com.vallezo.android.sdk.replicator.note.proto.pb

import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.base.extension.ensureList
import com.vallezo.android.sdk.base.extension.getMatrixByValues
import com.vallezo.android.sdk.base.extension.getMatrixValue
import com.vallezo.android.sdk.base.extension.scaleTranslate
import com.vallezo.android.sdk.base.extension.toMatrixValues
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.common.path.PointPaths
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.geometry.extension.scaleRect
import com.vallezo.android.sdk.replicator.note.bean.CopyNoteArgs
import com.vallezo.android.sdk.replicator.note.data.point.PagePointLoader
import com.vallezo.android.sdk.replicator.note.data.point.ShapeRepo
import com.vallezo.android.sdk.replicator.note.db.emptyInfoRevisionIdShapeCountQuery
import com.vallezo.android.sdk.replicator.note.db.loadEmptyInfoRevisionIdShapeListQuery
import com.vallezo.android.sdk.replicator.note.db.model.ShapeModel
import com.vallezo.android.sdk.replicator.note.proto.NoteShapeDocProto
import com.vallezo.android.sdk.replicator.note.proto.data.ShapeDocumentArgs
import com.vallezo.android.sdk.replicator.note.proto.doc.ShapePBDocumentUtils
import com.vallezo.android.sdk.replicator.note.proto.doc.shape.NoteShapePBDocument
import com.vallezo.android.sdk.replicator.note.proto.doc.shape.ShapeDocumentUtils
import com.vallezo.android.sdk.replicator.note.utils.ReferenceShapes
import onyx.org.apache.commons.io.FileUtils
import java.io.File
import java.nio.file.Files

class ShapePBData : BasePBData() {

    companion object {
        /**
         * Global mutable switch: when true, shapes that are not enabled are imported as well, with
         * their status reset to 0 like enabled ones.
         */
        var IMPORT_DELETED_SHAPE = false
    }

    override var type = 1
    /**
     * Threshold for one point batch; a batch is saved once its running point count exceeds 20000,
     * so a batch can overshoot by the points of its last shape.
     */
    private val maxPointCount = 20000

    /**
     * 按照旧的PageId 从旧文件夹中读取 shape 数据，保存到新的文件夹中
     */
    fun copyPageShapes(
        pbDataContext: PBDataContext,
        srcPageId: String,
        dstPageId: String,
        docPathShapeArgsMap: Map<String, List<ShapeDocumentArgs>>
    ) {
        // Returns quietly when there are no copy arguments or the source page has no shape files,
        // so nothing is written for that page.
        val copyNoteArgs = pbDataContext.copyNoteArgs ?: return
        val docShapeArgsList = docPathShapeArgsMap[srcPageId] ?: return
        if (docShapeArgsList.isEmpty()) return
        val availableShapeModels = hashMapOf<String, ShapeModel>()
        val keyList = mutableSetOf<String>()
        docShapeArgsList.forEach { srcShapeArgs ->
            if (copyNoteArgs.isAbort) {
                return
            }
            srcShapeArgs.documentId = copyNoteArgs.srcDocId
            srcShapeArgs.pbDirPath = copyNoteArgs.srcDirFilePath
            srcShapeArgs.pageId = srcPageId
            val protoList = NoteShapePBDocument(srcShapeArgs).load().data as NoteShapeDocProto.ShapeInfoProtoList
            // shapes already read from an earlier file are skipped
            NoteShapePBDocument.fromShapeInfoProtoList(protoList) { !keyList.contains(it.uniqueId) }
                .forEach {
                    keyList.add(it.uniqueId)
                    // Because ids already in keyList are filtered out, the first file in list
                    // order that holds a uniqueId decides it; a disabled record there keeps the
                    // shape out even if a later file has it enabled.
                    if (it.isEnabled || IMPORT_DELETED_SHAPE) {
                        it.status = 0
                        availableShapeModels[it.uniqueId] = it
                    } else {
                        availableShapeModels.remove(it.uniqueId)
                    }
                }
        }
        // The map stays keyed by source uniqueId, which copyShapePoints later relies on after
        // copyShapeData has replaced each model's uniqueId.
        copyShapesToPage(pbDataContext, availableShapeModels, srcPageId, dstPageId)
    }

    fun copyShapePoints(
        pbDataContext: PBDataContext, shapeModelMap: Map<String, ShapeModel>,
        srcPageId: String, dstPageId: String
    ) {
        val copyNoteArgs = pbDataContext.copyNoteArgs ?: return
        val srcDocPath = PointPaths.pointDir(copyNoteArgs.srcDirFilePath, copyNoteArgs.srcDocId)
        val pageLoader = PagePointLoader(srcPageId, Paths.append(srcDocPath, srcPageId).toAbsolutePath().toString())
        // Point lists of the source page, keyed by source shape id.
        val shapeRepoDataMap = pageLoader.loadShapePointList()
        var shapeRepoList = arrayListOf<ShapeRepo>()
        var revisionId = ShapeModel.newRevisionId()
        var repoListPointCount = 0
        shapeRepoDataMap.entries.forEach { entry ->
            if (copyNoteArgs.isAbort) {
                return
            }
            // Point lists whose source id has no copy id are skipped; copy ids are recorded by
            // copyShapeData, which copyShapesToPage runs before this method.
            val copyShapeId = copyNoteArgs.getCopyShapeId(entry.key) ?: return@forEach
            // Tags the model with the batch its points land in; the same model objects are saved
            // to the shape file afterwards, so this revision id is persisted with them.
            shapeModelMap[entry.key]?.revisionId = revisionId
            entry.value.shapeUniqueId = copyShapeId
            shapeRepoList.add(entry.value)
            repoListPointCount += entry.value.tinyPointList?.size ?: 0
            // Example: shapes with 12000 and then 9000 points reach 21000, so both are saved under
            // the current revision and later shapes start a new revision at count 0.
            if (repoListPointCount > maxPointCount) {
                saveShapePoints(copyNoteArgs.dstDocId, shapeRepoList, dstPageId, revisionId)
                //清空
                shapeRepoList.clear()
                revisionId = ShapeModel.newRevisionId()
                repoListPointCount = 0
            }
        }
        //保存点数据
        saveShapePoints(copyNoteArgs.dstDocId, shapeRepoList, dstPageId, revisionId)
    }

    /**
     * Shapes with a null or empty page id are dropped; within a page the input order is kept.
     */
    fun groupShapesByPage(shapeModelList: List<ShapeModel>): Map<String, List<ShapeModel>> {
        return hashMapOf<String, MutableList<ShapeModel>>().apply {
            shapeModelList.forEach { shapeModel ->
                val pageId = shapeModel.pageUniqueId
                if (pageId.isNullOrEmpty()) {
                    return@forEach
                }
                getOrPut(pageId) { arrayListOf() }.add(shapeModel)
            }
        }
    }

    override fun copyPBDataToDB(pbDataContext: PBDataContext) {
        val copyNoteArgs = pbDataContext.copyNoteArgs ?: return
        val shapeDirPath = ShapeDocumentUtils.shapeFileDirPath(copyNoteArgs.srcDirFilePath, copyNoteArgs.srcDocId)
        // Each page's shape file arguments are ordered with ShapeDocumentArgs.descCompare, and
        // that order decides which file wins for a duplicated shape in copyPageShapes.
        val docPathShapeArgsMap = ShapeDocumentUtils.docPageShapeArgsMapByPath(shapeDirPath) { first, second ->
            ShapeDocumentArgs.descCompare(first, second)
        }
        for ((oldPageId, newPageId) in copyNoteArgs.pageIdCopyMap) {
            if (copyNoteArgs.isAbort) {
                return
            }
            copyPageShapes(pbDataContext, oldPageId, newPageId, docPathShapeArgsMap)
        }
        if (copyNoteArgs.copyGlobalPage) {
            // The global page uses the document ids as its page ids, in both the source and the
            // destination.
            copyPageShapes(pbDataContext, copyNoteArgs.srcDocId, copyNoteArgs.dstDocId, docPathShapeArgsMap)
        }
        // Pending models from every page are written here in one step, so an abort above returns
        // before this save.
        copyNoteArgs.updateAndSavePendingShapeModels(pbDataContext.noteProviderHolder)
    }

    /**
     * Mutates the given model in place: records the old-to-new id pair, moves it to the
     * destination page and document, clears its group, and remaps resource, link and tag ids,
     * treating null as empty.
     */
    fun copyShapeData(shapeModel: ShapeModel, copyNoteArgs: CopyNoteArgs, dstPageId: String, revisionId: String) {
        val newShapeId = UUIDUtils.rawUUID()
        copyNoteArgs.addShapeId(shapeModel.uniqueId, newShapeId)
        shapeModel.pageUniqueId = dstPageId
        shapeModel.documentUniqueId = copyNoteArgs.dstDocId
        shapeModel.uniqueId = newShapeId
        shapeModel.groupId = null
        shapeModel.resourceId = copyNoteArgs.ensureCopyResourceId(shapeModel.resourceId ?: "")
        shapeModel.linkIdList = copyNoteArgs.ensureCopyLinkIdList(shapeModel.linkIdList ?: arrayListOf())
        shapeModel.tagIdList = copyNoteArgs.ensureCopyTagIdList(shapeModel.tagIdList ?: arrayListOf())
        shapeModel.infoRevisionId = revisionId

        copyNoteArgs.copyPageScaleMap[dstPageId]?.let { scale ->
            val matrix = getMatrixByValues(shapeModel.matrixValues?.values)
            // postScale applies after the existing transform, so translation is scaled too; with
            // scale 0.5 a translation of (200, 100) becomes (100, 50).
            matrix.postScale(scale, scale)
            shapeModel.matrixValues = matrix.toMatrixValues()
            shapeModel.boundingRect?.let { it.scaleRect(scale) }
            shapeModel.shapeConnectionBean?.let {
                it.shapeReferenceBean?.let { ref ->
                    val refMatrix = getMatrixByValues(ref.matrixValues)
                    refMatrix.scaleTranslate(scale, scale)
                    ref.matrixValues = refMatrix.getMatrixValue()
                }
            }
        }
        copyNoteArgs.addPendingShapeModel(shapeModel)
    }

    fun saveShapePoints(dstDocId: String, shapeRepos: List<ShapeRepo>, dstPageId: String, revisionId: String) {
        // An empty batch writes nothing, so the final save in copyShapePoints is harmless when the
        // last batch was already flushed.
        if (shapeRepos.isEmpty()) {
            return
        }
        // Points always go to the app's own point folder for the destination document and page.
        PagePointLoader(
            dstPageId,
            PointPaths.appPagePointDir(dstDocId, dstPageId).toAbsolutePath().toString()
        ).also {
            it.revisionId = revisionId
            it.saveShapePointList(shapeRepos, revisionId)
        }
    }

    fun copyShapesToPage(
        pbDataContext: PBDataContext,
        copyShapeModelMap: HashMap<String, ShapeModel>,
        srcPageId: String,
        dstPageId: String
    ) {
        val copyNoteArgs = pbDataContext.copyNoteArgs ?: return
        if (copyShapeModelMap.isEmpty()) {
            return
        }
        val shapeModelList = copyShapeModelMap.values.toList()
        // One info revision id is shared by every shape copied to this page and names the shape
        // file saved below.
        val revisionId = ShapeModel.newRevisionId()
        for (shapeModel in shapeModelList) {
            // An abort here leaves the models already handled by copyShapeData in the pending
            // list, but no points or shape file are saved for the page.
            if (copyNoteArgs.isAbort) {
                return
            }
            copyShapeData(shapeModel, copyNoteArgs, dstPageId, revisionId)
        }
        // Runs after copyShapeData so the copy ids needed to rename point lists already exist.
        copyShapePoints(pbDataContext, copyShapeModelMap, srcPageId, dstPageId)
        ShapePBDocumentUtils.saveToShapeFile(
            pbDataContext.noteProviderHolder,
            copyNoteArgs.dstDocId,
            dstPageId,
            revisionId,
            shapeModelList
        )
    }

    override fun exportToNote(pbDataContext: PBDataContext) {
        val documentId = pbDataContext.documentId
        val exportNoteArgs = pbDataContext.exportNoteArgs ?: return
        val pageIdList = exportNoteArgs.pageIdList ?: return
        // Works on a copy so that adding the global page id does not change
        // exportNoteArgs.pageIdList.
        val copyPageIdList = pageIdList.toMutableList()

        val appPointDirPath = PointPaths.appDocPointDir(documentId)
        val exportPointDirPath = PointPaths.pointDir(exportNoteArgs.exportDirPath, documentId)
        val shapeDirPath = ShapeDocumentUtils.shapeFileDirPath(documentId)
        val docPathShapeArgsMap = ShapeDocumentUtils.docPageShapeArgsMapByPath(shapeDirPath)

        exportNoteArgs.addGlobalPageId(copyPageIdList)
        copyPageIdList.forEach { pageId ->
            if (exportNoteArgs.transformReferenceShape) {
                // Reference shapes are transformed for each page with the full page list, global
                // page included, before that page's files are copied.
                ReferenceShapes.exportReferenceToTargetShapes(pbDataContext, copyPageIdList, pageId)
            }
            // The point folder is copied only when the page has one in the app folder.
            Paths.append(appPointDirPath, pageId).takeIf { Files.exists(it) }?.let {
                val exportDirPagePath = Paths.asFile(PointPaths.pagePointDir(exportPointDirPath, pageId))
                FileUtils.copyDirectory(Paths.asFile(it), exportDirPagePath)
            }
            for (docPageShapeArgs in ensureList(docPathShapeArgsMap[pageId])) {
                docPageShapeArgs.documentId = documentId
                // The same args object builds both paths: first the source path in the app shape
                // folder, then, after pbDirPath is switched to the export folder, the destination
                // path; the map's args stay changed afterwards.
                val source = File(ShapeDocumentUtils.shapeZipFilePath(docPageShapeArgs))
                if (!source.exists()) {
                    LogUtils.w(this.toSimpleNameString(), "docPageShapeArgsListByPath source shape pb file not exist:$source")
                    continue
                }
                docPageShapeArgs.pbDirPath = exportNoteArgs.exportDirPath
                val dstFile = File(ShapeDocumentUtils.shapeZipFilePath(docPageShapeArgs))
                FileUtils.copyFile(source, dstFile)
                Debug.d(ShapePBData::class.java, "page list shape data export to note file dstFile: $dstFile, size: ${dstFile.length()}")
            }
        }
    }

    override fun exportToPBFromDB(pbDataContext: PBDataContext) {
        // A cheap count check first, so the list query and saving are skipped when no shape lacks
        // an info revision id.
        val shapeCount = pbDataContext.noteProviderHolder.noteShapeProvider.loadShapeCount(
            emptyInfoRevisionIdShapeCountQuery(pbDataContext.documentId)
        )
        if (shapeCount == 0L) {
            return
        }
        saveUnrevisionedShapes(pbDataContext)
    }

    fun saveUnrevisionedShapes(pbDataContext: PBDataContext) {
        val shapeModelList = pbDataContext.noteProviderHolder.noteShapeProvider.loadShapeList(
            loadEmptyInfoRevisionIdShapeListQuery(pbDataContext.documentId, 2000)
        )
        if (shapeModelList.isEmpty()) {
            return
        }
        groupShapesByPage(shapeModelList).forEach { (pageId, shapeModels) ->
            ShapePBDocumentUtils.saveToShapeFile(
                pbDataContext.noteProviderHolder,
                pbDataContext.documentId, pageId, "", shapeModels
            )
        }
        // a full batch may mean more shapes are left to save
        if (shapeModelList.size >= 2000L) {
            // Each full batch recurses once more, so 4500 waiting shapes take three calls of 2000,
            // 2000 and 500.
            saveUnrevisionedShapes(pbDataContext)
        }
    }
}
