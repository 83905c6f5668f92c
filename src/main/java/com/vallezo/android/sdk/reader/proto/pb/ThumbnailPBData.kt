/*
 * Moves a user's thumbnail records between the reader database and a protobuf file named by the
 * context's documentId. Export writes the queried records to the file. Import loads the file,
 * deletes it and saves the records through thumbnailProvider. The export query never applies the
 * enabled-status filter.
 */
package com.vallezo.android.sdk.reader.proto.pb

import com.couchbase.lite.CouchbaseLiteException
import com.vallezo.android.sdk.reader.proto.doc.ThumbnailPBDocument
import com.vallezo.android.sdk.reader.proto.extension.toThumbnailList
import com.vallezo.android.sdk.reader.proto.extension.toThumbnailProtoList
import com.vallezo.android.sdk.reader.proto.generate.Thumbnail

class ThumbnailPBData : ReaderBasePBData() {

    @Throws(CouchbaseLiteException::class)
    override fun clear(context: ReaderPBDataContext) {
        context.providerHolder.thumbnailProvider.clear()
    }

    @Throws(CouchbaseLiteException::class)
    override fun exportToDBFromPB(context: ReaderPBDataContext) {
        val doc = ThumbnailPBDocument(context.documentId)
        // A null payload skips both the deletion and the save.
        val protoList = doc.load().data as Thumbnail.ThumbnailProtoList? ?: return
        doc.deletePBFile()
        context.providerHolder.thumbnailProvider.saveModeList(protoList.toThumbnailList())
    }

    override fun exportToPBFromDB(context: ReaderPBDataContext) {
        // queryArgs() is called without the flag, so onlyEnableStatus has no effect here.
        val dataList = context.providerHolder.thumbnailProvider.loadModelListInBatch(queryArgs())
        ThumbnailPBDocument(context.documentId).setData(dataList.toThumbnailProtoList()).save()
    }

}
