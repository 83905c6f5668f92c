/*
 * Moves note link records between the link database and protobuf revision files kept per document.
 * Every write creates a new revision file under a fresh id from LinkDocuments, and each link in
 * that write is stamped with that id. copyPBDataToDB merges a source document's revision files,
 * gives the links new ids for the destination, then writes a new revision file, a status-2 record
 * and the links, leaving an old-to-new id map on copyNoteArgs. exportToDBFromPB stores links only
 * from revisions whose record is missing or unsynced and records them with status 1.
 * exportToPBFromDB and exportToNote write database links out to a new revision file.
 */
package com.vallezo.android.sdk.replicator.note.proto.pb

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.replicator.note.db.loadEmptyRevisionLinkListQuery
import com.vallezo.android.sdk.replicator.note.db.loadPageLinkListQuery
import com.vallezo.android.sdk.replicator.note.db.model.LinkModel
import com.vallezo.android.sdk.replicator.note.db.model.PBDocRecordModel
import com.vallezo.android.sdk.replicator.note.proto.LinkDataProto
import com.vallezo.android.sdk.replicator.note.proto.data.LinkDocumentArgs
import com.vallezo.android.sdk.replicator.note.proto.doc.LinkDocuments
import com.vallezo.android.sdk.replicator.note.proto.doc.LinkPBDocument
import com.vallezo.android.sdk.replicator.utils.LinkModels.fromProtoList
import com.vallezo.android.sdk.replicator.utils.LinkModels.toProtoList

import java.io.FileInputStream

class LinkPBData : BasePBData() {

    override var type = 3

    // Later revision files override earlier ones; disabled links are dropped.
    fun loadLinkModels(argsList: List<LinkDocumentArgs>, documentId: String, dirFilePath: String): List<LinkModel>{
        // Keyed by uniqueId, so the order of argsList decides the winner: if one revision enables
        // link x and a later one disables it, x is absent from the result, and a still later
        // enabled copy brings it back.
        val linkModelMap = mutableMapOf<String, LinkModel>()
        argsList.forEach { args ->
            args.setDocumentId(documentId)
            val filePath = LinkDocuments.linkPbFilePath(args, dirFilePath)
            var linkProtoList: LinkDataProto.LinkProtoList? = null
            // A read or parse failure is logged and only that revision is skipped; the remaining
            // revisions are still merged.
            try{
                FileInputStream(filePath).use { inputStream ->
                    linkProtoList = LinkDataProto.LinkProtoList.parseFrom(inputStream)
                }
            }catch (e: Exception){
                Debug.e(e)
            }
            if (linkProtoList == null) {
                return@forEach
            }
            val linkModelList = linkProtoList!!.fromProtoList() ?: return@forEach
            linkModelList.forEach { linkModel ->
                val uniqueId = linkModel.uniqueId ?: return@forEach
                if (linkModel.isEnabled) {
                    linkModelMap[uniqueId] = linkModel
                } else {
                    linkModelMap.remove(uniqueId)
                }
            }
        }
        // The map keeps insertion order, so a link removed and re-added moves to the end.
        return linkModelMap.values.toList()
    }

    /**
     * Returns each args' revisionId in order, duplicates included, or an empty list for empty
     * input.
     */
    fun getRevisionIds(argsList: List<LinkDocumentArgs>): List<String> {
        val revisionIdList = arrayListOf<String>()
        if (argsList.isEmpty()) {
            return revisionIdList
        }
        argsList.forEach {
            revisionIdList.add(it.revisionId)
        }
        return revisionIdList
    }

    /**
     * Finds revisions with no record in recordMap or with an unsynced record, and loads only
     * those. It returns their links concatenated, without merging across revisions as
     * loadLinkModels does, plus one new status-1 record per such revision. Nothing is saved here.
     */
    fun collectUnsyncedLinks(
        pbDataContext: PBDataContext,
        argsList: List<LinkDocumentArgs>,
        revisionIdList: List<String>
    ): Pair<List<LinkModel>, List<PBDocRecordModel>> {
        val documentId = pbDataContext.documentId
        val linkModels = arrayListOf<LinkModel>()
        // All records are loaded in one call and looked up by revision id.
        val recordMap = pbDataContext.noteProviderHolder.pbDocRecordProvider.loadRecordModelMap(documentId, revisionIdList.toList())
        val recordModels = arrayListOf<PBDocRecordModel>()
        argsList.forEach { linkArgs ->
            val model = recordMap[linkArgs.revisionId]
            if (model == null || !model.isSynced) {
                linkArgs.setDocumentId(documentId)
                val linkList = LinkPBDocument(linkArgs).load().data
                if (linkList != null) {
                    linkModels.addAll(linkList.fromProtoList())
                }
                // The record is added even when the revision loaded no data, so that revision is
                // still recorded.
                recordModels.add(PBDocRecordModel().apply {
                    uniqueId = linkArgs.revisionId
                    this.documentId = documentId
                    this.status = 1
                })
            }
        }
        return Pair(linkModels, recordModels)
    }

    override fun copyPBDataToDB(pbDataContext: PBDataContext) {
        val copyNoteArgs = pbDataContext.copyNoteArgs ?: return
        // Revision args are found by listing the source bundle's link directory for srcDocId.
        val argsList = LinkDocuments.docLinkArgsListByPath(LinkDocuments.linkPbFileDirPath(copyNoteArgs.srcDirFilePath, copyNoteArgs.srcDocId))
        if (argsList.isEmpty()) {
            return
        }

        val linkModels = loadLinkModels(argsList, copyNoteArgs.srcDocId, copyNoteArgs.srcDirFilePath)

        val linkIdCopyMap = mutableMapOf<String, String>()
        val revisionId = LinkDocuments.newRevisionId()
        linkModels.forEach { linkModel ->
            val uniqueId = linkModel.uniqueId ?: return@forEach
            // Each link gets a fresh id so the copy never collides with the source links, and the
            // map keeps old-to-new pairs.
            val newId = UUIDUtils.rawUUID()
            linkIdCopyMap[uniqueId] = newId
            linkModel.uniqueId = newId
            linkModel.revisionId = revisionId
            linkModel.userId = copyNoteArgs.userId
            linkModel.documentId = copyNoteArgs.dstDocId
            // The page id is translated through copyNoteArgs so the link points at the copied
            // page.
            linkModel.pageUniqueId = copyNoteArgs.getCopyPageId(linkModel.pageUniqueId)
            linkModel.userId = copyNoteArgs.userId
        }
        // The map is published on copyNoteArgs for any later step that reads it.
        copyNoteArgs.linkIdCopyMap = linkIdCopyMap

        val protoList = linkModels.toProtoList()
        LinkPBDocument(
            LinkDocumentArgs().setDocDirPath(copyNoteArgs.dstDirFilePath).setDocumentId(copyNoteArgs.dstDocId).setRevisionId(revisionId)
        ).setData(protoList).save()

        // The revision file is written first, then its status-2 record, then the links, all under
        // the same revision id.
        saveDocPBRecord(pbDataContext.noteProviderHolder.pbDocRecordProvider, copyNoteArgs.dstDocId, revisionId, 2)
        pbDataContext.noteProviderHolder.noteLinkProvider.saveLinkList(linkModels)
        Debug.i(LinkPBData::class.java, "documentId = ${copyNoteArgs.dstDocId}, link copyPB count: ${linkModels.size}")
    }

    override fun exportToDBFromPB(pbDataContext: PBDataContext) {
        val documentId = pbDataContext.documentId
        val linkDocumentArgsList = LinkDocuments.docLinkArgsList(documentId)
        if (linkDocumentArgsList.isEmpty()) {
            return
        }
        val revisionIdList = getRevisionIds(linkDocumentArgsList)
        // first holds the links and second holds the records for the revisions they came from.
        val pair = collectUnsyncedLinks(pbDataContext, linkDocumentArgsList, revisionIdList)
        pbDataContext.noteProviderHolder.noteLinkProvider.saveLinkList(pair.first)
        pbDataContext.noteProviderHolder.pbDocRecordProvider.saveRecordList(pair.second)
        Debug.i(LinkPBData::class.java, "documentId = $documentId, save link to data base count: ${pair.first.size}")
    }

    /**
     * Writes links for the selected pages into a new revision file in the export directory. The
     * new revision id is set only in memory and is not saved to the database.
     */
    override fun exportToNote(pbDataContext: PBDataContext) {
        val exportNoteArgs = pbDataContext.exportNoteArgs ?: return
        val pageIdList = exportNoteArgs.pageIdList ?: return
        if (pageIdList.isNullOrEmpty()) {
            return
        }
        val linkList = pbDataContext.noteProviderHolder.noteLinkProvider.loadLinkList(loadPageLinkListQuery(pbDataContext.documentId, pageIdList))
        if (linkList.isEmpty()) {
            return
        }
        val revisionId = LinkDocuments.newRevisionId()
        linkList.forEach { linkModel ->
            linkModel.revisionId = revisionId
        }
        val protoList = linkList.toProtoList()
        LinkPBDocument(
            LinkDocumentArgs().setDocumentId(pbDataContext.documentId).setRevisionId(revisionId).setDocDirPath(exportNoteArgs.exportDirPath)
        ).setData(protoList).save()
    }

    /**
     * Stamps the links returned by loadEmptyRevisionLinkListQuery with a new revision id and
     * writes them to a revision file without an explicit directory. It then saves them back, so
     * the stored links carry that revision id.
     */
    override fun exportToPBFromDB(pbDataContext: PBDataContext) {
        val documentId = pbDataContext.documentId
        val linkModelList = pbDataContext.noteProviderHolder.noteLinkProvider.loadLinkList(loadEmptyRevisionLinkListQuery(pbDataContext.documentId))
        if (linkModelList.isEmpty()) {
            return
        }

        val revisionId = LinkDocuments.newRevisionId()
        linkModelList.forEach { linkModel ->
            linkModel.revisionId = revisionId
        }
        val protoList = linkModelList.toProtoList()
        LinkPBDocument(LinkDocumentArgs().setDocumentId(documentId).setRevisionId(revisionId)).setData(protoList).save()
        pbDataContext.noteProviderHolder.noteLinkProvider.saveLinkList(linkModelList)
        Debug.i(LinkPBData::class.java, "documentId = $documentId, link saveDirtyToPB count: ${linkModelList.size}")
    }
}
