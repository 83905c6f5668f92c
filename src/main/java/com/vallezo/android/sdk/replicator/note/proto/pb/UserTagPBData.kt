/*
 * Handles user tags (type 20). On export it flattens the stored tag tree into the context's
 * tagList, but only when all tags are requested. On copy it rebuilds a tree from tagList and saves
 * the tags that are missing or disabled in the database.
 */
package com.vallezo.android.sdk.replicator.note.proto.pb

import com.vallezo.android.sdk.base.data.Tree
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.replicator.note.db.loadDocTagTree
import com.vallezo.android.sdk.replicator.note.db.loadTagById
import com.vallezo.android.sdk.replicator.note.db.saveTagList
import com.vallezo.android.sdk.replicator.note.db.model.SyncTagModel

class UserTagPBData : BaseUserPBData() {

    override var type = 20

    override fun collectDataExportToFile(pbDataContext: UserPBDataContext) {
        val args = pbDataContext.exportNoteListArgs ?: return
        if (!args.exportAllTag) {
            return
        }
        // The tree is flattened by childrenToList, and entries without an item are dropped.
        val tagTree = pbDataContext.noteProvider.loadDocTagTree().childrenToList()
        val tags = tagTree.mapNotNull { it.item }
        if (tags.isEmpty()) {
            return
        }
        // safeAddAll appends to the shared context list that the factory later writes into the
        // "userData" document.
        pbDataContext.tagList.safeAddAll(tags)
    }

    override fun copyPBToDB(pbDataContext: UserPBDataContext) {
        val copyArgs = pbDataContext.copyNoteListArgs ?: return
        if (!copyArgs.copyAllTag) {
            return
        }
        val noteProvider = pbDataContext.noteProvider
        val tags = pbDataContext.tagList
        // Tree.create links tags by uniqueId and parentId, and childrenToList returns them in the
        // tree's traversal order.
        val filterList = Tree.create(tags, { it.uniqueId }, { it.parentId }) .childrenToList().mapNotNull { it.item }
        val insertList = mutableListOf<SyncTagModel>()
        filterList.forEach { tag ->
            val findTag = noteProvider.loadTagById(listOf(tag.uniqueId)).firstOrNull()
            // A tag is inserted when no stored tag has its id or the stored one is disabled;
            // enabled existing tags are left untouched.
            if (findTag == null || !findTag.isEnabled) {
                insertList.add(tag)
            }
        }
        noteProvider.saveTagList(insertList)
    }
}
