/*
 * Transfers a user's metadata collection records between the reader database and a protobuf file
 * named by the context's documentId. exportToPBFromDB serialises the queried records.
 * exportToDBFromPB loads that file, deletes it and stores the records through collectionProvider.
 * The export filter follows context.onlyEnableStatus.
 */
package com.vallezo.android.sdk.reader.proto.pb

import com.couchbase.lite.CouchbaseLiteException
import com.vallezo.android.sdk.reader.proto.doc.MetadataCollectionPBDocument
import com.vallezo.android.sdk.reader.proto.extension.toMetadataCollectionList
import com.vallezo.android.sdk.reader.proto.extension.toMetadataCollectionProtoList
import com.vallezo.android.sdk.reader.proto.generate.MetadataCollection

class MetadataCollectionPBData : ReaderBasePBData() {

    @Throws(CouchbaseLiteException::class)
    override fun clear(context: ReaderPBDataContext) {
        context.providerHolder.collectionProvider.clear()
    }

    @Throws(CouchbaseLiteException::class)
    override fun exportToDBFromPB(context: ReaderPBDataContext) {
        val doc = MetadataCollectionPBDocument(context.documentId)
        // A null payload ends the import with the file still on disk, while a payload of another
        // type throws at the cast.
        val protoList = doc.load().data as MetadataCollection.MetadataCollectionProtoList? ?: return
        doc.deletePBFile()
        context.providerHolder.collectionProvider.saveModeList(protoList.toMetadataCollectionList())
    }

    override fun exportToPBFromDB(context: ReaderPBDataContext) {
        // The flag is read at call time, so it must be set on the context before export.
        val dataList = context.providerHolder.collectionProvider.loadModelListInBatch(queryArgs(context.onlyEnableStatus))
        MetadataCollectionPBDocument(context.documentId).setData(dataList.toMetadataCollectionProtoList()).save()
    }

}
