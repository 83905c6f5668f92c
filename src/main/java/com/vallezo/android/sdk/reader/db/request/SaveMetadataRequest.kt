/*
 * Saves one Metadata through the bundle's metadata provider, unless the record is marked as a
 * one-time file.
 */
package com.vallezo.android.sdk.reader.db.request

import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.reader.db.model.Metadata

class SaveMetadataRequest(dbBundle: ReaderDBBundle, val metadata: Metadata)
    : BaseReaderDBRequest(dbBundle) {

    override fun execute(dbBundle: ReaderDBBundle) {
        // One-time records are never written; execute returns without touching the provider.
        if (metadata.isOneTimeFile) {
            return
        }
        dbBundle.metadataProvider.saveMode(metadata)
    }
}
