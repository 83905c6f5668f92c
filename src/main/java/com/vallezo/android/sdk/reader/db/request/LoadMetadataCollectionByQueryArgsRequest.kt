/*
 * Loads the metadata collection entries that match the given query arguments into collectionList,
 * which the caller reads after execute runs.
 */
package com.vallezo.android.sdk.reader.db.request

import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.reader.data.MetadataCollectionList

class LoadMetadataCollectionByQueryArgsRequest(dbBundle: ReaderDBBundle,
                                               val queryArgs: CBQueryArgs) : BaseReaderDBRequest(dbBundle) {

    /**
     * Starts empty, and each execute appends to it, so results from repeated runs pile up.
     */
    val collectionList = MetadataCollectionList()

    override fun execute(dbBundle: ReaderDBBundle) {
        val list = dbBundle.metadataCollectionProvider.loadModelList(queryArgs)
        collectionList.addAll(list)
    }
}
