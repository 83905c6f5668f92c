/*
 * Moves table-of-contents entries between revisioned protobuf files and the virtual TOC store in
 * the database. Import lists the revision args in the document's PB directory and skips revisions
 * whose record says they are synced. It then saves the new entries together with one record of
 * status 1 per imported revision. Export gives every entry that lacks a revision one fresh
 * revision id and writes them all as a single PB revision. It records that revision with status 2
 * and saves the entries back. A note copy replays every source revision into one merged list,
 * gives the entries fresh ids and destination page ids, and saves the list as one new revision.
 */
package com.vallezo.android.sdk.replicator.note.proto.pb

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.replicator.note.db.model.PBDocRecordModel
import com.vallezo.android.sdk.replicator.note.db.model.VirtualTocModel
import com.vallezo.android.sdk.replicator.note.proto.TocProto
import com.vallezo.android.sdk.replicator.note.proto.data.PBDocumentArgs
import com.vallezo.android.sdk.replicator.note.proto.doc.BasePBDocument
import com.vallezo.android.sdk.replicator.note.proto.doc.PBDocumentUtils
import com.vallezo.android.sdk.replicator.note.proto.doc.TocPBDocument
import java.io.IOException

class TocPBData : BasePBData() {

    override var type: Int = 17

    /**
     * Replays revisions in argsList order and keys the LinkedHashMap by uniqueId. An entry with
     * status 0 inserts or replaces; any other status removes. For example, if rev1 adds A and B
     * and rev2 carries A with status 1, the result is [B]. The shared pbDocument is re-armed with
     * each args before load, and each args object gets the given documentId written into it.
     */
    fun loadVirtualTocList(pbDocument: TocPBDocument, argsList: List<PBDocumentArgs>, documentId: String): List<VirtualTocModel> {
        val modelMap = LinkedHashMap<String, VirtualTocModel>()
        if (argsList.isEmpty()) {
            return modelMap.values.toList()
        }
        argsList.forEach { args ->
            val revisionId = args.revisionId ?: return@forEach
            args.documentId = documentId
            pbDocument.setArgs(args).load().data?.let { tocList ->
                val modelList = TocPBDocument.fromProtoList(tocList, revisionId) ?: return@forEach
                modelList.forEach { tocModel ->
                    if (tocModel.status == 0) {
                        modelMap[tocModel.uniqueId] = tocModel
                    } else {
                        modelMap.remove(tocModel.uniqueId)
                    }
                }
            }
        }
        return modelMap.values.toList()
    }

    /**
     * load new toc models from pb by args list, skipping revisions already synced
     * @param argsList: the args list to load from pb
     * @return <Toc list, Record Model>
     */
    fun collectNewTocModels(pbDataContext: PBDataContext, argsList: List<PBDocumentArgs>, revisionIdList: List<String>): Pair<List<VirtualTocModel>, List<PBDocRecordModel>> {
        val document: BasePBDocument<TocProto.TocList> = TocPBDocument()
        val documentId = pbDataContext.documentId
        val tocModelList = mutableListOf<VirtualTocModel>()
        val docRecordProvider = pbDataContext.noteProviderHolder.pbDocRecordProvider
        // Records are looked up in one batch by revision id, so each revision needs only a map
        // lookup below.
        val recordModelMap = docRecordProvider.loadRecordModelMap(documentId, revisionIdList.toList())
        val recordModelList = mutableListOf<PBDocRecordModel>()
        argsList.forEach {
            val currentRevisionId = it.revisionId ?: return@forEach
            val pbRecordModel = recordModelMap[currentRevisionId]
            // Only a record whose isSynced is true causes a skip; a missing record or an unsynced
            // one lets the revision load again.
            if (pbRecordModel?.isSynced == true) { // imported already
                return@forEach
            }
            it.documentId = documentId
            // If load or conversion yields null, no record is added, so that revision is tried
            // again on a later import.
            val data = document.setArgs(it).load().data ?: return@forEach
            val modelList = TocPBDocument.fromProtoList(data, currentRevisionId) ?: return@forEach
            // Entries are appended as loaded, with no merge by status, unlike loadVirtualTocList.
            tocModelList.addAll(modelList)
            val recordModel = PBDocRecordModel()
            recordModel.uniqueId = currentRevisionId
            recordModel.documentId = documentId
            // Status 1 is written for revisions collected here, while markRevisionRecord writes 2
            // for revisions this code saved itself.
            recordModel.status = 1
            recordModelList.add(recordModel)
        }
        return Pair(tocModelList, recordModelList)
    }

    fun generateRevisionId(): String {
        return UUIDUtils.timeBasedEpochUUID()
    }

    override fun copyPBDataToDB(pbDataContext: PBDataContext) {
        // The base copy runs first; this override then does nothing more when copyNoteArgs is
        // null.
        super.copyPBDataToDB(pbDataContext)
        val copyNoteArgs = pbDataContext.copyNoteArgs ?: return
        val document = TocPBDocument()
        // pbDirPath must point at the source directory before the args are listed and loaded,
        // because the same document object is later pointed at the destination.
        document.pbDirPath = copyNoteArgs.srcDirFilePath
        val argsList = PBDocumentUtils.loadDocPBArgsList(document.getPBFileDirPath(copyNoteArgs.srcDocId))
        if (argsList.isEmpty()) {
            return
        }
        // save on copied document, using new revision to save
        val saveRevisionId = generateRevisionId()
        val tocModelList = loadVirtualTocList(document, argsList, copyNoteArgs.srcDocId)
        // collect toc map
        val tocMap = mutableMapOf<String, String>()
        tocModelList.forEach {
            tocMap[it.uniqueId] = UUIDUtils.rawUUID()
        }
        tocModelList.forEach { model ->
            val srcPageId = model.pageId
            // get destination pageId from copyNoteArgs
            val dstPageId = copyNoteArgs.pageIdCopyMap[srcPageId]
            if (dstPageId.isNullOrEmpty()) {
                Debug.e(TocPBData::class.java, "src = $srcPageId, dst is empty, copy fail")
                return@forEach
            }
            // A parentId that is not the uniqueId of a loaded entry maps to "", which is what a
            // top-level entry ends up with.
            model.uniqueId = tocMap[model.uniqueId] ?: ""
            model.parentId = tocMap[model.parentId] ?: ""
            model.pageId = dstPageId
            if (model.uniqueId.isEmpty()) {
                Debug.w(TocPBData::class.java, "model $model id is empty, should not happened")
            }
        }
        // The directory switches to the destination only after all source reads are done; saving
        // before this would write into the source note.
        document.pbDirPath = copyNoteArgs.dstDirFilePath
        saveTocListToPB(document, tocModelList, copyNoteArgs.dstDocId, saveRevisionId)
        val noteProviderHolder = pbDataContext.noteProviderHolder
        // The same remapped list goes to the database after the PB save, so both hold identical
        // ids.
        noteProviderHolder.virtualModelProvider.saveVirtualTocList(tocModelList)
    }

    /**
     * mark the revision and the database records are corresponding
     */
    fun markRevisionRecord(pbDataContext: PBDataContext, revisionId: String) {
        val documentId = pbDataContext.documentId
        val recordModel = PBDocRecordModel()
        recordModel.uniqueId = revisionId
        recordModel.documentId = documentId
        recordModel.status = 2
        pbDataContext.noteProviderHolder.pbDocRecordProvider.saveRecordModel(recordModel)
    }

    /**
     * Turns the whole list into one proto list and saves it under the given document and revision
     * id. The directory comes from pbDocument.pbDirPath, which is the caller's job to set.
     */
    fun saveTocListToPB(pbDocument: TocPBDocument, modelList: List<VirtualTocModel>, documentId: String, revisionId: String) {
        val protoList = TocPBDocument.toProtoList(modelList)
        pbDocument.setArgs(PBDocumentArgs().setDocumentId(documentId).setRevisionId(revisionId)).setData(protoList).save()
    }

    override fun exportToDBFromPB(pbDataContext: PBDataContext) {
        val documentId = pbDataContext.documentId
        val document = TocPBDocument()
        val argsList = PBDocumentUtils.loadDocPBArgsList(document.getPBFileDirPath(documentId))
        if (argsList.isEmpty()) {
            return
        }
        val revisionIdList = loadRevisions(argsList)
        // The TOC list and the record list come back together so both can be saved from one pass
        // over the revisions.
        val (tocModelList, recordModelList) = collectNewTocModels(pbDataContext, argsList, revisionIdList)
        pbDataContext.noteProviderHolder.virtualModelProvider.saveVirtualTocList(tocModelList)
        // Records are saved after the TOC entries.
        pbDataContext.noteProviderHolder.pbDocRecordProvider.saveRecordList(recordModelList)
        Debug.i(TocPBData::class.java, "documentId = $documentId, exportToDBFromPB count: ${tocModelList.size}")
    }

    override fun exportToNote(pbDataContext: PBDataContext) {
        super.exportToNote(pbDataContext)
        val exportNoteArgs = pbDataContext.exportNoteArgs ?: return
        // Only enabled entries are exported. They are written as one new revision into the export
        // directory, and no revision record is marked.
        val tocModelList = pbDataContext.noteProviderHolder.virtualModelProvider.loadEnabledVirtualTocModelList()
        if (tocModelList.isEmpty()) {
            return
        }
        val document = TocPBDocument()
        document.pbDirPath = exportNoteArgs.exportDirPath
        val saveRevisionId = generateRevisionId()
        saveTocListToPB(document, tocModelList, pbDataContext.documentId, saveRevisionId)
    }

    @Throws(IOException::class)
    override fun exportToPBFromDB(pbDataContext: PBDataContext) {
        super.exportToPBFromDB(pbDataContext)
        val documentId = pbDataContext.documentId
        // Only entries with no revision id yet are written, so entries that already carry one are
        // not written again.
        val tocModelList = pbDataContext.noteProviderHolder.virtualModelProvider.loadEmptyRevisionIdTocModelList()
        if (tocModelList.isEmpty()) {
            return
        }
        val saveRevisionId = generateRevisionId()
        // The revision id is stamped before saving so the PB file and the database copy carry the
        // same value.
        tocModelList.forEach { it.revisionId = saveRevisionId }
        saveTocListToPB(TocPBDocument(), tocModelList, documentId, saveRevisionId)
        // The revision is marked before the entries are saved back, so a later import finds this
        // revision recorded.
        markRevisionRecord(pbDataContext, saveRevisionId)
        pbDataContext.noteProviderHolder.virtualModelProvider.saveVirtualTocList(tocModelList)
        Debug.i(TocPBData::class.java, "documentId = $documentId, save toc to pb count: ${tocModelList.size}")
    }
}
