/*
 * Reads and writes SortModel documents in the SORT_MODEL collection by handing each call to the
 * CouchCollections helpers. The collection is looked up again on every access, and loads map the
 * query results to SortModel.
 */
package com.vallezo.android.sdk.replicator.note.db

import com.couchbase.lite.Collection
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.base.BaseCouchProvider
import com.vallezo.android.sdk.data.couchbase.utils.CouchCollections
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.replicator.note.db.model.SortModel

class SortProvider(couchHolder: CouchHolder) : BaseCouchProvider(couchHolder) {

    /**
     * A getter, not a stored field, so ensureCollection runs on each access and may return null.
     */
    val sortCollection: Collection? get() = ensureCollection("SORT_MODEL")

    fun deleteSortList(queryArgs: CBQueryArgs) {
        CouchCollections.deleteByExpression(sortCollection, getDatabase(), queryArgs)
    }

    fun loadSortList(queryArgs: CBQueryArgs): MutableList<SortModel> {
        // Read once so that the query and the name passed to the mapper use the same collection.
        val collection = sortCollection
        // When the collection is null, results are mapped under the name _default.
        return CouchUtils.fromResultList(
            CouchCollections.queryResultList(collection, queryArgs),
            SortModel::class.java,
            collection?.name ?: "_default"
        )
    }

    fun saveSortList(list: List<SortModel>?) {
        CouchCollections.saveList(sortCollection, getDatabase(), list)
    }

    fun saveSortModel(sortModel: SortModel) {
        CouchCollections.saveDocument(sortCollection, sortModel)
    }
}
