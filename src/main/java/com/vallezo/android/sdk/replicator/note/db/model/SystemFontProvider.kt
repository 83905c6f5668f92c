/*
 * Stores the local font list in the Couchbase collection named SYSTEM_FONT_MODEL, which is fetched
 * again through ensureCollection on every operation. Reads map query rows into LocalFontModel
 * objects, and removals go by uniqueId. syncFontList replaces the whole collection by clearing it
 * before saving the new list.
 */
package com.vallezo.android.sdk.replicator.note.db.model

import com.couchbase.lite.Collection
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.base.BaseCouchProvider
import com.vallezo.android.sdk.data.couchbase.utils.CouchCollections
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils

class SystemFontProvider(couchHolder: CouchHolder) : BaseCouchProvider(couchHolder) {

    /**
     * Uses default query arguments.
     */
    fun loadList(): List<LocalFontModel> {
        return loadList(CBQueryArgs())
    }

    fun loadList(cbQueryArgs: CBQueryArgs): List<LocalFontModel> {
        val collection = getFontCollection()
        // Fall back to the default collection name when none is available
        val name = collection?.name ?: "_default"
        // The collection name is passed to the row mapper together with the result rows.
        return CouchUtils.fromResultList(
            CouchCollections.queryResultList(
                collection,
                cbQueryArgs
            ), LocalFontModel::class.java, name
        )
    }

    fun getFontCollection(): Collection? {
        return ensureCollection("SYSTEM_FONT_MODEL")
    }

    fun removeList(list: List<LocalFontModel>) {
        // Only each model's uniqueId is used to pick the documents to delete.
        removeListByIds(list.map { it.uniqueId }.toList())
    }

    fun removeListByIds(idList: List<String>) {
        CouchCollections.deleteListByIds(
            getFontCollection(),
            idList
        )
    }

    fun saveList(list: List<LocalFontModel>) {
        CouchCollections.saveList(
            getFontCollection(), database,
            list
        )
    }

    /**
     * The clear runs before the save, so entries missing from fontList are dropped; with an empty
     * list the collection ends up empty.
     */
    fun syncFontList(fontList: List<LocalFontModel>) {
        CouchCollections.clear(getFontCollection(), database)
        CouchCollections.saveList(
            getFontCollection(), database, fontList
        )
    }
}
