/*
 * Keeps the LocalFontModel records of the LOCAL_FONT_MODEL collection, with loading by query,
 * deletion by model or id, and saving. Every read goes through loadList(CBQueryArgs), which passes
 * the collection name to the mapper, or "_default" when no collection is returned.
 */
package com.vallezo.android.sdk.replicator.note.db

import com.couchbase.lite.Collection
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.base.BaseCouchProvider
import com.vallezo.android.sdk.data.couchbase.utils.CouchCollections
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.replicator.note.db.model.LocalFontModel

class LocalFontProvider : BaseCouchProvider {

    val localFontCollection: Collection?
        get() = ensureCollection("LOCAL_FONT_MODEL")

    constructor(couchHolder: CouchHolder) : super(couchHolder)

    /**
     * An empty CBQueryArgs adds no condition, so the whole collection is loaded.
     */
    fun loadList(): List<LocalFontModel> {
        return loadList(CBQueryArgs())
    }

    fun loadList(cbQueryArgs: CBQueryArgs): List<LocalFontModel> {
        val collection = localFontCollection
        return CouchUtils.fromResultList(CouchCollections.queryResultList(collection, cbQueryArgs),
                LocalFontModel::class.java, collection?.name ?: "_default")
    }

    fun removeList(list: List<LocalFontModel>) {
        val ids = list.map { it.uniqueId }
        CouchCollections.deleteListByIds(localFontCollection, ids)
    }

    fun removeListByIds(idList: List<String>) {
        CouchCollections.deleteListByIds(localFontCollection, idList)
    }

    fun saveList(list: List<LocalFontModel>) {
        CouchCollections.saveList(localFontCollection, database, list)
    }

    /**
     * Clearing before saving makes fontList the complete stored set: fonts missing from it are not
     * kept.
     */
    fun syncFontList(fontList: List<LocalFontModel>) {
        CouchCollections.clear(localFontCollection, database)
        CouchCollections.saveList(localFontCollection, database, fontList)
    }
}
