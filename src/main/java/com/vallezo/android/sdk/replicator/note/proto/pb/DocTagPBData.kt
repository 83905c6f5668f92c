/*
 * Moves document tags between the note database and a UserPBDataContext's docTagList. Exports
 * gather the tags of each note and of its chosen pages into a map keyed by uniqueId, so a tag
 * shared by several notes is added once. The DB pass instead picks tags with no revision and
 * stamps them with the context's revisionId. On copy, each destination note keeps only the tag ids
 * whose stored content matches the copied tag with that id.
 */
package com.vallezo.android.sdk.replicator.note.proto.pb

import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.replicator.note.bean.ExportNoteArgs
import com.vallezo.android.sdk.replicator.note.db.createTagQueryArgs
import com.vallezo.android.sdk.replicator.note.db.loadNote
import com.vallezo.android.sdk.replicator.note.db.loadPageTagList
import com.vallezo.android.sdk.replicator.note.db.loadTagById
import com.vallezo.android.sdk.replicator.note.db.loadTagList
import com.vallezo.android.sdk.replicator.note.db.saveExportedTagList
import com.vallezo.android.sdk.replicator.note.db.saveNoteList
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel
import com.vallezo.android.sdk.replicator.note.db.model.SyncTagModel

/**
 *
 * Doc tag pb data
 */
class DocTagPBData : BaseUserPBData() {

    /**
     * Selects tags whose type equals 2 and whose revisionId is null or empty;
     * collectDataToPBFromDB then gives each of them the current revisionId.
     */
    fun loadPendingTagList(pbDataContext: UserPBDataContext): List<SyncTagModel> {
        return loadTagList(pbDataContext.noteProvider, createTagQueryArgs()
                .andWith(CouchUtils.equalExpression("type", 2))
                .andWith(CouchUtils.nullOrEqualExpression("revisionId", "")))
    }

    fun collectDocTags(pbDataContext: UserPBDataContext, exportNoteArgs: ExportNoteArgs, docTagMap: MutableMap<String, SyncTagModel>) {
        val syncNoteModel = loadNote(pbDataContext.noteProvider, exportNoteArgs.documentId) ?: return
        val totalTagIds = mutableListOf<String>()
        safeAddAll(totalTagIds, syncNoteModel.tagIdList)
        // Page tags count only for the listed pages, and a null pageIdList is passed as an empty
        // list. Note tags and page tags are merged into one list without removing repeats.
        val pageTagList = loadPageTagList(pbDataContext.noteProvider, exportNoteArgs.documentId,
                exportNoteArgs.pageIdList ?: emptyList())
        for (model in pageTagList) {
            totalTagIds.add(model.tagId)
        }
        if (totalTagIds.isNullOrEmpty()) {
            return
        }
        // Writing by uniqueId is the step that removes repeats: a tag loaded again for another
        // note or page replaces the earlier entry with the same key.
        for (model in loadTagById(pbDataContext.noteProvider, totalTagIds)) {
            docTagMap[model.uniqueId] = model
        }
    }

    override var type: Int = 14

    override fun collectDataExportToFile(pbDataContext: UserPBDataContext) {
        val copyNoteListArgs = pbDataContext.exportNoteListArgs ?: return
        val docTagList = mutableMapOf<String, SyncTagModel>()
        for (exportNoteArgs in copyNoteListArgs.exportNoteArgsList) {
            collectDocTags(pbDataContext, exportNoteArgs, docTagList)
        }
        // Nothing is added to the context when no exported note yields a tag, for example when
        // every note id fails to load.
        if (docTagList.isEmpty()) {
            return
        }
        safeAddAll(pbDataContext.docTagList, docTagList.values)
        Debug.i(DocTagPBData::class.java, "userId = ${pbDataContext.userId}, exportToNote count: ${docTagList.size}")
    }

    override fun collectDataToPBFromDB(pbDataContext: UserPBDataContext) {
        val userId = pbDataContext.userId
        val list = loadPendingTagList(pbDataContext)
        if (list.isEmpty()) {
            return
        }
        list.forEach { tagModel -> tagModel.revisionId = pbDataContext.revisionId }
        safeAddAll(pbDataContext.docTagList, list)
        Debug.i(DocTagPBData::class.java, "userId = $userId, save template model to pb count: ${list.size}")
    }

    override fun copyPBToDB(pbDataContext: UserPBDataContext) {
        val copyNoteListArgs = pbDataContext.copyNoteListArgs ?: return
        // Registers every tag from the PB data in exportTagMap by uniqueId so the lookups below
        // can find them; an entry already in the map with the same id is replaced.
        for (model in pbDataContext.docTagList) {
            copyNoteListArgs.exportTagMap[model.uniqueId] = model
        }
        val syncNoteModels = mutableListOf<SyncNoteModel>()
        for (docArgs in copyNoteListArgs.argsList) {
            val docModel = loadNote(pbDataContext.noteProvider, docArgs.dstDocId) ?: continue
            if (docModel.tagIdList.isNullOrEmpty()) {
                continue
            }
            val srcTags = loadTagById(pbDataContext.noteProvider, docModel.tagIdList)
            val dstTagsMap = mutableMapOf<String, SyncTagModel>()
            srcTags.forEach { dstTagsMap[it.uniqueId] = it }
            val overwritedList = mutableListOf<String>()
            // A tag id survives only if the destination database has that tag and its content
            // equals the copied tag's content. If the id is absent from exportTagMap,
            // dstTag?.content is null, so the id stays only when the stored content is null too.
            docModel.tagIdList.forEach { tagId ->
                val dstTag = copyNoteListArgs.exportTagMap[tagId]
                val tag = dstTagsMap[tagId]
                if (tag != null && dstTag?.content == tag.content) {
                    overwritedList.add(tagId)
                }
            }
            // The note is saved only when something was dropped. Tags [a, b, c] where c's content
            // differs become [a, b], while a list whose three ids all survive is left alone.
            if (overwritedList.size != docModel.tagIdList.size) {
                docModel.tagIdList = overwritedList
                syncNoteModels.add(docModel)
            }
        }
        saveNoteList(pbDataContext.noteProvider, syncNoteModels)
        Debug.i(DocTagPBData::class.java, "copyPBDataToDB count: ${syncNoteModels.size}")
    }

    /**
     * Persists the context's docTagList as it is, with no id remapping.
     */
    override fun saveDataToDB(pbDataContext: UserPBDataContext) {
        saveExportedTagList(pbDataContext.noteProvider, pbDataContext.docTagList)
    }

}
