/*
 * Carries note folders between the note database and the UserPBDataContext's noteFolderList. On
 * export, when exportAllFolder is set, it queries notes with type 0 and status 1, builds them into
 * a tree and flattens it. The flattened folders are appended to noteFolderList. On copy, when
 * copyAllFolder is set, it rebuilds a tree from noteFolderList by uniqueId and parentUniqueId.
 * Only folders that are missing locally or present but not enabled are saved.
 */
package com.vallezo.android.sdk.replicator.note.proto.pb

import com.vallezo.android.sdk.base.data.Tree
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.replicator.note.db.loadNote
import com.vallezo.android.sdk.replicator.note.db.loadNoteModelTree
import com.vallezo.android.sdk.replicator.note.db.saveNoteList
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel

class UserNoteFolderPBData : BaseUserPBData() {

    override var type: Int = 19

    fun buildFolderQueryArgs(): CBQueryArgs {
        val queryArgs = CBQueryArgs()
        queryArgs.andWith(CouchUtils.equalExpression("type", 0))
        queryArgs.andWith(CouchUtils.equalExpression("status", 1))
        // Int.MAX_VALUE serves as the limit, so no cap cuts off part of the folder list.
        queryArgs.limit = Int.MAX_VALUE
        return queryArgs
    }

    override fun collectDataExportToFile(pbDataContext: UserPBDataContext) {
        val exportNoteListArgs = pbDataContext.exportNoteListArgs ?: return
        if (exportNoteListArgs.exportAllFolder.not()) {
            return
        }
        val queryArgs = buildFolderQueryArgs()
        val folderList = loadNoteModelTree(pbDataContext.noteProvider, queryArgs)
                .childrenToList().mapNotNull { it.item }
        if (folderList.isEmpty()) {
            return
        }
        pbDataContext.noteFolderList.safeAddAll(folderList)
    }

    override fun copyPBToDB(pbDataContext: UserPBDataContext) {
        val copyNoteListArgs = pbDataContext.copyNoteListArgs ?: return
        if (copyNoteListArgs.copyAllFolder.not()) {
            return
        }
        val noteProvider = pbDataContext.noteProvider
        // The tree is built from uniqueId and parentUniqueId, and childrenToList plus mapNotNull
        // yield the folder items, dropping nodes that hold no item.
        val folderList = Tree.create<SyncNoteModel, String>(pbDataContext.noteFolderList,
                { it.uniqueId }, { it.parentUniqueId }).childrenToList().mapNotNull { it.item }
        val filteredList = mutableListOf<SyncNoteModel>()
        folderList.forEach {
            val model = loadNote(noteProvider, it.uniqueId)
            // Folders that already exist locally and are enabled are left untouched, so an import
            // never overwrites them.
            if (model == null || model.isEnabled.not()) {
                filteredList.add(it)
            }
        }
        saveNoteList(noteProvider, filteredList)
    }
}
