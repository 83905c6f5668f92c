/*
 * Stores and queries four kinds of records, doc, page, toc and bookmark, each kept in its own
 * Couchbase Lite collection fetched by name from the base provider. Loads build a CBQueryArgs
 * filter, run it through CouchCollections and turn the rows into the model class with CouchUtils,
 * passing the collection name, or "_default" when the collection is null. Page loads are read in
 * batches. Saves first prepare each model, then write the whole list in one call. Removal either
 * sets status to 1, resets the revision id and saves again, or deletes documents by unique id; toc
 * deletion follows parentId links down to the children.
 */
package com.vallezo.android.sdk.replicator.note.db

import com.couchbase.lite.Expression
import com.couchbase.lite.SelectResult
import com.vallezo.android.sdk.base.data.Tree
import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.base.BaseCouchProvider
import com.vallezo.android.sdk.data.couchbase.utils.CouchCollections
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.replicator.bean.DataFetchType
import com.vallezo.android.sdk.replicator.note.db.model.VirtualBookmarkModel
import com.vallezo.android.sdk.replicator.note.db.model.VirtualDocModel
import com.vallezo.android.sdk.replicator.note.db.model.VirtualPageModel
import com.vallezo.android.sdk.replicator.note.db.model.VirtualTocModel
import com.vallezo.android.sdk.replicator.note.utils.TocListUtils

class VirtualModelProvider(couchHolder: CouchHolder) : BaseCouchProvider(couchHolder) {
    /**
     * Batch size used by the paged page load when the caller left the limit at Int.MAX_VALUE.
     */
    val VIRTUAL_PAGE_QUERY_LIMIT = 5000

    /**
     * Each getter resolves its collection through ensureCollection and may yield null.
     */
    fun getVirtualDocCollection(): com.couchbase.lite.Collection? = ensureCollection("VIRTUAL_DOC_MODEL")

    fun getVirtualTocCollection(): com.couchbase.lite.Collection? = ensureCollection("VIRTUAL_TOC_MODEL")

    fun getVirtualPageCollection(): com.couchbase.lite.Collection? = ensureCollection("VIRTUAL_PAGE_MODEL")

    fun getVirtualBookmarkCollection(): com.couchbase.lite.Collection? = ensureCollection("VIRTUAL_BOOKMARK_MODEL")

    fun loadVirtualPageModelList(): List<VirtualPageModel> = loadVirtualPageModelList(loadEnabledVirtualPageQuery()
        .setVarargOrdering(CouchUtils.orderIndexOrdering))

    /**
     * REMOVED filters with the status expression for 1, and ALL uses a constant true condition
     * that matches every document. Any other type filters with the status expression for 0.
     * Results are ordered by the shared order index ordering.
     */
    fun loadVirtualPageModelList(type: DataFetchType): List<VirtualPageModel> {
        val expression = when (type) {
            DataFetchType.REMOVED -> CouchUtils.getStatusExpression(1)
            DataFetchType.ALL -> Expression.booleanValue(true)
            else -> CouchUtils.getStatusExpression(0)
        }
        return loadVirtualPageModelList(CBQueryArgs()
            .andWith(expression)
            .setVarargOrdering(CouchUtils.orderIndexOrdering))
    }

    fun loadValidVirtualPageModelList(): List<VirtualPageModel> = loadVirtualPageModelList(loadValidVirtualPageQuery()
        .setVarargOrdering(CouchUtils.orderIndexOrdering))

    /**
     * The passed args are changed in place: an unlimited limit becomes 5000 and the offset grows
     * with each batch, so reusing the same args afterwards starts past the rows already read.
     */
    fun loadVirtualPageModelList(queryArgs: CBQueryArgs): List<VirtualPageModel> {
        if (queryArgs.limit == Int.MAX_VALUE) {
            queryArgs.limit = VIRTUAL_PAGE_QUERY_LIMIT
        }
        val collection = getVirtualPageCollection()
        val resultList = ArrayList<VirtualPageModel>()
        val collectionName = collection?.name ?: "_default"
        // Page through the results until a batch comes back smaller than the limit
        do {
            val pageList = CouchUtils.fromResultList(CouchCollections.queryResultList(collection, queryArgs),
                VirtualPageModel::class.java, collectionName
            )
            resultList.addAll(pageList)
            // Example: 12000 matching pages give batches of 5000, 5000 and 2000. The third is
            // below the limit, so the loop ends with 12000 rows and offset 12000. Exactly 5000
            // rows cost one extra empty query before the loop stops.
            queryArgs.offset += pageList.size
        } while (pageList.size >= queryArgs.limit)
        return resultList
    }

    /**
     * Matches toc entries whose revisionId is null or empty, with no status filter or ordering.
     */
    fun loadEmptyRevisionIdTocModelList(): List<VirtualTocModel> {
        return loadVirtualTocModelList(CBQueryArgs().andWith(CouchUtils.nullOrEqualExpression("revisionId", "")))
    }

    fun loadEmptyRevisionIdBookmarkModelList(): List<VirtualBookmarkModel> {
        return loadVirtualBookmarkList(CBQueryArgs().andWith(CouchUtils.nullOrEqualExpression("revisionId", "")))
    }

    /**
     * Only status 0 entries, in order index order, go into the tree.
     */
    fun loadVirtualTocTree(): Tree<VirtualTocModel> {
        return loadVirtualTocTree(CBQueryArgs().andWith(CouchUtils.equalExpression("status", 0))
            .setVarargOrdering(CouchUtils.orderIndexOrdering))
    }

    fun loadEnabledVirtualTocModelList(): List<VirtualTocModel> {
        return loadVirtualTocModelList(CBQueryArgs().andWith(CouchUtils.equalExpression("status", 0))
            .setVarargOrdering(CouchUtils.orderIndexOrdering))
    }

    fun loadEnabledVirtualBookmarkModelList(): List<VirtualBookmarkModel> {
        return loadVirtualBookmarkList(CBQueryArgs().andWith(CouchUtils.equalExpression("status", 0))
            .setVarargOrdering(CouchUtils.orderIndexOrdering))
    }

    fun loadVirtualBookmarkList(queryArgs: CBQueryArgs): List<VirtualBookmarkModel> {
        val collection = getVirtualBookmarkCollection()
        val collectionName = collection?.name ?: "_default"
        return CouchUtils.fromResultList(CouchCollections.queryResultList(collection, queryArgs),
            VirtualBookmarkModel::class.java, collectionName
        )
    }

    /**
     * Only uniqueId and parentId are selected, so just those two values are read from storage for
     * the status 0 entries on any of the given pages.
     */
    fun loadVirtualTocModelListByPage(pageIdList: List<String>): List<VirtualTocModel> {
        val selectResults = arrayOf(SelectResult.property("uniqueId"),
            SelectResult.property("parentId"))
        return loadVirtualTocModelList(CBQueryArgs()
            .andWith(CouchUtils.equalExpression("status", 0))
            .andWith(CouchUtils.inExpression("pageId", pageIdList))
            .setVarargSelectResults(*selectResults))
    }

    fun loadVirtualTocModelListByParent(parentIdList: List<String>): List<VirtualTocModel> {
        // An empty id list switches to entries whose parentId is null or empty, instead of an
        // in-condition over no ids.
        val inExpression = if (parentIdList.isEmpty()) CouchUtils.nullOrEmpty("parentId") else CouchUtils.inExpression("parentId", parentIdList)
        return loadVirtualTocModelList(CBQueryArgs()
            .andWith(CouchUtils.equalExpression("status", 0))
            .andWith(inExpression))
    }

    fun loadVirtualTocModelList(queryArgs: CBQueryArgs): List<VirtualTocModel> {
        val collection = getVirtualTocCollection()
        val collectionName = collection?.name ?: "_default"
        return CouchUtils.fromResultList(CouchCollections.queryResultList(collection, queryArgs),
            VirtualTocModel::class.java, collectionName
        )
    }

    /**
     * Matches status 0 pages with this uniqueId and returns the isNonBlank check on the rows, so a
     * page with any other status counts as absent.
     */
    fun checkPageExist(pageId: String): Boolean {
        return CouchCollections.queryResultList(getVirtualPageCollection(), loadEnabledVirtualPageQuery()
            .andWith(CouchUtils.equalExpression("uniqueId", pageId))).isNonBlank()
    }

    /**
     * Only the where expression of the args is used, so limit, offset, ordering and select results
     * do not change the count. The same holds for the two counts below.
     */
    fun loadVirtualPageCount(queryArgs: CBQueryArgs): Long = CouchCollections.queryDocumentCount(getVirtualPageCollection(), queryArgs.whereEx)

    fun countVirtualToc(queryArgs: CBQueryArgs): Long = CouchCollections.queryDocumentCount(getVirtualTocCollection(), queryArgs.whereEx)

    fun countVirtualBookmark(queryArgs: CBQueryArgs): Long = CouchCollections.queryDocumentCount(getVirtualBookmarkCollection(), queryArgs.whereEx)

    fun loadVirtualDocModelList(): List<VirtualDocModel> {
        val collection = getVirtualDocCollection()
        val collectionName = collection?.name ?: "_default"
        return CouchUtils.fromResultList(CouchCollections.queryResultList(collection, CBQueryArgs()),
            VirtualDocModel::class.java, collectionName
        )
    }

    /**
     * No ordering is applied, so with several doc records the one returned depends on the query's
     * row order; the result is null when there are none.
     */
    fun loadVirtualDocModel(): VirtualDocModel? {
        return loadVirtualDocModelList().firstOrNull()
    }

    fun loadVirtualTocTree(queryArgs: CBQueryArgs): Tree<VirtualTocModel> {
        val list: List<VirtualTocModel> = loadVirtualTocModelList(queryArgs)
        return Tree.create(list, { item: VirtualTocModel -> item.uniqueId }, { item: VirtualTocModel -> item.parentId })
    }

    /**
     * An empty list writes nothing and returns false. Otherwise beforeSave runs on each model and
     * a copy of the list is saved in one batch.
     */
    fun saveVirtualBookmarkList(list: List<VirtualBookmarkModel>): Boolean {
        if (list.isEmpty()) return false
        list.forEach { it.beforeSave() }
        CouchCollections.saveList(getVirtualBookmarkCollection(), getDatabase(), list.toList())
        return true
    }

    fun saveVirtualDocModel(model: VirtualDocModel) {
        model.ensureUniqueIdExist()
        CouchCollections.saveDocument(getVirtualDocCollection(), model)
    }

    /**
     * Unlike the toc and bookmark saves, this returns nothing and does not call beforeSave; only
     * the two ensure methods run on each page.
     */
    fun saveVirtualPageList(list: List<VirtualPageModel>) {
        if (list.isEmpty()) return
        list.forEach {
            it.ensureCreatedAt()
            it.ensureUpdatedAt()
        }
        CouchCollections.saveList(getVirtualPageCollection(), getDatabase(), list)
    }

    fun saveVirtualTocList(list: List<VirtualTocModel>): Boolean {
        if (list.isEmpty()) return false
        list.forEach { it.beforeSave() }
        CouchCollections.saveList(getVirtualTocCollection(), getDatabase(), list)
        return true
    }

    /**
     * Deletes the given entries and then, recursively, every entry whose parentId is one of them,
     * with no status filter on the children. Example: removing A, whose children are B and C,
     * where B has child D, counts 1, then 2, then 1. The recursion ends on D's empty child list
     * and returns 4.
     */
    fun removeVirtualToc(idList: Collection<String>): Long {
        if (idList.isEmpty()) return 0
        var count = deleteVirtualToc(CBQueryArgs().andWith(CouchUtils.inExpression("uniqueId", idList.toList()))).toLong()
        val list = loadVirtualTocModelList(CBQueryArgs().andWith(CouchUtils.inExpression("parentId", idList.toList())))
        count += removeVirtualToc(list.map { it.uniqueId })
        return count
    }

    /**
     * The returned count is the number of matching entries loaded before the delete call.
     */
    fun deleteVirtualToc(queryArgs: CBQueryArgs): Int {
        val list = loadVirtualTocModelList(queryArgs)
        CouchCollections.deleteListByIds(getVirtualTocCollection(), list.map { it.uniqueId } )
        return list.size
    }

    /**
     * Soft removal: every matching entry gets status 1 and a reset revision id and is saved back,
     * so the document stays in the collection.
     */
    fun removeVirtualTocByPageId(pageIdList: List<String>): Int {
        val list = loadVirtualTocModelList(CBQueryArgs().andWith(CouchUtils.inExpression("pageId", pageIdList)))
        list.forEach {
            it.status = 1
            it.resetRevisionId()
        }
        saveVirtualTocList(list)
        return list.size
    }

    /**
     * Same soft removal for bookmarks; an empty page list returns 0 without querying.
     */
    fun removeVirtualBookmarkByPageId(pageIdList: List<String>): Int {
        if (pageIdList.isEmpty()) return 0
        val bookmarkList = loadVirtualBookmarkList(loadVirtualBookmarkByPageId(pageIdList))
        bookmarkList.forEach {
            it.status = 1
            it.resetRevisionId()
        }
        saveVirtualBookmarkList(bookmarkList)
        return bookmarkList.size
    }

    /**
     * Unlike the page-based removal, the matched bookmarks are deleted outright by uniqueId.
     */
    fun removeVirtualBookmark(idList: List<String>): Int {
        if (idList.isEmpty()) return 0
        val virtualBookmarks = loadVirtualBookmarkList(loadVirtualBookmarkById(idList))
        CouchCollections.deleteListByIds(getVirtualBookmarkCollection(), virtualBookmarks.map{ it.uniqueId })
        return virtualBookmarks.size
    }

    /**
     * Marks every bookmark matched by the args with status 1 and a reset revision id, then saves
     * them, so the documents stay in the collection.
     */
    fun removeVirtualBookmark(queryArgs: CBQueryArgs): Int {
        val list = loadVirtualBookmarkList(queryArgs)
        list.forEach {
            it.status = 1
            it.resetRevisionId()
        }
        saveVirtualBookmarkList(list)
        return list.size
    }

    /**
     * Collects ids through the paged page load, which filters on status 0 and orders by order
     * index.
     */
    fun clearVirtualPages() {
        CouchCollections.deleteListByIds(getVirtualPageCollection(),
            loadVirtualPageModelList().map { it.uniqueId })
    }

    /**
     * Empty args match every bookmark, so all of them are deleted by id.
     */
    fun clearVirtualBookmarks() {
        CouchCollections.deleteListByIds(getVirtualBookmarkCollection(),
            loadVirtualBookmarkList(CBQueryArgs()).map { it.uniqueId })
    }

    fun clearVirtualToc() {
        CouchCollections.deleteListByIds(getVirtualTocCollection(),
            loadVirtualTocModelList(CBQueryArgs()).map { it.uniqueId })
    }

    fun clearVirtualDocs() {
        CouchCollections.deleteListByIds(getVirtualDocCollection(),
            loadVirtualDocModelList().map { it.uniqueId })
    }

    fun clear() {
        clearVirtualDocs()
        clearVirtualPages()
        clearVirtualToc()
        clearVirtualBookmarks()
    }

    /**
     * The list is copied before the root is inserted, so the caller's collection is not changed.
     * reorderIndex then gets the root at index 0, followed by the given entries in their iteration
     * order, and its result is what gets saved.
     */
    fun fillVirtualTocList(list: Collection<VirtualTocModel>) {
        // A removed root entry is put in front before the indexes are reordered
        val root = VirtualTocModel("", -1).apply {
            status = 1
            uniqueId = "root"
        }
        val resultList = list.toMutableList().apply {
            add(0, root)
        }
        val orderList = TocListUtils.reorderIndex(resultList)
        saveVirtualTocList(orderList)
    }

}
