/*
 * Couchbase-backed provider for statistic models, built on BaseCouchProvider over a CouchHolder;
 * the note and note-record extension functions add their collections to the same instance. Its own
 * methods resolve the statistic collection on each call and pass it, with the database where
 * needed, to CouchCollections for id-based or query-based deletes, counting, paged loading and
 * batch saves.
 */
package com.vallezo.android.sdk.db

import androidx.annotation.WorkerThread
import com.couchbase.lite.Collection
import com.vallezo.android.sdk.data.OnyxStatisticModel
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.base.BaseCouchProvider
import com.vallezo.android.sdk.data.couchbase.utils.CouchCollections
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils

class OnyxStatisticProvider(couchHolder: CouchHolder) : BaseCouchProvider(couchHolder) {

    fun getStatisticCollection(): Collection? {
        return ensureCollection("PROVIDER_ONYX_STATISTIC_MODEL")
    }

    fun deleteOnyxStatisticByIds(idList: List<String>) {
        if (idList.isEmpty()) {
            return
        }
        CouchCollections.deleteListByIds(getStatisticCollection(), idList)
    }

    fun deleteOnyxStatisticList(cbQueryArgs: CBQueryArgs) {
        // Unlike deleteOnyxStatisticByIds, this deletes whatever matches cbQueryArgs and has no
        // early return.
        CouchCollections.deleteByExpression(getStatisticCollection(), getDatabase(), cbQueryArgs)
    }

    fun loadOnyxStatisticCount(): Long {
        return CouchCollections.countAll(getStatisticCollection())
    }

    fun loadOnyxStatisticList(cbQueryArgs: CBQueryArgs): MutableList<OnyxStatisticModel> {
        val collection = getStatisticCollection()
        val list = ArrayList<OnyxStatisticModel>()
        // Page through the results until a page shorter than the limit comes back.
        do {
            val collectionName = collection?.name ?: "_default"
            val page = CouchUtils.fromResultList(CouchCollections.queryResultList(collection, cbQueryArgs),
                OnyxStatisticModel::class.java, collectionName)
            list.addAll(page)
            // Offset grows by the rows read, so the caller's cbQueryArgs is changed after the
            // call.
            cbQueryArgs.offset += page.size
        } while (page.size >= cbQueryArgs.limit)
        return list
    }

    @WorkerThread
    fun saveOnyxStatisticList(list: MutableList<OnyxStatisticModel>) {
        // beforeSave runs on every model before the batch write.
        list.forEach { it.beforeSave() }
        CouchCollections.saveList(getStatisticCollection(), getDatabase(), list)
    }

}
