/*
 * Pages through the source with one CBQueryArgs that the loop mutates in place. Each pass loads a
 * page, saves it here, optionally deletes those ids from the source, then advances the offset.
 */
package com.vallezo.android.sdk.reader.extension

import com.couchbase.lite.CouchbaseLiteException
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel
import com.vallezo.android.sdk.reader.db.provider.BaseModelProvider

// Copies models page by page from source into this provider, optionally removing them from source.
@Throws(CouchbaseLiteException::class)
fun <T:BaseReplicatorModel> BaseModelProvider<T>.import (source: BaseModelProvider<T>, queryArgs: CBQueryArgs, deleteSource: Boolean = true){
    while(true) {
        var list: List<T> = source.loadModelList(queryArgs)
        val ids = list.map { it.uniqueId }
        saveModeList(list)
        if (deleteSource) {
            source.deleteListById(ids)
        }
        queryArgs.offset += list.size
        // A short page ends the loop. For example, with limit 50, deleteSource false and 120
        // models, pages of 50, 50 and 20 are copied, and the page of 20 stops it.
        if (list.size < queryArgs.limit) {
            break
        }
    }
}
