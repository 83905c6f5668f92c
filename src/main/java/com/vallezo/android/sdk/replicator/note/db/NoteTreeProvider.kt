/*
 * Builds a folder tree from the note models matched by the query. Only models flagged isLibrary
 * become nodes, and each is first created under a fresh root. A second pass reattaches each node
 * to the node whose uniqueId equals its parentUniqueId, or leaves it on the root when no such node
 * was loaded.
 */
package com.vallezo.android.sdk.replicator.note.db

import com.vallezo.android.sdk.base.data.TreeNode
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.replicator.note.bean.NoteModelBean
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel
import com.vallezo.android.sdk.replicator.note.utils.NoteTreeNodes

fun NoteProvider.loadNoteFolderTree(queryArgs: CBQueryArgs): TreeNode<NoteModelBean> {
    val tree = loadModelList(queryArgs, SyncNoteModel::class.java)
    val rootNoteModel = NoteTreeNodes.createNoteRootNode()
    // The LinkedHashMap keeps query order, so nodes are re-parented in load order; a repeated
    // uniqueId replaces the earlier entry.
    val cachedParents: MutableMap<String, TreeNode<NoteModelBean>> = LinkedHashMap()
    tree.filter { it.isLibrary }.forEach {
        val bean = NoteModelBean(it)
        val cache = rootNoteModel.createNode(bean, it.uniqueId)
        cachedParents[it.uniqueId] = cache
    }
    cachedParents.forEach { (_: String, value: TreeNode<NoteModelBean>) ->
        val parent = cachedParents[value.data.parentUniqueId] ?: rootNoteModel
        // index of the last sibling ordered after this node, or -1
        var position = -1
        // There is no break, so the last match wins. For siblings with orderIndex 5, 3, 8 and this
        // node at 4, position ends at 2. The strict < also skips the node itself while it still
        // sits under the root.
        parent.findChildren().forEachIndexed { index, noteModel ->
            if (value.data.orderIndex < noteModel.data.orderIndex) {
                position = index
            }
        }
        value.parent(parent, position)
    }
    return rootNoteModel
}
