/*
 * Fills bookCovers on each given metadata with thumbnail image paths, using a single load of all
 * thumbnails instead of one query per item.
 */
package com.vallezo.android.sdk.reader.db.request

import com.vallezo.android.sdk.base.extension.toMapList
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.reader.db.model.Metadata

class LoadMetadataListThumbnailRequest(bundle: ReaderDBBundle,
                                       val metadataList: List<Metadata>) : BaseReaderDBRequest(bundle) {

    override fun execute(bundle: ReaderDBBundle) {
        // Empty query args load every thumbnail, grouped by idString, so each metadata's
        // associationId selects its own list.
        val map = bundle.thumbnailProvider.loadModelList(CBQueryArgs()).toMapList({ it.idString }, { it })
        metadataList.forEach {
            // A metadata item with no matching thumbnails is left unchanged, and a later thumbnail
            // of the same kind overwrites an earlier one's path.
            map[it.associationId]?.forEach { thumbnail -> it.bookCovers[thumbnail.thumbnailKind.name] = thumbnail.imageDataPath }
        }
    }
}
