/*
 * Provides the save and query helpers that the page tag functions build on. saveSyncModelList
 * stamps each model with the holder's user id and database name, lets an optional caller hook
 * adjust it, turns it into a document and saves the whole batch in one call. The query helpers run
 * against the database directly, and queryCount returns 0 when no where expression is set.
 */
package com.vallezo.android.sdk.replicator.note.db

import com.couchbase.lite.Collection
import com.couchbase.lite.CouchbaseLiteException
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.base.BaseCouchProvider
import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel
import com.vallezo.android.sdk.data.couchbase.utils.CouchCollections
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.couchbase.lite.MutableDocument

class NoteProvider(couchHolder: CouchHolder) : BaseCouchProvider(couchHolder) {

    fun <T : BaseReplicatorModel> saveSyncModelList(list: List<T>, consumer: (T) -> Unit = {}) {
        if (list.isNullOrEmpty()) {
            return
        }
        // If the database has no default collection, the call returns without saving or throwing.
        saveSyncModelList(getDatabase().defaultCollection ?: return, list, consumer)
    }

    @Throws(CouchbaseLiteException::class)
    fun <T : BaseReplicatorModel> saveSyncModelList(collection: Collection, list: List<T>, consumer: (T) -> Unit = {}) {
        if (list.isNullOrEmpty()) {
            return
        }
        val documentList = mutableListOf<MutableDocument>()
        // The consumer runs after user and dbId are set and before conversion, so its changes
        // reach the saved document; savePageTagModels relies on this for its unique id and
        // beforeSave work.
        list.forEach {
            it.user = couchHolder.userId
            it.dbId = couchHolder.dbName
            consumer(it)
            documentList.safeAdd(CouchUtils.toMutableDocument(it))
        }
        CouchCollections.saveDocumentList(collection, getDatabase(), documentList)
    }

    val treeCollection: Collection
        get() = ensureCollection("_default")

    fun <T : BaseReplicatorModel> loadModelList(queryArgs: CBQueryArgs, cls: Class<T>): List<T> {
        return CouchUtils.queryModelList(getDatabase(), queryArgs, cls)
    }

    fun queryCount(queryArgs: CBQueryArgs): Long {
        // Without a where expression no count is run and 0 is returned, rather than counting every
        // document.
        val whereEx = queryArgs.whereEx ?: return 0
        return CouchUtils.queryDocumentCount(getDatabase(), whereEx)
    }
}
