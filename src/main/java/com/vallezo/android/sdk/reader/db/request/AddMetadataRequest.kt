/*
 * Creates and saves Metadata for one file path. It stops early on an empty path, on a path that
 * findMetadataByPath already finds, or when Metadata.createFromFile returns null, so metadata is
 * set only after a save.
 */
package com.vallezo.android.sdk.reader.db.request

import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.reader.db.model.Metadata

class AddMetadataRequest(dbBundle: ReaderDBBundle, val path: String) : BaseReaderDBRequest(dbBundle) {

    var metadata: Metadata? = null

    override fun execute(dbBundle: ReaderDBBundle) {
        if (path.isEmpty()) {
            return
        }
        val provider = dbBundle.metadataProvider
        if (provider.findMetadataByPath(path) != null) {
            return
        }
        val metadata = Metadata.createFromFile(path) ?: return
        metadata.beforeSave()
        provider.saveMode(metadata)
        this.metadata = metadata
    }

}
