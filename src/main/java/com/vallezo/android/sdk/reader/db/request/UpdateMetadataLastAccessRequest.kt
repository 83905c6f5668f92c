/*
 * Loads a Metadata by uniqueId, stamps its last access, sets recordStatus to 0 and raises
 * readingStatus from 0 to 1, then saves the record back.
 */
package com.vallezo.android.sdk.reader.db.request

import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.reader.db.model.Metadata

class UpdateMetadataLastAccessRequest(dbBundle: ReaderDBBundle, val uniqueId: String)
    : BaseReaderDBRequest(dbBundle) {

    /**
     * Set by execute so callers can read the updated record afterwards; it stays null when no
     * record matches uniqueId.
     */
    var metadata: Metadata? = null

    override fun execute(dbBundle: ReaderDBBundle) {
        val metadataProvider = dbBundle.metadataProvider
        metadata = metadataProvider.findMetadataById(uniqueId)
        metadata?.apply {
            updateLastAccess()
            recordStatus = 0
            // Only a readingStatus of 0 is raised; any other value is kept.
            if (readingStatus == 0) {
                readingStatus = 1
            }
            metadataProvider.saveMode(this)
        }
    }
}
