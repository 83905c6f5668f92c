/*
 * Keeps note tab records in the NOTE_TAB_DATA_MODEL collection, which is fetched again on each
 * call through getTabDataCollection. Loads read every document using empty query args, deletes
 * gather uniqueId values and remove the records by id, and saves prepare each record before a
 * batch write.
 */
package com.vallezo.android.sdk.replicator.note.db

import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.base.BaseCouchProvider
import com.vallezo.android.sdk.data.couchbase.utils.CouchCollections
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.replicator.note.db.model.NoteTabData

class NoteTabDataProvider(couchHolder: CouchHolder) : BaseCouchProvider(couchHolder) {

    fun getTabDataCollection() = ensureCollection("NOTE_TAB_DATA_MODEL")

    /**
     * Deletes every stored tab by first loading the full list and gathering its ids.
     */
    fun clearTabData() {
        val uniqueIds = ArrayList<String>()
        loadTabDataList().forEach {
            uniqueIds.add(it.uniqueId)
        }
        CouchCollections.deleteListByIds(getTabDataCollection(), uniqueIds)
    }

    fun deleteTabData(list: List<NoteTabData>) {
        if (isNullOrEmpty(list)) {
            return
        }
        val uniqueIds = ArrayList<String>(list.size)
        list.forEach {
            uniqueIds.add(it.uniqueId)
        }
        CouchCollections.deleteListByIds(getTabDataCollection(), uniqueIds)
    }

    fun loadTabDataList(): List<NoteTabData> {
        val collection = getTabDataCollection()
        return CouchUtils.fromResultList(
            CouchCollections.queryResultList(collection, CBQueryArgs()),
            NoteTabData::class.java,
            collection?.name ?: "_default"
        )
    }

    /**
     * The Long count for the filter CouchUtils.uniqueIdValued() is narrowed to Int with toInt.
     */
    fun queryTabCount() = CouchCollections.queryDocumentCount(getTabDataCollection(), CouchUtils.uniqueIdValued()).toInt()

    /**
     * Empty input returns early; each record runs beforeSave and then ensureUniqueIdExist before
     * the batch write.
     */
    fun saveTabData(list: List<NoteTabData>) {
        if (isNullOrEmpty(list)) {
            return
        }
        list.forEach {
            it.beforeSave()
            it.ensureUniqueIdExist()
        }
        CouchCollections.saveList(getTabDataCollection(), database, list)
    }
}
