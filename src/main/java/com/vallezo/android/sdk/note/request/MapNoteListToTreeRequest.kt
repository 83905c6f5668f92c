/*
 * Builds a tree from a flat list of note models. Documents become direct children of the root.
 * Each other model is looked up by uniqueId in a tree loaded through the query built here, and the
 * node found there is added. Models with a null or empty title are skipped, as are non-documents
 * missing from the loaded tree. The tree is logged only when debugging is on.
 */
package com.vallezo.android.sdk.note.request

import com.vallezo.android.sdk.base.data.Tree
import com.vallezo.android.sdk.base.extension.getSize
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.replicator.note.db.NoteProvider
import com.vallezo.android.sdk.replicator.note.db.loadNoteModelTree
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel

class MapNoteListToTreeRequest(private val noteProvider: NoteProvider,
                               private val noteModelList: List<SyncNoteModel>) : RxBaseRequest<Tree<SyncNoteModel>>() {
    override fun execute(): Tree<SyncNoteModel> {
        val resultTree = noteProvider.loadNoteModelTree(buildQueryArgs())
        val retTree = Tree<SyncNoteModel>().also { tree ->
            noteModelList.forEach { model ->
                if (model.title.isNullOrEmpty()) {
                    return@forEach
                }
                if (model.isDocument) {
                    // The index equals the current child count, so documents are appended in input
                    // order.
                    tree.addToChildren(model, tree.children.getSize())
                    return@forEach
                }
                val node = resultTree.findChild {
                    model.uniqueId == it.uniqueId
                } ?: return@forEach
                tree.addToChildren(node)
            }
        }
        logTree(retTree)
        return retTree
    }

    fun buildQueryArgs(): CBQueryArgs {
        return CBQueryArgs().also { queryArgs ->
            with(CouchUtils) {
                // Filters on status 1 and association types 0 or 4, sorts by orderIndex, and sets
                // the limit to Int.MAX_VALUE so no practical row cap applies.
                queryArgs.andWith(equalExpression("status", 1))
                queryArgs.andWith(nestedInExpression(listOf(0, 4), "association", "associationType"))
                queryArgs.limit = Int.MAX_VALUE
                queryArgs.ordering = arrayOf(getOrdering("orderIndex", true))
            }
        }
    }

    fun logTree(tree: Tree<SyncNoteModel>) {
        if (!Debug.debug) {
            return
        }
        Tree.log(tree) { "${it.title}" }
    }

}
