/*
 * Deletes one metadata record from the database. By default it also deletes the record's local
 * file, the collection entries that point to it by idString, and its thumbnails by associationId.
 * Each of these three extra steps can be switched off by its flag.
 */
package com.vallezo.android.sdk.reader.db.request

import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.db.utils.ThumbnailUtils

class DeleteMetadataRequest(bundle: ReaderDBBundle,
                            val metadata: Metadata,
                            val deleteFile: Boolean = true,
                            val deleteCollection: Boolean = true,
                            val deleteThumbnail: Boolean = true
) : BaseReaderDBRequest(bundle) {

    override fun execute(bundle: ReaderDBBundle) {
        // Unlike DeleteMetadataListRequest, this removes the record outright and never sets a
        // status.
        bundle.metadataProvider.delete(metadata)
        if (deleteFile) {
            FileUtils.deleteFile(metadata.nativeAbsolutePath())
        }
        if (deleteCollection) {
            bundle.metadataCollectionProvider.deleteCollectionByDocumentId(metadata.idString)
        }
        if (deleteThumbnail) {
            ThumbnailUtils.deleteThumbnail(bundle, metadata.associationId)
        }
    }
}
