/*
 * Writes a tree of tags and notes into the replicator's Couchbase database. Call
 * setSyncNoteTreeBean before execute, or execute works on a default-constructed bean. execute runs
 * three steps in a fixed order: save the tags, save the notes, then save the parent notes again.
 * Saving notes also updates the replicator's set of disabled-sync document ids, based on each
 * note's sync status.
 */
package com.vallezo.android.sdk.replicator.note.request

import com.couchbase.lite.MutableDocument
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.getSize
import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.replicator.note.bean.SyncNoteTreeBean
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel
import com.vallezo.android.sdk.replicator.note.db.model.SyncTagModel
import com.vallezo.android.sdk.replicator.replicator.BaseReplicator
import com.vallezo.android.sdk.replicator.utils.CouchExpressionUtils
import com.vallezo.android.sdk.replicator.utils.KSyncDirUtils
import com.vallezo.android.sdk.replicator.utils.KSyncLogUtils

class SaveNoteTreeRequest(val replicator: BaseReplicator) : RxBaseRequest<SaveNoteTreeRequest>() {

    /**
     * Replaced by setSyncNoteTreeBean; execute and updateParentNotes read its tagModels and
     * noteModels.
     */
    private var syncNoteTreeBean = SyncNoteTreeBean()

    override fun execute(): SaveNoteTreeRequest {
        saveTagModels(syncNoteTreeBean.tagModels)
        saveNoteTree(syncNoteTreeBean.noteModels)
        // Runs after saveNoteTree, so a parent note saved in this same batch is read back from the
        // database in its new state.
        updateParentNotes()
        return this
    }

    fun countSyncDocs(): Long {
        // Counts the documents that match both the not-commit expression and the sync-enabled
        // expression.
        return CouchUtils.queryDocumentCount(replicator.ensureDB(), CouchExpressionUtils.notCommitDocExpression().and(CouchExpressionUtils.docSyncEnableExpression()))
    }

    fun updateParentNotes() {
        if (syncNoteTreeBean.noteModels.isNullOrEmpty()) {
            return
        }
        // Keeps each distinct, non-blank parentUniqueId. For example, notes with parents "a", "a"
        // and null give ["a"].
        val parentIds = syncNoteTreeBean.noteModels?.mapNotNull { it.parentUniqueId }?.filter { it.isNotBlank() }?.distinct() ?: return
        if (parentIds.isEmpty()) {
            return
        }
        val queryArgs = CBQueryArgs().apply { andWith(CouchUtils.inExpression("uniqueId", parentIds)) }
        val parentNotes = CouchUtils.queryModelList(replicator.ensureCouchDb().ensureDB(), queryArgs, SyncNoteModel::class.java)
        // Parent notes are loaded from the database, get beforeSave run on them, and are written
        // back in one saveList call; parents that fail to convert are dropped.
        parentNotes.forEach { it.beforeSave() }
        val mutableDocuments = parentNotes.mapNotNull { CouchUtils.toMutableDocument(it) }
        CouchUtils.saveList(replicator.ensureCouchDb().ensureDB(), mutableDocuments)
    }

    fun saveTagModels(tagModels: List<SyncTagModel>?) {
        if (tagModels.isNullOrEmpty()) {
            return
        }
        val tagDataList = mutableListOf<MutableDocument>()
        tagModels.forEach { tag ->
            tag.user = replicator.cbUserId
            tag.dbId = replicator.dbId
            tag.beforeSave()
            // A tag whose conversion returns null is skipped, so the logged count can be lower
            // than the input size.
            CouchUtils.toMutableDocument(tag)?.let {
                tagDataList.safeAdd(it)
            }
        }
        CouchHolder.CouchDataProvider.saveList(replicator.ensureCouchDb(), tagDataList.toList())
        KSyncLogUtils.d(SaveNoteTreeRequest::class.java, "save tag count: ${tagDataList.getSize()}")
    }

    fun saveNoteTree(noteList: List<SyncNoteModel>?) {
        if (noteList.isNullOrEmpty()) {
            return
        }
        val noteDataList = mutableListOf<MutableDocument>()
        val disableSyncDocIdList = mutableListOf<String>()
        noteList.forEach { note ->
            val uniqueId = note.uniqueId
            // Force-deleted library entries are deleted instead of saved
            if (note.isLibrary && note.isForceDeleted) {
                // This id is only queued for deletion; it skips the save and the disabled-sync
                // bookkeeping below.
                disableSyncDocIdList.add(uniqueId)
                return@forEach
            }
            note.user = replicator.cbUserId
            note.dbId = replicator.dbId
            // notePointSize is recomputed from the size of the note's files on disk, keyed by
            // uniqueId.
            note.notePointSize = KSyncDirUtils.getDocFileSize(uniqueId)
            note.beforeSave()
            noteDataList.safeAdd(CouchUtils.toMutableDocument(note))
            // A status of 1 re-enables sync for this id; any other value adds it to the disabled
            // set.
            if (note.noteSyncStatus == 1) {
                replicator.removeDisabledSyncDocId(uniqueId)
            } else {
                replicator.addDisabledSyncDocId(uniqueId)
            }
        }
        // Deletions are issued before the saves, as two separate batch calls.
        CouchHolder.CouchDataProvider.deleteListById(replicator.ensureCouchDb(), disableSyncDocIdList)
        CouchHolder.CouchDataProvider.saveList(replicator.ensureCouchDb(), noteDataList.toList())
    }

    fun setSyncNoteTreeBean(syncNoteTreeBean: SyncNoteTreeBean): SaveNoteTreeRequest {
        this.syncNoteTreeBean = syncNoteTreeBean
        return this
    }
}
