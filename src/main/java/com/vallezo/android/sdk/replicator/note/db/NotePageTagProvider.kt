/*
 * Reads, counts, soft-deletes, purges, saves and batch-updates page tag records in the
 * PAGE_TAG_MODEL collection, as extensions on NoteProvider plus static-style wrappers that take
 * the provider as an argument. Every query built here starts from createPageTagQueryArgs, which
 * requires tagId, documentId and pageUniqueId to be present. The enabled variants add a null-or-0
 * status condition and then narrow by document, page or tag. Soft deletion writes status 1 through
 * savePageTagModels, so those records drop out of every enabled query, while the purge functions
 * delete documents by expression.
 */
package com.vallezo.android.sdk.replicator.note.db

import com.couchbase.lite.CouchbaseLiteException
import com.vallezo.android.sdk.base.data.Orientation
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchCollections
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.replicator.note.db.model.PageTagModel

/**
 * ensureCollection runs on every call and its result may be null, which loadPageTagList handles by
 * falling back to the _default name.
 */
fun NoteProvider.getPageTagCollection() = couchHolder.ensureCollection("PAGE_TAG_MODEL")

fun createPageTagQueryArgs(): CBQueryArgs {
    return CBQueryArgs().setMaxLimit()
        .andWith(CouchUtils.notNullOrMissing("tagId"))
        .andWith(CouchUtils.notNullOrMissing("documentId"))
        .andWith(CouchUtils.notNullOrMissing("pageUniqueId"))
}

fun createEnabledPageTagQueryArgs(): CBQueryArgs {
    // Records with no status field match, as do records with status 0; any other value, such as
    // the 1 written by deletePageTagModels, excludes the record.
    return createPageTagQueryArgs().andWith(CouchUtils.nullOrEqualExpression("status", 0))
}

fun createEnabledPageTagQueryArgs(docId: String, pageId: String): CBQueryArgs {
    return createEnabledPageTagQueryArgs()
        .andWith(CouchUtils.equalExpression("documentId", docId))
        .andWith(CouchUtils.equalExpression("pageUniqueId", pageId))
}

fun createEnabledPageTagQueryArgs(docId: String, pageIds: List<String>): CBQueryArgs {
    return createEnabledPageTagQueryArgs().andWith(
        CouchUtils.equalExpression("documentId", docId)
    ).apply {
        // An empty pageIds adds no page filter, so the query then matches every enabled tag of the
        // document rather than none.
        if (pageIds.isNotEmpty()) {
            andWith(CouchUtils.inExpression("pageUniqueId", pageIds))
        }
    }
}

fun createEnabledPageTagQueryArgs(tagIds: List<String>): CBQueryArgs {
    return createEnabledPageTagQueryArgs().apply {
        // With an empty tagIds no tag filter is added and every enabled page tag matches.
        if (tagIds.isNotEmpty()) {
            andWith(CouchUtils.inExpression("tagId", tagIds))
        }
    }
}

/**
 * Without a distinct JVM name, this wrapper and the extension below would compile to the same
 * static signature taking (NoteProvider, CBQueryArgs); each wrapper below has its own name for the
 * same reason.
 */
@JvmName("loadPageTagListOf1")
fun loadPageTagList(receiver: NoteProvider, queryArgs: CBQueryArgs): List<PageTagModel> = receiver.loadPageTagList(queryArgs)

fun NoteProvider.loadPageTagList(queryArgs: CBQueryArgs): List<PageTagModel> {
    val collection = getPageTagCollection()
    // The collection name is passed on to fromResultList, and it falls back to _default when no
    // collection is returned.
    val tableName = collection?.name ?: "_default"
    return CouchUtils.fromResultList(
        CouchCollections.queryResultList(collection, queryArgs),
        PageTagModel::class.java,
        tableName
    )
}

fun NoteProvider.loadPageTagListCount(queryArgs: CBQueryArgs): Long {
    // Only the where expression is used, so any limit set in queryArgs does not cap the count.
    return CouchCollections.queryDocumentCount(getPageTagCollection(), queryArgs.whereEx)
}

@JvmName("loadPageTagListOf2")
fun loadPageTagList(receiver: NoteProvider, docId: String, pageId: String): List<PageTagModel> = receiver.loadPageTagList(docId, pageId)

fun NoteProvider.loadPageTagList(docId: String, pageId: String): List<PageTagModel> {
    return loadPageTagList(createEnabledPageTagQueryArgs(docId, pageId))
}

@JvmName("loadPageTagListOf3")
fun loadPageTagList(receiver: NoteProvider, docId: String, pageIds: List<String>): List<PageTagModel> = receiver.loadPageTagList(docId, pageIds)

fun NoteProvider.loadPageTagList(docId: String, pageIds: List<String>): List<PageTagModel> {
    return loadPageTagList(createEnabledPageTagQueryArgs(docId, pageIds))
}

fun NoteProvider.loadPageTagModel(docId: String, pageId: String, tagId: String): PageTagModel? {
    // Limit 1 plus the extra tagId match gives at most one record; firstOrNull yields null when
    // the page has no enabled tag with that id.
    return loadPageTagList(createEnabledPageTagQueryArgs(docId, pageId).setLimit(1)
        .andWith(CouchUtils.equalExpression("tagId", tagId))).firstOrNull()
}

@JvmName("purgeDocPageTagOf1")
fun purgeDocPageTag(receiver: NoteProvider, docId: String) = receiver.purgeDocPageTag(docId)

fun NoteProvider.purgeDocPageTag(docId: String) {
    // Unlike the enabled queries, this has no status condition, so soft-deleted tags of the
    // document are removed as well.
    val queryArgs = createPageTagQueryArgs()
        .andWith(CouchUtils.equalExpression("documentId", docId))
    CouchCollections.deleteByExpression(getPageTagCollection(), getDatabase(), queryArgs)
}

@JvmName("purgeDocPageTagOf2")
fun purgeDocPageTag(receiver: NoteProvider, docIds: List<String>) = receiver.purgeDocPageTag(docIds)

fun NoteProvider.purgeDocPageTag(docIds: List<String>) {
    // An empty list deletes nothing and skips the database call entirely.
    if (docIds.isEmpty()) {
        return
    }
    val queryArgs = createPageTagQueryArgs()
        .andWith(CouchUtils.inExpression("documentId", docIds))
    CouchCollections.deleteByExpression(getPageTagCollection(), getDatabase(), queryArgs)
}

@JvmName("purgeDocPageTagOf3")
fun purgeDocPageTag(receiver: NoteProvider, docId: String, pageId: String, tagIdList: List<String>): Long = receiver.purgeDocPageTag(docId, pageId, tagIdList)

fun NoteProvider.purgeDocPageTag(docId: String, pageId: String, tagIdList: List<String>): Long {
    // Only enabled tags on the page are purged, and an empty tagIdList purges all of them; records
    // already at status 1 are left in place.
    val queryArgs = createEnabledPageTagQueryArgs(docId, pageId).apply {
        if (tagIdList.isNotEmpty()) {
            andWith(CouchUtils.inExpression("tagId", tagIdList))
        }
    }
    return CouchCollections.deleteByExpression(getPageTagCollection(), getDatabase(), queryArgs)
}

@JvmName("deletePageTagModelsOf1")
fun deletePageTagModels(receiver: NoteProvider, docId: String, pageId: String): Long = receiver.deletePageTagModels(docId, pageId)

@Throws(CouchbaseLiteException::class)
fun NoteProvider.deletePageTagModels(docId: String, pageId: String): Long {
    // An empty tag list adds no tag filter, so every enabled tag on the page is soft-deleted.
    return deletePageTagModels(docId, pageId, listOf())
}

@JvmName("deletePageTagModelsOf2")
fun deletePageTagModels(receiver: NoteProvider, docId: String, pageId: String, tagIdList: List<String>): Long = receiver.deletePageTagModels(docId, pageId, tagIdList)

@Throws(CouchbaseLiteException::class)
fun NoteProvider.deletePageTagModels(docId: String, pageId: String, tagIdList: List<String>): Long {
    val queryArgs = createEnabledPageTagQueryArgs(docId, pageId).apply {
        if (tagIdList.isNotEmpty()) {
            andWith(CouchUtils.inExpression("tagId", tagIdList))
        }
    }
    // Matching records are marked status 1 and have their revision id reset, then saved back
    // rather than removed. The count returned is how many were marked; for example, three enabled
    // tags on the page give 3.
    val tagModelList = loadPageTagList(queryArgs).onEach {
        it.status = 1
        it.resetRevisionId()
    }
    savePageTagModels(tagModelList)
    return tagModelList.size.toLong()
}

@Throws(CouchbaseLiteException::class)
fun NoteProvider.saveExportedPageTagModels(list: List<PageTagModel>) {
    // Saves the models without the ensureUniqueIdExist and beforeSave steps that savePageTagModels
    // runs on each one.
    saveSyncModelList(getPageTagCollection(), list)
}

@JvmName("savePageTagModelsOf")
fun savePageTagModels(receiver: NoteProvider, list: List<PageTagModel>) = receiver.savePageTagModels(list)

@Throws(CouchbaseLiteException::class)
fun NoteProvider.savePageTagModels(list: List<PageTagModel>) {
    saveSyncModelList(getPageTagCollection(), list) {
        it.ensureUniqueIdExist()
        it.beforeSave()
    }
}

@Throws(Exception::class)
fun NoteProvider.updatePageTagModelOrientation(docId: String, pageId: String, orientation: Orientation): Long {
    val queryArgs = createEnabledPageTagQueryArgs(docId, pageId).apply {
        // The stored value is orientation.value, and updateInBatch applies it to every enabled tag
        // on the page and returns a Long.
        updateValues.put("orientation", orientation.value)
    }
    return CouchCollections.updateInBatch(getPageTagCollection(), getDatabase(), queryArgs)
}

@JvmName("updatePageTagModelPageIndexOf")
fun updatePageTagModelPageIndex(receiver: NoteProvider, docId: String, pageId: String, pageIndex: Int): Long = receiver.updatePageTagModelPageIndex(docId, pageId, pageIndex)

@Throws(Exception::class)
fun NoteProvider.updatePageTagModelPageIndex(docId: String, pageId: String, pageIndex: Int): Long {
    val queryArgs = createEnabledPageTagQueryArgs(docId, pageId).apply {
        // The same enabled page filter applies, so soft-deleted tags keep their old pageIndex.
        updateValues.put("pageIndex", pageIndex)
    }
    return CouchCollections.updateInBatch(getPageTagCollection(), getDatabase(), queryArgs)
}
