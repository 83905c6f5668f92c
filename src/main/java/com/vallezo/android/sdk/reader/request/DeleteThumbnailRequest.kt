/*
 * Clears the cover list held in memory on the given metadata, then removes the stored thumbnail
 * keyed by its association id through the database bundle. A Couchbase failure in the delete
 * propagates out of execute.
 */
package com.vallezo.android.sdk.reader.request

import com.couchbase.lite.CouchbaseLiteException
import com.vallezo.android.sdk.reader.ReaderBundle
import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.db.utils.ThumbnailUtils

class DeleteThumbnailRequest(readerBundle: ReaderBundle, val dbBundle: ReaderDBBundle, val metadata: Metadata) : RxBaseReaderRequest(readerBundle) {
    @Throws(CouchbaseLiteException::class)
    override fun execute(bundle: ReaderBundle) {
        metadata.bookCovers.clear()
        ThumbnailUtils.deleteThumbnail(dbBundle, metadata.associationId)
    }
}
