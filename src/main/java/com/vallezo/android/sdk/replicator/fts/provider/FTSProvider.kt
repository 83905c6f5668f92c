/*
 * Stores and queries FTSContent entries in one Couchbase Lite collection named FTS_CONTENT_MODEL.
 * Queries are built as CBQueryArgs from equality, LIKE and IN expressions. The larger queries page
 * through their results in queryInBatch, while counts and deletes pass a where expression straight
 * to CouchCollections. createIndexIfNeed adds a value index once per provider instance.
 */
package com.vallezo.android.sdk.replicator.fts.provider

import com.couchbase.lite.SelectResult
import com.couchbase.lite.ValueIndexConfiguration
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.base.BaseCouchProvider
import com.vallezo.android.sdk.data.couchbase.utils.CouchCollections
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.replicator.fts.model.FTSContent
import com.vallezo.android.sdk.replicator.note.data.constant.NoteConstant
import java.util.concurrent.atomic.AtomicBoolean

class FTSProvider(couchHolder: CouchHolder) : BaseCouchProvider(couchHolder) {
    private val indexCreated: AtomicBoolean = AtomicBoolean(false)

    companion object {
        private const val docColumnIndexName = "docColumnIndex"
        const val USE_FTS_PAGE_COUNT = Integer.MAX_VALUE
        // No Int is larger than Integer.MAX_VALUE, so this is true only when pageCount equals it;
        // for example, 1000 gives false.
        fun isEnabledFtsContent(pageCount: Int): Boolean {
            return pageCount >= USE_FTS_PAGE_COUNT
        }
    }

    private fun getCollection() = ensureCollection("FTS_CONTENT_MODEL")

    fun query(args: CBQueryArgs): List<FTSContent> {
        val collection = getCollection()
        return CouchUtils.fromResultList(
            CouchCollections.queryResultList(collection, args),
            FTSContent::class.java,
            collection?.name ?: "_default"
        )
    }

    fun query(condition: FTSContent): List<FTSContent> {
        val queryArgs = CBQueryArgs().setLimit(NoteConstant.SMALL_BATCH_DATA_COUNT)
        // A blank pageUniqueId leaves out the page filter, so the search covers every page.
        if (condition.pageUniqueId.isNotEmpty()) {
            queryArgs.andWith(CouchUtils.equalExpression("pageUniqueId", condition.pageUniqueId))
        }
        // The text is wrapped as %text%, so an empty content matches any string, and a % or _
        // inside the text acts as a wildcard.
        queryArgs.andWith(CouchUtils.likeExpression("content", "%${condition.content}%"))
        return queryInBatch(queryArgs)
    }

    fun queryDocPageIdList(docId: String): List<String> {
        // Only pageUniqueId is selected, so each mapped FTSContent carries just that field.
        // distinct then drops repeats and keeps the order in which ids were first seen.
        val args = CBQueryArgs()
                .setVarargSelectResults(SelectResult.property("pageUniqueId"))
                .setLimit(NoteConstant.SMALL_BATCH_DATA_COUNT)
                .andWith(CouchUtils.equalExpression("documentId", docId))
        return queryInBatch(args).map {
            it.pageUniqueId
        }.distinct()
    }

    fun queryDocPageCount(docId: String): Long {
        // Counts stored entries for the document, without grouping them by pageUniqueId.
        return CouchCollections.queryDocumentCount(getCollection(),
                CouchUtils.equalExpression("documentId", docId))
    }

    fun queryHWRPageTextCount(pageId: String): Long {
        val whereEx = CBQueryArgs().andWith(CouchUtils.equalExpression("type", "HWR"))
                .andWith(CouchUtils.equalExpression("pageUniqueId", pageId)).whereEx
        return CouchCollections.queryDocumentCount(getCollection(), whereEx)
    }

    fun deleteHWRByPageIds(pageIds: List<String>) {
        CouchCollections.deleteByExpression(getCollection(), getDatabase(), CBQueryArgs()
                .andWith(CouchUtils.equalExpression("type", "HWR"))
                .andWith(CouchUtils.inExpression("pageUniqueId", pageIds)));
    }

    /**
     * Both callers in this class set SMALL_BATCH_DATA_COUNT as the limit first, and paging starts
     * from whatever offset args already holds.
     */
    fun queryInBatch(args: CBQueryArgs): List<FTSContent> {
        val collection = getCollection()
        val dataList = mutableListOf<FTSContent>()
        var loadComplete = false
        while (!loadComplete) {
            val currentList = CouchUtils.fromResultList(
                CouchCollections.queryResultList(collection, args),
                FTSContent::class.java,
                collection?.name ?: "_default"
            )
            dataList.addAll(currentList)
            // The offset grows by the number of rows returned and is written back into the
            // caller's args. With limit 100 and 250 rows, the pages hold 100, 100 and 50 rows, and
            // the loop stops after the third; with 200 rows, a third query returns 0 rows and ends
            // the loop.
            args.setOffset(args.offset + currentList.size)
            if (currentList.size < args.limit) {
                loadComplete = true
            }
        }
        return dataList
    }

    fun save(contentList: kotlin.collections.Collection<FTSContent>) {
        // Only entries with createdAt zero or below get beforeSave, and then the whole collection
        // is saved.
        contentList.filter { it.createdAt <= 0 }.forEach { it.beforeSave() }
        CouchCollections.saveList(getCollection(), getDatabase(), contentList)
    }

    fun createIndexIfNeed() {
        if (indexCreated.get()) {
            return
        }
        val config = ValueIndexConfiguration(*arrayOf("pageUniqueId", "groupId", "content"))
        getCollection().createIndex(docColumnIndexName, config)
        // The flag is set only after createIndex returns, so if createIndex throws, a later call
        // tries again.
        indexCreated.set(true)
    }
}
