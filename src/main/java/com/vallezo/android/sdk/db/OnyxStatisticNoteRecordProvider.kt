/*
 * Extension functions giving OnyxStatisticProvider delete, paged load and save operations on the
 * note-record collection, each resolving it through couchHolder.ensureCollection and handing the
 * work to CouchCollections.
 */
package com.vallezo.android.sdk.db

import com.couchbase.lite.Collection
import com.vallezo.android.sdk.data.OnyxNoteRecordModel
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchCollections
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils

fun OnyxStatisticProvider.getOnyxNoteRecordCollection(): Collection? {
    return couchHolder.ensureCollection("COLLECTION_PROVIDER_ONYX_STATISTIC_NOTE_RECORD_MODEL")
}

fun OnyxStatisticProvider.deleteOnyxNoteRecordByIds(idList: List<String>) {
    // The delete call is skipped entirely when no ids are given.
    if (idList.isEmpty()) {
        return
    }
    CouchCollections.deleteListByIds(getOnyxNoteRecordCollection(), idList)
}

fun OnyxStatisticProvider.loadOnyxNoteRecordList(cbQueryArgs: CBQueryArgs): MutableList<OnyxNoteRecordModel> {
    val collection = getOnyxNoteRecordCollection()
    val list = ArrayList<OnyxNoteRecordModel>()
    // Page through the results until a page shorter than the limit comes back.
    do {
        val collectionName = collection?.name ?: "_default"
        val page = CouchUtils.fromResultList(CouchCollections.queryResultList(collection, cbQueryArgs),
            OnyxNoteRecordModel::class.java, collectionName)
        list.addAll(page)
        cbQueryArgs.offset += page.size
    } while (page.size >= cbQueryArgs.limit)
    return list
}

fun OnyxStatisticProvider.saveOnyxNoteRecordList(list: MutableList<OnyxNoteRecordModel>) {
    // Each model's beforeSave hook runs before the whole list is saved.
    list.forEach { it.beforeSave() }
    CouchCollections.saveList(getOnyxNoteRecordCollection(), database, list)
}
