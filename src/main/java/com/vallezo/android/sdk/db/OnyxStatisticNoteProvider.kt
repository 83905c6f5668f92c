/*
 * Extension functions that give OnyxStatisticProvider delete, count, paged load and save
 * operations on the note-model collection; every function resolves that collection through the
 * provider's couchHolder before calling CouchCollections.
 */
package com.vallezo.android.sdk.db

import com.couchbase.lite.Collection
import com.vallezo.android.sdk.data.OnyxNoteModel
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchCollections
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils

fun OnyxStatisticProvider.getOnyxNoteCollection(): Collection? {
    return couchHolder.ensureCollection("COLLECTION_PROVIDER_ONYX_STATISTIC_NOTE_MODEL")
}

fun OnyxStatisticProvider.deleteOnyxNoteByIds(idList: List<String>) {
    // An empty id list returns before the collection is resolved.
    if (idList.isEmpty()) {
        return
    }
    CouchCollections.deleteListByIds(getOnyxNoteCollection(), idList)
}

fun OnyxStatisticProvider.loadOnyxNoteCount(): Long {
    return CouchCollections.countAll(getOnyxNoteCollection())
}

fun OnyxStatisticProvider.loadOnyxNoteList(cbQueryArgs: CBQueryArgs): MutableList<OnyxNoteModel> {
    val collection = getOnyxNoteCollection()
    val list = ArrayList<OnyxNoteModel>()
    // Page through the results until a page shorter than the limit comes back.
    do {
        val collectionName = collection?.name ?: "_default"
        val page = CouchUtils.fromResultList(CouchCollections.queryResultList(collection, cbQueryArgs),
            OnyxNoteModel::class.java, collectionName)
        list.addAll(page)
        // This advances the caller's CBQueryArgs, so it is left past the last row; with limit 100
        // and 250 matches, pages of 100, 100 and 50 come back and offset ends at 250.
        cbQueryArgs.offset += page.size
    } while (page.size >= cbQueryArgs.limit)
    return list
}

fun OnyxStatisticProvider.saveOnyxNoteList(list: MutableList<OnyxNoteModel>) {
    list.forEach { it.beforeSave() }
    CouchCollections.saveList(getOnyxNoteCollection(), database, list)
}
