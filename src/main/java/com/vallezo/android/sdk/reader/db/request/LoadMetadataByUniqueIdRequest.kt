/*
 * Looks up one metadata record by its uniqueId and keeps the result in metadata.
 */
package com.vallezo.android.sdk.reader.db.request

import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.reader.db.model.Metadata

class LoadMetadataByUniqueIdRequest(dbBundle: ReaderDBBundle,
                                    val uniqueId: String) : BaseReaderDBRequest(dbBundle) {

    /**
     * Null before execute runs, and afterwards holds whatever findMetadataById returned.
     */
    var metadata: Metadata? = null

    override fun execute(dbBundle: ReaderDBBundle) {
        metadata = dbBundle.metadataProvider.findMetadataById(uniqueId)
    }
}
