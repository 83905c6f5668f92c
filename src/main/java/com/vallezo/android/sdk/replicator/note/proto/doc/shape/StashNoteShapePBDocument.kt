/*
 * Loads and saves stash shape protobuf documents, and imports stashed shapes into a destination
 * note. importStashShape lists the stash shape files newest first and parses them in batches. A
 * set of shape ids, shared across all batches, keeps only the first (newest) version of each
 * shape. It remaps ids through CopyNoteArgs, then hands the shapes to saveStashShape.
 * saveStashShape groups them by page and calls savePageStashShape, which writes points, then an
 * info document, then models. Pending models are updated and saved once, after every batch.
 */
package com.vallezo.android.sdk.replicator.note.proto.doc.shape

import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.split
import com.vallezo.android.sdk.base.extension.toMapList
import com.vallezo.android.sdk.data.common.path.PointPaths
import com.vallezo.android.sdk.data.common.path.StashPaths
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.replicator.note.bean.CopyNoteArgs
import com.vallezo.android.sdk.replicator.note.data.constant.NoteConstant
import com.vallezo.android.sdk.replicator.note.data.point.PagePointLoader
import com.vallezo.android.sdk.replicator.note.data.point.ShapeRepo
import com.vallezo.android.sdk.replicator.note.data.shape.StashShapeBean
import com.vallezo.android.sdk.replicator.note.db.model.ShapeModel
import com.vallezo.android.sdk.replicator.note.proto.NoteShapeDocProto
import com.vallezo.android.sdk.replicator.note.proto.data.ShapeDocumentArgs
import com.vallezo.android.sdk.replicator.note.proto.pb.PBDataContext
import com.vallezo.android.sdk.replicator.provider.NoteProviderHolder

import java.io.FileInputStream
import java.io.FileOutputStream

import org.apache.commons.lang3.math.NumberUtils

/**
 * Document whose payload is a ShapeInfoProtoList stored in the stash shape directory rather than
 * the regular shape directory.
 */
class StashNoteShapePBDocument(
        args: ShapeDocumentArgs,
) : BaseShapePBDocument<NoteShapeDocProto.ShapeInfoProtoList>(args) {

    override fun parseFrom(fin: FileInputStream?): NoteShapeDocProto.ShapeInfoProtoList {
        return NoteShapeDocProto.ShapeInfoProtoList.parseFrom(fin)
    }

    override fun writeTo(fout: FileOutputStream?) {
        // setData must have been called before saving, because data is dereferenced with !!.
        data!!.writeTo(fout)
    }

    override fun shapeFileDirPath(pbDirPath: String, documentId: String): String {
        return StashPaths.stashShapePBFileDir(pbDirPath, documentId).toAbsolutePath().toString()
    }

    companion object {

        /**
         * Writes point lists under the app page point directory for this document and page, tagged
         * with revisionId so they match the models' revisionId.
         */
        fun saveShapePoints(documentId: String, pageId: String, revisionId: String, shapeRepoList: List<ShapeRepo>) {
            PagePointLoader(
                    pageId,
                    PointPaths.appPagePointDir(documentId, pageId).toAbsolutePath().toString())
                    .saveShapePointList(shapeRepoList, revisionId)
        }

        fun saveShapeModels(providerHolder: NoteProviderHolder, shapeModelList: List<ShapeModel>) {
            providerHolder.noteShapeProvider.saveShapeList(shapeModelList)
        }

        fun saveShapeInfos(providerHolder: NoteProviderHolder, pageId: String, infoRevisionId: String, changedShapeModels: List<ShapeModel>) {
            // With nothing changed, no info document is created at all.
            if (changedShapeModels.isEmpty()) {
                return
            }
            NoteShapePBDocument.toShapeInfoList(providerHolder.noteResourceProvider, changedShapeModels).let {
                val args = ShapeDocumentArgs()
                        .setDocumentId(providerHolder.documentUniqueId)
                        .setPageId(pageId)
                        .setRevisionId(infoRevisionId)
                        .setSaveExportRecord(true)
                        .setCreateAt(ShapeDocumentUtils.currentTimestamp())
                args.setProvider(providerHolder.pbDocRecordProvider)

                // The info document is saved as a regular NoteShapePBDocument, not a stash one,
                // with an export record through the record provider.
                NoteShapePBDocument(args)
                        .setData(it)
                        .save()
            }
        }

        fun importStashShape(pbDataContext: PBDataContext, copyNoteArgs: CopyNoteArgs) {
            val documentId = pbDataContext.documentId
            val shapeFileDirPath = StashPaths.stashShapePBFileDir(copyNoteArgs.srcDirFilePath, documentId)
            val parsedShapeSet = mutableSetOf<String>()
            // descCompare orders files so newer versions come first, which the skip logic in
            // parseStashShapes relies on.
            val docShapeArgsList = ShapeDocumentUtils.docShapeArgsListByPath(
                    shapeFileDirPath.toAbsolutePath().toString()) { left, right ->
                ShapeDocumentArgs.descCompare(left, right)
            }
            // When the stash has no files, this returns before the pending models are updated and
            // saved.
            if (docShapeArgsList.isNullOrEmpty()) return
            docShapeArgsList.forEach {
                // Pointing each document at the source directory makes load read from the copy
                // source rather than the destination.
                it.setPbDirPath(copyNoteArgs.srcDirFilePath)
            }
            // The set of parsed ids persists across batches, so an older file in a later batch
            // still skips shapes already taken.
            docShapeArgsList.split(NoteConstant.COMMON_BATCH_DATA_COUNT)
                    .forEach { bachArgsList ->
                        val stashShapeList = parseStashShapeList(documentId, bachArgsList, parsedShapeSet)
                        // Shapes that already have a copied id are left out, so importing twice
                        // does not duplicate them.
                        val splitSaveStashShapeList = stashShapeList.filter { copyNoteArgs.getCopyShapeId(it.shapeModel.uniqueId) == null }

                        saveStashShape(pbDataContext.noteProviderHolder, splitSaveStashShapeList, shapeModelTransform = { shapeModel ->
                            // 没有对应的目标页面时不导入该图形
                            val copyPageId = copyNoteArgs.getCopyPageId(shapeModel.pageUniqueId)
                            if (copyPageId == null) {
                                // Null tells saveStashShape to drop this shape.
                                null
                            } else {
                                val newShapeId = UUIDUtils.rawUUID()
                                // The old-to-new mapping is recorded before uniqueId is
                                // overwritten, since the old id is the key.
                                copyNoteArgs.addShapeId(shapeModel.uniqueId, newShapeId)
                                shapeModel.pageUniqueId = copyPageId
                                shapeModel.documentUniqueId = copyNoteArgs.dstDocId
                                shapeModel.uniqueId = newShapeId
                                shapeModel.groupId = null
                                // A null resource id is passed as an empty string and null id
                                // lists as empty lists, so the ensure calls always receive a
                                // value.
                                shapeModel.resourceId = copyNoteArgs.ensureCopyResourceId(shapeModel.resourceId ?: "")
                                shapeModel.linkIdList = copyNoteArgs.ensureCopyLinkIdList(shapeModel.linkIdList ?: arrayListOf())
                                shapeModel.tagIdList = copyNoteArgs.ensureCopyTagIdList(shapeModel.tagIdList ?: arrayListOf())
                                // The same instance is returned, so saveStashShape keeps the
                                // original bean with its points.
                                copyNoteArgs.addPendingShapeModel(shapeModel)
                                shapeModel
                            }
                        })
                    }

            // Runs once, after every batch has been saved.
            copyNoteArgs.updateAndSavePendingShapeModels(pbDataContext.noteProviderHolder)
        }

        fun parseStashShapeList(
                documentId: String,
                argsList: List<ShapeDocumentArgs>,
                parsedShapeSet: MutableSet<String>,
        ): List<StashShapeBean> {
            // Results are keyed by shape uniqueId. Ids from each file join parsedShapeSet before
            // the next file is read, so a later file in the batch skips them, and putAll never
            // replaces a newer entry.
            val stashShapeMap = mutableMapOf<String, StashShapeBean>()
            argsList.forEach {
                val parsedShapes = parseStashShapes(documentId, parsedShapeSet, it)
                stashShapeMap.putAll(parsedShapes)
                parsedShapeSet.addAll(parsedShapes.keys)
            }
            return stashShapeMap.values.toList()
        }

        fun parseStashShapes(
                documentId: String,
                parsedShapeSet: Set<String>,
                args: ShapeDocumentArgs,
        ): LinkedHashMap<String, StashShapeBean> {
            val result = LinkedHashMap<String, StashShapeBean>()
            // This mutates the caller's args, so the loaded shapes and later uses of args carry
            // this document id.
            args.setDocumentId(documentId)
            val pbDocument = StashNoteShapePBDocument(args).load()

            // If the document has no data or no list, this returns an empty map.
            pbDocument.data?.protoList?.forEach { proto ->
                if (parsedShapeSet.contains(proto.uniqueId)) {
                    // 遇到已经处理的就跳过
                    // 确保Stash目录的文件是按照version降序查找、处理。确保只处理实际的修改。避免加载进多个历史记录。
                    return@forEach
                }

                val stashShape = NoteShapePBDocument.fromShapeInfoProto(proto)
                // A shape without its own page id takes the page id of the file it came from.
                if (stashShape.pageUniqueId.isNullOrEmpty()) {
                    stashShape.pageUniqueId = args.pageId
                }

                stashShape.documentUniqueId = documentId

                // Points are decoded from the proto's raw bytes rather than kept as proto objects.
                val touchPointList = TouchPointList.pointsFromByteArray(proto.pointList.toByteArray())

                // If the same uniqueId appears twice in one file, the later entry replaces the
                // earlier one.
                result[stashShape.uniqueId] = StashShapeBean(stashShape, touchPointList)
            }
            return result
        }

        fun saveStashShape(
                providerHolder: NoteProviderHolder,
                list: List<StashShapeBean>,
                // 转换后的 ShapeModel 为 null 时表示不需要保存这个图形
                shapeModelTransform: (ShapeModel) -> ShapeModel? = { it },
        ): Map<String, List<StashShapeBean>> {
            // Beans whose transformed model is null are dropped. If the result is not equal to the
            // original model, a new bean pairs it with the old points; otherwise the bean is kept
            // as is.
            val transformedStashShapeList = list.mapNotNull { bean ->
                shapeModelTransform(bean.shapeModel)?.let { shapeModel ->
                    if (shapeModel != bean.shapeModel) {
                        StashShapeBean(shapeModel, bean.touchPointList)
                    } else {
                        bean
                    }
                }
            }
            // Shapes are grouped by page, and a null page id groups under an empty string. Each
            // page is saved in batches, and the returned map holds the whole grouping.
            return transformedStashShapeList.toMapList({ it.shapeModel.pageUniqueId.orEmpty() }, { it }).also {
                it.forEach { (pageId, shapeList) ->
                    shapeList.split(NoteConstant.COMMON_BATCH_DATA_COUNT)
                            .forEach { bachShapeList ->
                                savePageStashShape(providerHolder, pageId, bachShapeList)
                            }
                }
            }
        }

        fun savePageStashShape(providerHolder: NoteProviderHolder, pageId: String, list: List<StashShapeBean>) {
            // Each batch gets one revision id for points and a separate one for info. Every shape
            // in the batch is stamped with both before anything is written.
            val newRevisionId = ShapeModel.newRevisionId()
            val newInfoRevisionId = ShapeModel.newRevisionId()
            val shapePointList = list.map {
                it.shapeModel.revisionId = newRevisionId
                it.shapeModel.infoRevisionId = newInfoRevisionId
                ShapeRepo()
                        .setShapeUniqueId(it.shapeModel.uniqueId)
                        .setTinyPointList(it.touchPointList.toTinyPointList(it.shapeModel.shapeCreateArgs?.maxPressure ?: NumberUtils.FLOAT_ONE))
            }
            val shapeModels = list.map { it.shapeModel }
            // Writes go in order: points, then the info document, then models carrying the
            // revision ids set above.
            saveShapePoints(providerHolder.documentUniqueId, pageId, newRevisionId, shapePointList)
            saveShapeInfos(providerHolder, pageId, newInfoRevisionId, shapeModels)
            saveShapeModels(providerHolder, shapeModels)
        }

        fun saveShapePB(
                documentId: String,
                pageId: String,
                protoList: NoteShapeDocProto.ShapeInfoProtoList,
        ): StashNoteShapePBDocument {
            // The revision id is a time-based UUID and the creation time is the current timestamp.
            // The saved document is returned to the caller.
            val args = ShapeDocumentArgs()
                    .setDocumentId(documentId)
                    .setPageId(pageId)
                    .setRevisionId(UUIDUtils.timeBasedEpochUUID())
                    .setCreateAt(ShapeDocumentUtils.currentTimestamp())
            return StashNoteShapePBDocument(args).apply {
                setData(protoList).save()
            }
        }
    }

}
