/*
 * Stores a thumbnail bitmap for a book's metadata, then copies the metadata's cover type onto the
 * stored record with the same uniqueId.
 */
package com.vallezo.android.sdk.reader.request

import android.graphics.Bitmap
import com.vallezo.android.sdk.reader.ReaderBundle
import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.db.utils.ThumbnailUtils
import com.vallezo.android.sdk.reader.extension.coverType

class SaveThumbnailRequest(readerBundle: ReaderBundle, val dbBundle: ReaderDBBundle, val metadata: Metadata, val bitmap: Bitmap?) : RxBaseReaderRequest(readerBundle) {

    /**
     * Must be set before the request runs; when true, the existing thumbnail for the associationId
     * is removed first.
     */
    var deleteBeforeSave = false
    var success = false

    override fun execute(bundle: ReaderBundle) {
        if(deleteBeforeSave) {
            // delete old thumbnail.
            ThumbnailUtils.deleteThumbnail(dbBundle, metadata.associationId);
        }
        success = ThumbnailUtils.saveThumbnail(dbBundle, metadata, bitmap)
        // This update runs whether or not the save succeeded, and it is skipped when no record has
        // that uniqueId.
        dbBundle.metadataProvider.apply {
            findMetadataById(metadata.uniqueId)?.apply {
                coverType = metadata.coverType
                saveMode(this)
            }
        }
    }

}
