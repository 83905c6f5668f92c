/*
 * Moves one user's page tag records between the note database and a shared pb data context. The
 * export paths gather tags into the context's pageTagList. Some come from the documents and pages
 * named in export arguments. Others are tags with no revision, which get stamped with the
 * context's revision id. The copy paths rewrite document and page ids through the copy arguments
 * before saving. copyDBToDB reads straight from the source document, while copyPBToDB and
 * exportToDBFromPB use tags already held in the context. saveDataToDB persists pageTagList as it
 * stands, so id remapping must happen before it runs.
 */
package com.vallezo.android.sdk.replicator.note.proto.pb

import com.couchbase.lite.CouchbaseLiteException
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.replicator.note.bean.ExportNoteArgs
import com.vallezo.android.sdk.replicator.note.db.createPageTagQueryArgs
import com.vallezo.android.sdk.replicator.note.db.loadNote
import com.vallezo.android.sdk.replicator.note.db.loadPageTagList
import com.vallezo.android.sdk.replicator.note.db.loadTagById
import com.vallezo.android.sdk.replicator.note.db.saveExportedPageTagModels
import com.vallezo.android.sdk.replicator.note.db.savePageTagModels
import com.vallezo.android.sdk.replicator.note.db.model.PageTagModel

internal class PageTagPBData : BaseUserPBData() {

    override var type: Int = 15

    /**
     * Keys docTagMap by each tag's uniqueId, so a tag loaded by several export entries is kept
     * once, with the last load winning.
     */
    fun collectExportedPageTags(pbDataContext: UserPBDataContext, exportNoteArgs: ExportNoteArgs, docTagMap: MutableMap<String, PageTagModel>) {
        val tagList = pbDataContext.noteProvider.loadPageTagList(exportNoteArgs.documentId, exportNoteArgs.pageIdList.orEmpty())
        if (tagList.isNullOrEmpty()) {
            return
        }
        tagList.forEach {
            docTagMap[it.uniqueId] = it
        }
    }

    // Page tags that have no revision yet, i.e. not stored in any pb snapshot
    fun loadRevisionlessPageTags(pbDataContext: UserPBDataContext): List<PageTagModel> {
        // Combines the base page tag query with a condition on revisionId being null or equal to
        // the empty string.
        return pbDataContext.noteProvider.loadPageTagList(createPageTagQueryArgs().andWith(CouchUtils.nullOrEqualExpression("revisionId", "")))
    }

    override fun collectDataExportToFile(pbDataContext: UserPBDataContext) {
        val exportNoteListArgs = pbDataContext.exportNoteListArgs ?: return
        val docTagMap = mutableMapOf<String, PageTagModel>()
        exportNoteListArgs.exportNoteArgsList.forEach {
            collectExportedPageTags(pbDataContext, it, docTagMap)
        }
        // With nothing collected, the method neither touches pageTagList nor logs.
        if (docTagMap.isEmpty()) {
            return
        }
        pbDataContext.pageTagList.safeAddAll(docTagMap.values)
        Debug.i(javaClass, "userId = " + pbDataContext.userId + ", exportToNote count: " + docTagMap.size)
    }

    override fun collectDataToPBFromDB(pbDataContext: UserPBDataContext) {
        val userId = pbDataContext.userId
        val tags = loadRevisionlessPageTags(pbDataContext)
        if (tags.isEmpty()) {
            return
        }
        // The revision id is set only on these in-memory models, because this method issues no
        // save.
        tags.onEach {
            it.revisionId = pbDataContext.revisionId
        }
        pbDataContext.pageTagList.safeAddAll(tags)
        Debug.i(javaClass, "userId = " + userId + ", save template model to pb " +
                "count: " + tags.size)
    }

    @Throws(CouchbaseLiteException::class)
    override fun copyDBToDB(pbDataContext: UserPBDataContext) {
        val copyNoteListArgs = pbDataContext.copyNoteListArgs ?: return
        copyNoteListArgs.argsList.forEach {
            // Only pages that are keys of pageIdCopyMap are loaded. return@forEach moves on to the
            // next copy entry rather than leaving the method.
            val list = pbDataContext.noteProvider.loadPageTagList(it.srcDocId, it.pageIdCopyMap.keys.toList())
            if (list.isEmpty()) {
                return@forEach
            }
            // The destination note may be absent, in which case docTitle falls back to an empty
            // string.
            val note = pbDataContext.noteProvider.loadNote(it.dstDocId)
            list.forEach { tagModel ->
                tagModel.uniqueId = UUIDUtils.shortUUID()
                tagModel.documentId = it.dstDocId
                tagModel.pageUniqueId = it.getCopyPageId(tagModel.pageUniqueId) ?: tagModel.pageUniqueId
                tagModel.docTitle = note?.title ?: ""
                tagModel.resetRevisionId()
            }
            pbDataContext.noteProvider.savePageTagModels(list)
        }
    }

    @Throws(CouchbaseLiteException::class)
    override fun copyPBToDB(pbDataContext: UserPBDataContext) {
        val copyNoteListArgs = pbDataContext.copyNoteListArgs ?: return
        val srcTagList = pbDataContext.pageTagList
        val tagList = pbDataContext.noteProvider.loadTagById(srcTagList.map { it.tagId })
        val tagMap = tagList.map { it.uniqueId to it }.toMap()
        val filterList = mutableListOf<PageTagModel>()
        srcTagList.forEach {
            val exportTag = copyNoteListArgs.exportTagMap[it.tagId]
            val tag = tagMap[it.tagId]
            // A tag is copied only when it still exists in the database and its content equals the
            // exported tag's content. A missing export entry yields null content, which fails the
            // check unless the stored content is null too.
            if (tag == null || exportTag?.content != tag.content) {
                return@forEach
            }
            it.uniqueId = ""
            it.documentId = copyNoteListArgs.getDstDocId(it.documentId)
            it.pageUniqueId = copyNoteListArgs.getDstPageId(it.pageUniqueId)
            it.resetRevisionId()
            filterList.add(it)
        }
        // savePageTagModels is called even when filterList is empty.
        pbDataContext.noteProvider.savePageTagModels(filterList)
        Debug.i(javaClass, "copyPBDataToDB count: ${filterList.size}")
    }

    @Throws(CouchbaseLiteException::class)
    override fun exportToDBFromPB(pbDataContext: UserPBDataContext) {
        pbDataContext.pageTagList.onEach {
            // copyNoteListArgs is optional here. Without it, or when a lookup returns null, the
            // original ids are kept. The in-place rewrite must finish before saveDataToDB reads
            // the list.
            it.documentId = pbDataContext.copyNoteListArgs?.getDstDocId(it.documentId) ?: it.documentId
            it.pageUniqueId = pbDataContext.copyNoteListArgs?.getDstPageId(it.pageUniqueId) ?: it.pageUniqueId
        }
        saveDataToDB(pbDataContext)
    }

    @Throws(CouchbaseLiteException::class)
    override fun saveDataToDB(pbDataContext: UserPBDataContext) {
        pbDataContext.noteProvider.saveExportedPageTagModels(pbDataContext.pageTagList)
    }
}
