/*
 * Loads the metadata records that match the given query arguments into metadataList, which the
 * caller reads after execute runs.
 */
package com.vallezo.android.sdk.reader.db.request

import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.reader.db.model.Metadata

class LoadMetadataByQueryArgsRequest(dbBundle: ReaderDBBundle,
                                     val queryArgs: CBQueryArgs) : BaseReaderDBRequest(dbBundle) {

    val metadataList = mutableListOf<Metadata>()
    override fun execute(dbBundle: ReaderDBBundle) {
        val list = dbBundle.metadataProvider.loadModelList(queryArgs)
        // Results are appended to the existing list rather than replacing it, so repeated runs
        // accumulate entries.
        metadataList.safeAddAll(list)
    }
}
