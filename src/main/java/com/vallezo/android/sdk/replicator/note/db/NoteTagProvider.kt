/*
 * Stores, queries, soft-deletes and builds hierarchies of tag models through extension functions
 * on NoteProvider. Every query starts from createTagQueryArgs and is narrowed into document tags
 * (type 2, ordered by orderIndex) or shape tags (type 0 or missing), then filtered by status,
 * document, page or content before loadTagList runs it. Most queries treat status 0 as live, and
 * deleteTagList marks tags with status 2 and saves them again. deleteDocShapeTag and
 * purgeDocTagList remove records outright. The top-level @JvmName functions let Java call each
 * operation statically, with the provider as the first argument.
 */
package com.vallezo.android.sdk.replicator.note.db

import com.vallezo.android.sdk.base.data.Tree
import com.vallezo.android.sdk.base.data.TreeNode
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchCollections
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils.equalExpression
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils.equalOrNullExpression
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils.getOrdering
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils.inExpression
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils.noteTagExpression
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils.notInExpression
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils.nullOrEqualExpression
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils.nullOrMissing
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils.orLikeExpression
import com.vallezo.android.sdk.replicator.note.bean.NoteTagBean
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel
import com.vallezo.android.sdk.replicator.note.db.model.SyncTagModel
import com.vallezo.android.sdk.replicator.note.utils.NoteTagNodes
import kotlin.math.min

/**
 * The extension compiles to a static method with the receiver as its first parameter, which is the
 * same JVM signature as this wrapper, so the wrapper needs a distinct JVM name to avoid a clash.
 */
@JvmName("saveTagListOf")
fun saveTagList(receiver: NoteProvider, list: List<SyncTagModel>) = receiver.saveTagList(list)

// === Tag Basic Functions ===
fun NoteProvider.saveTagList(list: List<SyncTagModel>) {
    saveSyncModelList(list)
}

@JvmName("loadTagListOf")
fun loadTagList(receiver: NoteProvider, queryArgs: CBQueryArgs): List<SyncTagModel> = receiver.loadTagList(queryArgs)

fun NoteProvider.loadTagList(queryArgs: CBQueryArgs): List<SyncTagModel>{
    return loadModelList(queryArgs, SyncTagModel::class.java)
}

fun NoteProvider.deleteTagList(list: List<SyncTagModel>) {
    // An empty list returns before any save is attempted.
    if (list.isEmpty()) {
        return
    }
    list.forEach {
        // status 2 marks the tag as deleted
        it.status = 2
        it.resetRevisionId()
    }
    saveTagList(list)
}

/**
 * Counts live document tags whose content matches exactly. The optional block runs on the same
 * args after both filters are added, so any conditions it appends narrow the duplicate check
 * further.
 */
fun NoteProvider.hasDuplicatedTagContent(content: String, block: (CBQueryArgs.() -> Unit)? = null): Boolean {
    val args = createDocTagQueryArgs()
        .andWith(equalExpression("status", 0))
        .andWith(equalExpression("content", content))

    block?.let {
        it(args)
    }
    return getCount(args) > 0
}

/**
 * Unlike the other lookups, this adds no status filter, so tags marked deleted with status 2 still
 * count as present.
 */
fun NoteProvider.hasNoteTag(block: (CBQueryArgs.() -> Unit)? = null): Boolean {
    val args = createDocTagQueryArgs()
    block?.let {
        it(args)
    }
    return loadTagList(args).isNotEmpty()
}

fun NoteProvider.hasNoteTag(id: String): Boolean {
    return hasNoteTag {
        andWith(equalExpression("uniqueId", id))
    }
}

/**
 * Only live shape tags count, because loadShapeTagByContent filters on status 0.
 */
fun NoteProvider.checkShapeTagDuplicated(content: String): Boolean {
    return loadShapeTagByContent(content).isNotEmpty()
}

/**
 * Selects shape tags in the given documents that have oldStatus, moves them to newStatus and saves
 * them. It returns how many were changed. An empty docIdList yields an empty load, so the result
 * is 0.
 */
fun NoteProvider.updateDocShapeTagStatus(
    docIdList: List<String>,
    oldStatus: Int,
    newStatus: Int
): Long {
    val shapeTagList = loadDocShapeTagList(docIdList, oldStatus)
    shapeTagList.forEach {
        it.status = newStatus
        it.resetRevisionId()
    }
    saveTagList(shapeTagList)
    return shapeTagList.size.toLong()
}

@JvmName("saveExportedTagListOf")
fun saveExportedTagList(receiver: NoteProvider, list: List<SyncTagModel>) = receiver.saveExportedTagList(list)

fun NoteProvider.saveExportedTagList(list: List<SyncTagModel>) {
    saveSyncModelList(list)
}

@JvmName("loadTagByIdOf")
fun loadTagById(receiver: NoteProvider, idList: List<String>): List<SyncTagModel> = receiver.loadTagById(idList)

/**
 * An empty id list returns without querying. There is no type filter, so both document and shape
 * tags with status 0 can match.
 */
fun NoteProvider.loadTagById(idList: List<String>): List<SyncTagModel> {
    if (idList.isNullOrEmpty()) {
        return emptyList()
    }
    val queryArgs = createTagQueryArgs()
        .andWith(equalExpression("status", 0))
        .andWith(inExpression("uniqueId", idList))
        .setVarargOrdering(getOrdering("createdAt", true))
    return loadTagList(queryArgs)
}

/**
 * Has no status or type condition, so deleted tags and tags of either type on these pages are
 * returned.
 */
fun NoteProvider.loadDocPageTagList(documentId: String, pageIds: List<String>): List<SyncTagModel> {
    val queryArgs = createTagQueryArgs()
        .andWith(equalExpression("documentId", documentId))
        .andWith(inExpression("pageUniqueId", pageIds))
    return loadTagList(queryArgs)
}

fun NoteProvider.loadDocShapeTagList(docIdList: List<String>, status: Int? = 0): List<SyncTagModel> {
    if (docIdList.isNullOrEmpty()) {
        return ArrayList()
    }
    val docQueryArgs = createShapeTagQueryArgs()
        .andWith(inExpression("documentId", docIdList))

    // A null status skips the status condition entirely, which deleteDocShapeTag relies on to
    // reach tags in every state.
    status?.let { s ->
        docQueryArgs.andWith(equalExpression("status", s))
    }
    return loadTagList(docQueryArgs)
}

fun NoteProvider.loadShapeTagByContent(content: String): List<SyncTagModel> {
    return createShapeTagQueryArgs()
        .andWith(equalExpression("status", 0))
        .andWith(equalExpression("content", content))
        .setVarargOrdering(getOrdering("updatedAt", false))
        .let { loadTagList(it) }
}

/**
 * Matches shape tags whose documentId is null or absent, whatever their status.
 */
fun NoteProvider.loadCommonShapeTagList(): List<SyncTagModel> {
    val queryArgs = createShapeTagQueryArgs()
        .andWith(nullOrMissing("documentId"))
    return loadTagList(queryArgs)
}

fun NoteProvider.loadPageShapeTagList(documentId: String, pageIds: List<String>): List<SyncTagModel> {
    val queryArgs = createShapeTagQueryArgs()
        .andWith(equalExpression("documentId", documentId))
        .andWith(inExpression("pageUniqueId", pageIds))
    return loadTagList(queryArgs)
}

fun NoteProvider.searchDocShapeTag(documentId: String? = null, content: String): List<SyncTagModel> {
    return createShapeTagQueryArgs()
        .andWith(orLikeExpression(content, listOf("content")))
        .andWith(equalExpression("status", 0))
        .andWith(equalOrNullExpression("documentId", documentId))
        .setVarargOrdering(getOrdering("createdAt", true))
        .let { loadTagList(it) }
}

/**
 * Unlike deleteTagList, this removes each record from the database instead of marking it with
 * status 2, and it covers tags in every status.
 */
fun NoteProvider.deleteDocShapeTag(documentId: String) {
    loadDocShapeTagList(listOf(documentId), null)
        .forEach {
            CouchUtils.delete(database, it.uniqueId)
        }
}

fun NoteProvider.loadDocTagTree(): Tree<SyncTagModel> {
    val queryArgs = createDocTagQueryArgs()
        .andWith(equalExpression("status", 0))
    val tagList = loadTagList(queryArgs)
    // Links tags through uniqueId and parentId.
    return Tree.create(tagList, { item -> item.uniqueId }, { item -> item.parentId })
}

fun NoteProvider.loadDocTagTreeNode(): TreeNode<NoteTagBean> {
    val queryArgs = createDocTagQueryArgs()
        .andWith(equalExpression("status", 0))
    val tagList = loadTagList(queryArgs)
    val root = NoteTagNodes.createTagRootNode()
    // mutableMapOf keeps insertion order, so nodes are placed in the orderIndex order returned by
    // the query.
    val nodeMap = mutableMapOf<String?, TreeNode<NoteTagBean>>()
    tagList.forEach {
        nodeMap[it.uniqueId] = root.createNode(NoteTagBean(it), it.uniqueId)
    }
    for (item in nodeMap) {
        //把node放到正确的位置上去
        val parent = nodeMap[item.value.data.parentId] ?: root
        // The index passed is the last position among the parent's current children whose
        // orderIndex is greater than this item's, or -1 when there is none. For example, with
        // existing children ordered 5, 3, 1 and an item with orderIndex 2, indexOfLast returns 1,
        // the position of the child with 3.
        item.value.parent(parent, parent.findChildren().indexOfLast {
            it.data.orderIndex > item.value.data.orderIndex
        })
    }
    return root
}

/**
 * Base shared by every tag query: it applies the maximum limit and restricts results to note-tag
 * records.
 */
fun createTagQueryArgs(): CBQueryArgs {
    return CBQueryArgs()
        .setMaxLimit()
        .andWith(noteTagExpression())
}

// type 2: document tag
fun createDocTagQueryArgs(): CBQueryArgs {
    return createTagQueryArgs()
        .andWith(equalExpression("type", 2))
        .setVarargOrdering(getOrdering("orderIndex", true))
}

// type 0 or missing: shape tag
fun createShapeTagQueryArgs(): CBQueryArgs {
    return createTagQueryArgs()
        .andWith(nullOrEqualExpression("type", 0))
}

/**
 * Removes document tags in every status from treeCollection unless their documentId is in
 * excludeDocumentIds.
 */
fun NoteProvider.purgeDocTagList(excludeDocumentIds: List<String>) {
    CouchCollections.deleteByExpression(
        collection = treeCollection,
        database = database,
        args = createDocTagQueryArgs()
            .andWith(notInExpression("documentId", excludeDocumentIds))
    )
}

@JvmName("loadNoteModelTreeOf")
fun loadNoteModelTree(receiver: NoteProvider, queryArgs: CBQueryArgs): Tree<SyncNoteModel> = receiver.loadNoteModelTree(queryArgs)

fun NoteProvider.loadNoteModelTree(queryArgs: CBQueryArgs): Tree<SyncNoteModel> {
    val limit = queryArgs.limit
    // Cloning leaves the caller's args and limit unchanged.
    val newQueryArgs = queryArgs.clone()
    // Caps each load at 200. A limit of 500 becomes 200, while a limit of 50 stays 50.
    newQueryArgs.limit = min(200, limit)
    val list = loadNoteListInBatch(newQueryArgs)
    // Unlike the tag trees, notes are linked through parentUniqueId.
    return Tree.create(
        list,
        { item -> item.uniqueId },
        { item -> item.parentUniqueId }
    )
}
