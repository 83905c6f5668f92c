/*
 * Fills bookCovers on one metadata record with the image path of each of its thumbnails, found by
 * associationId.
 */
package com.vallezo.android.sdk.reader.db.request

import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.reader.db.model.Metadata

class LoadMetadataThumbnailRequest(bundle: ReaderDBBundle,
                                   val metadata: Metadata) : BaseReaderDBRequest(bundle) {

    override fun execute(bundle: ReaderDBBundle) {
        val thumbnailList = bundle.thumbnailProvider.getThumbnail(metadata.associationId)
        thumbnailList.forEach {
            // The key is the thumbnail kind's name, so each kind keeps only the last path seen.
            metadata.bookCovers[it.thumbnailKind.name] = it.imageDataPath
        }
    }
}
