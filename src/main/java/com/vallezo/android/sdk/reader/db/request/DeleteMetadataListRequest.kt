/*
 * Removes a batch of metadata records, with each DeleteMetadataOptions flag turning one step on or
 * off. The steps are a database delete or a status update, removal of the local files, cleanup of
 * collection entries and cleanup of thumbnails. They run in that fixed order, each over the whole
 * list.
 */
package com.vallezo.android.sdk.reader.db.request

import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.reader.data.DeleteMetadataOptions
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.db.utils.ThumbnailUtils

class DeleteMetadataListRequest(bundle: ReaderDBBundle,
                                val metadataList: List<Metadata>,
                                val options: DeleteMetadataOptions = DeleteMetadataOptions()
) : BaseReaderDBRequest(bundle) {

    override fun execute(bundle: ReaderDBBundle) {
        val metadataProvider = bundle.metadataProvider
        // Every item is set to status 1 before either branch runs, so when deleteDB is false the
        // records are saved with that status instead of being removed.
        metadataList.forEach { it.status = 1 }
        if (options.deleteDB) {
            metadataProvider.deleteModelList(metadataList)
        } else {
            metadataProvider.saveModeList(metadataList)
        }

        if (options.deleteFile) {
            metadataList.forEach { FileUtils.deleteFile(it.nativeAbsolutePath()) }
        }

        if (options.deleteCollection) {
            val list = metadataList.map { it.idString }
            // One query matches collection entries whose documentUniqueId equals any idString in
            // the list.
            val args = CBQueryArgs().andWith(CouchUtils.inExpression("documentUniqueId", list))
            bundle.metadataCollectionProvider.delete(args)
        }
        if (options.deleteThumbnail) {
            // Thumbnails are matched by associationId, and the same id list drives both the
            // database delete and the file delete.
            val list = metadataList.map { it.associationId }
            val args = CBQueryArgs().andWith(CouchUtils.inExpression("idString", list))
            bundle.thumbnailProvider.delete(args)
            ThumbnailUtils.deleteThumbnailFile(list)
        }
    }
}
