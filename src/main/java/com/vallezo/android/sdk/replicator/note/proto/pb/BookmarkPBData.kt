/*
 * Moves bookmark data between per-revision PB files and the note database in four directions: PB
 * to DB, DB to PB, DB to an export folder, and from one document's PB files into a copied
 * document's PB files and DB. Reads and writes go through BookmarkPBDocument. It is pointed at a
 * directory and given PBDocumentArgs naming a document and revision before load or save. Every
 * write takes a fresh id from newRevisionId and goes through saveBookmarkList, so each save
 * produces its own revision file. DB access goes only through the context's noteProviderHolder,
 * whose pbDocRecordProvider stores one record per revision read or written.
 */
package com.vallezo.android.sdk.replicator.note.proto.pb

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.replicator.note.db.model.PBDocRecordModel
import com.vallezo.android.sdk.replicator.note.db.model.VirtualBookmarkModel
import com.vallezo.android.sdk.replicator.note.proto.data.PBDocumentArgs
import com.vallezo.android.sdk.replicator.note.proto.doc.BookmarkPBDocument
import com.vallezo.android.sdk.replicator.note.proto.doc.PBDocumentUtils

/**
 * copy/import/export data to/from db
 */
class BookmarkPBData(override var type: Int = 18) : BasePBData() {

    /**
     * Replays the revisions in argsList order into one map keyed by bookmark uniqueId, so later
     * revisions win. A model with status 0 adds or replaces its entry, and any other status
     * removes it. For example, if revision A holds X with status 0 and revision B holds X with
     * status 1, X is absent from the result. Revisions without a revision id are skipped, as are
     * those whose load gives null data or whose conversion fails.
     */
    fun loadBookmarkModels(pbDocument: BookmarkPBDocument, argsList: List<PBDocumentArgs>, documentId: String): List<VirtualBookmarkModel> {
        val bookmarkModelMap = mutableMapOf<String, VirtualBookmarkModel>()
        if (argsList.isEmpty()) {
            return bookmarkModelMap.values.toList()
        }
        argsList.forEach { it ->
            val revisionId = it.revisionId ?: return@forEach
            // The caller's args object is mutated to carry the document id before being handed to
            // the reused pbDocument.
            it.setDocumentId(documentId)
            val bookmarkList = pbDocument.setArgs(it).load().data
            bookmarkList?.let {
                val models = BookmarkPBDocument.fromProtoList(it, revisionId) ?: return@forEach
                models.forEach { model ->
                    if (model.status == 0) {
                        bookmarkModelMap[model.uniqueId] = model
                    } else {
                        bookmarkModelMap.remove(model.uniqueId)
                    }
                }
            }
        }
        return bookmarkModelMap.values.toList()
    }

    /**
     * Unlike loadBookmarkModels, this appends every loaded model without merging by uniqueId. It
     * also skips revisions whose record is already synced. Alongside the bookmarks it returns one
     * new record with status 1 for each revision actually loaded. A revision whose data is null or
     * fails to convert gets no record.
     */
    fun collectBookmarkModels(pbDataContext: PBDataContext, argsList: List<PBDocumentArgs>, revisionIdList: List<String>): Pair<List<VirtualBookmarkModel>, List<PBDocRecordModel>> {
        val pbDocument = BookmarkPBDocument()
        val documentId = pbDataContext.documentId
        val bookmarkList: MutableList<VirtualBookmarkModel> = mutableListOf()
        // Records for all revision ids are fetched in one call up front, not looked up once per
        // revision.
        val recordModelMap: Map<String, PBDocRecordModel> = pbDataContext
                .noteProviderHolder
                .pbDocRecordProvider
                .loadRecordModelMap(documentId, revisionIdList.toList())
        val recordList: MutableList<PBDocRecordModel> = mutableListOf()
        argsList.forEach { it ->
            val revisionId = it.revisionId ?: return@forEach
            //if the record is already synced, no need to reload bookmarks from pb file.
            val recordModel = recordModelMap[revisionId]
            if (recordModel != null && recordModel.isSynced) {
                return@forEach
            }
            it.setDocumentId(documentId)
            pbDocument.setArgs(it)
            val protoBookmarkList = pbDocument.load().data
            protoBookmarkList?.let {
                val models = BookmarkPBDocument.fromProtoList(it, revisionId) ?: return@forEach
                bookmarkList.addAll(models)
                val record = PBDocRecordModel()
                record.uniqueId = revisionId
                record.documentId = documentId
                record.status = 1
                recordList.add(record)
            }
        }
        return Pair(bookmarkList, recordList)
    }

    fun newRevisionId() = UUIDUtils.timeBasedEpochUUID()

    /**
     * Loads the merged bookmarks of the source document and gives each a new uniqueId and its
     * copied page id from pageIdCopyMap. It then writes them as one new revision under the
     * destination directory and saves them to the DB.
     */
    override fun copyPBDataToDB(pbDataContext: PBDataContext) {
        super.copyPBDataToDB(pbDataContext)
        val copyNoteArgs = pbDataContext.copyNoteArgs ?: return
        val pbDocument = BookmarkPBDocument()
        // pbDirPath points at the source directory for reading and is switched to the destination
        // directory before saving.
        pbDocument.pbDirPath = copyNoteArgs.srcDirFilePath
        val argsList: List<PBDocumentArgs> = PBDocumentUtils.loadDocPBArgsList(pbDocument.getPBFileDirPath(copyNoteArgs.srcDocId))
        if (argsList.isEmpty()) {
            return
        }
        val revisionId = newRevisionId()
        val bookmarkList: List<VirtualBookmarkModel> = loadBookmarkModels(pbDocument, argsList, copyNoteArgs.srcDocId)
        for (bookmark: VirtualBookmarkModel in bookmarkList) {
            val srcPageId = bookmark.pageUniqueId
            val dstPageId = copyNoteArgs.pageIdCopyMap[srcPageId]
            if (dstPageId.isNullOrEmpty()) {
                Debug.e(BookmarkPBData::class.java, "src = $srcPageId, dst is empty, copy fail")
                continue
            }
            bookmark.uniqueId = UUIDUtils.rawUUID()
            bookmark.pageUniqueId = dstPageId
            if (bookmark.uniqueId.isEmpty()) {
                Debug.w(BookmarkPBData::class.java, "model ${bookmark.toString()} id is empty, should not happened")
            }
        }
        pbDocument.pbDirPath = copyNoteArgs.dstDirFilePath
        saveBookmarkList(pbDocument, bookmarkList, copyNoteArgs.dstDocId, revisionId)
        pbDataContext.noteProviderHolder.virtualModelProvider.saveVirtualBookmarkList(bookmarkList)
    }

    /**
     * Saves a record with status 2 for the given revision of the context's document;
     * exportToPBFromDB calls it right after writing that revision's file.
     */
    fun saveRecordModel2(pbDataContext: PBDataContext, revisionId: String) {
        val documentId = pbDataContext.documentId
        val record = PBDocRecordModel()
        record.uniqueId = revisionId
        record.documentId = documentId
        record.status = 2
        pbDataContext.noteProviderHolder.pbDocRecordProvider.saveRecordModel(record)
    }

    /**
     * Converts the whole list to protos and saves it as a single file for documentId and
     * revisionId, in whatever directory pbDocument currently points to.
     */
    fun saveBookmarkList(pbDocument: BookmarkPBDocument, modelList: List<VirtualBookmarkModel>, documentId: String, revisionId: String) {
        val argsNew = PBDocumentArgs().setDocumentId(documentId).setRevisionId(revisionId)
        val bookmarkList = BookmarkPBDocument.toProtoList(modelList.toMutableList())
        pbDocument.setArgs(argsNew).setData(bookmarkList).save()
    }

    /**
     * Revision ids come from loadRevisions, and collectBookmarkModels skips revisions that are
     * already synced. The loaded bookmarks and their new records are then saved to the DB.
     */
    override fun exportToDBFromPB(pbDataContext: PBDataContext) {
        val documentId = pbDataContext.documentId
        val pbDocument = BookmarkPBDocument()
        val argsList: List<PBDocumentArgs> = PBDocumentUtils.loadDocPBArgsList(pbDocument.getPBFileDirPath(documentId))
        if (argsList.isEmpty()) {
            return
        }
        val revisionIdList: List<String> = loadRevisions(argsList)
        val (bookmarkList, recordList) = collectBookmarkModels(pbDataContext, argsList, revisionIdList)
        pbDataContext.noteProviderHolder.virtualModelProvider.saveVirtualBookmarkList(bookmarkList)
        pbDataContext.noteProviderHolder.pbDocRecordProvider.saveRecordList(recordList)
        Debug.i(BookmarkPBData::class.java, "documentId = $documentId, exportToDBFromPB count: " + bookmarkList.size)
    }

    /**
     * Writes the enabled bookmarks as one new revision into the export directory; nothing is
     * written when there are none.
     */
    override fun exportToNote(pbDataContext: PBDataContext) {
        super.exportToNote(pbDataContext)
        val exportNoteArgs = pbDataContext.exportNoteArgs ?: return
        val virtualModeList = pbDataContext.noteProviderHolder.virtualModelProvider.loadEnabledVirtualBookmarkModelList()
        if (virtualModeList.isEmpty()) {
            return
        }
        val pbDocument = BookmarkPBDocument()
        pbDocument.pbDirPath = exportNoteArgs.exportDirPath
        val revisionId = newRevisionId()
        val documentId = pbDataContext.documentId
        saveBookmarkList(pbDocument, virtualModeList, documentId, revisionId)
    }

    /**
     * Takes the models from loadEmptyRevisionIdBookmarkModelList and stamps them all with one new
     * revision id. It then saves that revision's PB file and record, and writes the stamped models
     * back to the DB.
     */
    override fun exportToPBFromDB(pbDataContext: PBDataContext) {
        super.exportToPBFromDB(pbDataContext)
        val documentId = pbDataContext.documentId
        val modelList = pbDataContext.noteProviderHolder.virtualModelProvider.loadEmptyRevisionIdBookmarkModelList()
        if (modelList.isEmpty()) {
            return
        }
        //all excerpts will save to one file.
        val currentRevisionId = newRevisionId()
        modelList.forEach { it.revisionId = currentRevisionId }
        val pbDocument = BookmarkPBDocument()
        saveBookmarkList(pbDocument, modelList, documentId, currentRevisionId)
        saveRecordModel2(pbDataContext, currentRevisionId)
        pbDataContext.noteProviderHolder.virtualModelProvider.saveVirtualBookmarkList(modelList)
        Debug.i(BookmarkPBData::class.java, "documentId = $documentId, save excerpt to pb count: " + modelList.size)
    }
}
