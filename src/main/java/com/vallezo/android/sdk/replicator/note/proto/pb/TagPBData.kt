/*
 * Moves note tags between the database and protobuf tag files kept per document and revision. The
 * dirty-export path gives every pending tag one fresh time-based revisionId, writes the tag file,
 * records that revision with status 2, then saves the tags back carrying the revisionId that the
 * dirty query excludes. Copying replays every revision file of a source note into the current tag
 * set, gives each tag a new id and the destination's owner and page, and writes both a new tag
 * file and database rows. Note export writes the tags of chosen pages to an export directory.
 */
package com.vallezo.android.sdk.replicator.note.proto.pb

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.replicator.note.bean.CopyNoteArgs
import com.vallezo.android.sdk.replicator.note.bean.ExportNoteArgs
import com.vallezo.android.sdk.replicator.note.db.createTagQueryArgs
import com.vallezo.android.sdk.replicator.note.db.loadDocPageTagList
import com.vallezo.android.sdk.replicator.note.db.loadTagList
import com.vallezo.android.sdk.replicator.note.db.saveTagList
import com.vallezo.android.sdk.replicator.note.db.model.PBDocRecordModel
import com.vallezo.android.sdk.replicator.note.db.model.SyncTagModel
import com.vallezo.android.sdk.replicator.note.proto.TagProto
import com.vallezo.android.sdk.replicator.note.proto.data.PBDocumentArgs
import com.vallezo.android.sdk.replicator.note.proto.doc.BasePBDocument
import com.vallezo.android.sdk.replicator.note.proto.doc.PBDocumentUtils
import com.vallezo.android.sdk.replicator.note.proto.doc.TagPBDocument

class TagPBData : BasePBData() {

    override var type: Int = 4

    /**
     * Selects tags with type 0 and a null or missing revisionId; exportToPBFromDB treats these as
     * pending and stamps them, so they stop matching afterwards.
     */
    fun loadDirtyTagList(pbDataContext: PBDataContext): List<SyncTagModel> {
        return loadTagList(pbDataContext.noteProviderHolder.noteProvider,
                createTagQueryArgs().andWith(CouchUtils.equalExpression("type", 0))
                        .andWith(CouchUtils.nullOrMissing("revisionId")))
    }

    /**
     * Replays revision files in argsList order, so a later file overrides an earlier one for the
     * same uniqueId. Example: file A enables t1 and t2, file B has t1 disabled, giving [t2]. An
     * empty argsList returns an empty list without creating a document.
     */
    fun loadTagListFromPB(argsList: List<PBDocumentArgs>, noteId: String, dirFilePath: String): List<SyncTagModel> {
        val resultMap: MutableMap<String, SyncTagModel> = LinkedHashMap()
        if (argsList.isEmpty()) {
            return resultMap.values.toList()
        }
        val pbDocument: BasePBDocument<TagProto.TagList> = TagPBDocument().apply { this.pbDirPath = dirFilePath }
        for (args in argsList) {
            // Each args is pointed at noteId before loading, so one document instance reads every
            // revision of that note.
            args.setDocumentId(noteId)
            val tagList = pbDocument.setArgs(args).load().data
            val tagModels = with(TagPBDocument) { tagList.fromProtoList() }
            // Enabled entries add or replace the tag, disabled entries remove it
            for (model in tagModels) {
                if (model.isEnabled) {
                    // Replacing an existing key in a LinkedHashMap keeps its first position, so a
                    // tag re-enabled in a later revision keeps its original order.
                    resultMap[model.uniqueId] = model
                    continue
                }
                resultMap.remove(model.uniqueId)
            }
        }
        return resultMap.values.toList()
    }

    /**
     * Time-based UUID; each export or copy uses one value for its whole batch and its record.
     */
    fun newRevisionId(): String {
        return UUIDUtils.timeBasedEpochUUID()
    }

    /**
     * Returns early without copy args or when the source has no tag revision files. The
     * destination directory is set only after loading, since the same document object first
     * locates the source files.
     */
    override fun copyPBDataToDB(pbDataContext: PBDataContext) {
        val copyNoteArgs: CopyNoteArgs = pbDataContext.copyNoteArgs ?: return
        val pbDocument = TagPBDocument().apply { this.pbDirPath = copyNoteArgs.srcDirFilePath }
        val argsList = PBDocumentUtils.loadDocPBArgsList(pbDocument.getPBFileDirPath(copyNoteArgs.srcDocId))
        if (argsList.isEmpty()) {
            return
        }
        val newRevisionId = newRevisionId()
        val tagIdMaps: MutableMap<String, String> = mutableMapOf()
        val tagModels = loadTagListFromPB(argsList, copyNoteArgs.srcDocId, copyNoteArgs.srcDirFilePath)
        tagModels.forEach { model: SyncTagModel ->
            val newId = UUIDUtils.rawUUID()
            tagIdMaps[model.uniqueId] = newId
            model.apply {
                this.documentId = copyNoteArgs.dstDocId
                this.user = copyNoteArgs.userId
                this.pageUniqueId = copyNoteArgs.getCopyPageId(model.pageUniqueId)
                this.uniqueId = newId
                this.revisionId = newRevisionId
            }
        }
        saveDocPBRecord(pbDataContext.noteProviderHolder.pbDocRecordProvider, copyNoteArgs.dstDocId, newRevisionId, 2)
        copyNoteArgs.tagIdCopyMap = tagIdMaps
        // Switching pbDirPath here makes saveTagsToPB write into the destination directory, not
        // the source.
        pbDocument.pbDirPath = copyNoteArgs.dstDirFilePath
        saveTagsToPB(pbDocument, tagModels, copyNoteArgs.dstDocId, newRevisionId)
        saveTagList(pbDataContext.noteProviderHolder.noteProvider, tagModels)
    }

    /**
     * Writes the revision record keyed by revisionId for the context's document with status 2, the
     * same status the copy path records.
     */
    fun saveRevisionRecord(pbDataContext: PBDataContext, revisionId: String) {
        val model = PBDocRecordModel()
        model.uniqueId = revisionId
        model.documentId = pbDataContext.documentId
        model.status = 2
        pbDataContext.noteProviderHolder.pbDocRecordProvider.saveRecordModel(model)
    }

    /**
     * Converts the models to one TagList proto and saves it under noteId and revisionId in
     * pbDocument's directory.
     */
    fun saveTagsToPB(pbDocument: TagPBDocument, tagModels: List<SyncTagModel>, noteId: String, revisionId: String) {
        val tagList = TagPBDocument.toProtoList(tagModels)
        pbDocument.setArgs(PBDocumentArgs().setDocumentId(noteId).setRevisionId(revisionId)).setData(tagList)
                .save()
    }

    /**
     * Returns when export args or the page list are null, or the pages have no tags. Unlike the
     * other paths it writes only the file: no revision record and no database save.
     */
    override fun exportToNote(pbDataContext: PBDataContext) {
        val exportNoteArgs: ExportNoteArgs = pbDataContext.exportNoteArgs ?: return
        val documentId: String = pbDataContext.documentId
        val tagDirPath = exportNoteArgs.exportDirPath
        val pbDocument: TagPBDocument = TagPBDocument().apply { this.pbDirPath = tagDirPath }
        val exportPageIdList = exportNoteArgs.pageIdList ?: return
        val tagModelList = pbDataContext.noteProviderHolder.noteProvider.loadDocPageTagList(documentId, exportPageIdList)
        if (tagModelList.isEmpty()) {
            return
        }
        saveTagsToPB(pbDocument, tagModelList, documentId, newRevisionId())
        val exportCount = tagModelList.size
        Debug.i(this.javaClass, "documentId = $documentId, tag model exportPB count: $exportCount")
    }

    override fun exportToPBFromDB(pbDataContext: PBDataContext) {
        val documentId: String = pbDataContext.documentId
        val tagModels = loadDirtyTagList(pbDataContext)
        if (tagModels.isEmpty()) {
            return
        }
        // Order matters: the revisionId is set in memory first, so the file, the record and the
        // saved rows all share it.
        val revisionId = assignNewRevisionId(tagModels)
        saveTagsToPB(TagPBDocument(), tagModels, documentId, revisionId)
        saveRevisionRecord(pbDataContext, revisionId)
        saveTagList(pbDataContext.noteProviderHolder.noteProvider, tagModels)
        val exportCount = tagModels.size
        Debug.i(this.javaClass, "documentId = $documentId, tag exportDirtyToPB count: $exportCount")
    }

    /**
     * Mutates each model in place and returns the shared id for the caller's file and record.
     */
    fun assignNewRevisionId(tagModels: List<SyncTagModel>): String {
        val newRevisionId = newRevisionId()
        tagModels.forEach { it.revisionId = newRevisionId }
        return newRevisionId
    }
}
