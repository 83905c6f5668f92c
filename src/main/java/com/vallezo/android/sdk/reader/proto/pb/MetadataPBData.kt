/*
 * Transfers a user's book metadata records between the reader database and a protobuf file named
 * by the context's documentId. The file is produced from a query that may be limited to enabled
 * records and is consumed once: loading it deletes the file before the records are saved through
 * metadataProvider.
 */
package com.vallezo.android.sdk.reader.proto.pb

import com.couchbase.lite.CouchbaseLiteException
import com.vallezo.android.sdk.reader.proto.doc.MetadataPBDocument
import com.vallezo.android.sdk.reader.proto.extension.toMetadataList
import com.vallezo.android.sdk.reader.proto.extension.toMetadataProtoList
import com.vallezo.android.sdk.reader.proto.generate.Metadata

class MetadataPBData : ReaderBasePBData() {

    @Throws(CouchbaseLiteException::class)
    override fun clear(context: ReaderPBDataContext) {
        context.providerHolder.metadataProvider.clear()
    }

    @Throws(CouchbaseLiteException::class)
    override fun exportToDBFromPB(context: ReaderPBDataContext) {
        val doc = MetadataPBDocument(context.documentId)
        // If the loaded data is null, nothing is deleted or saved.
        val protoList = doc.load().data as Metadata.MetadataProtoList? ?: return
        doc.deletePBFile()
        context.providerHolder.metadataProvider.saveModeList(protoList.toMetadataList())
    }

    override fun exportToPBFromDB(context: ReaderPBDataContext) {
        // The query passes the context's onlyEnableStatus, so with the flag set only
        // enableReaderStatus matches are exported.
        val dataList = context.providerHolder.metadataProvider.loadModelListInBatch(queryArgs(context.onlyEnableStatus))
        MetadataPBDocument(context.documentId).setData(dataList.toMetadataProtoList()).save()
    }

}
