/*
 * Moves one user's document theme style records between the reader database and a protobuf file
 * named by the context's documentId. exportToPBFromDB writes the file, and exportToDBFromPB later
 * reads it back into a database, deletes it and saves the records. clear empties this provider's
 * store. Export always calls queryArgs() with no status filter.
 */
package com.vallezo.android.sdk.reader.proto.pb

import com.couchbase.lite.CouchbaseLiteException
import com.vallezo.android.sdk.reader.proto.doc.DocThemeStyleDataPBDocument
import com.vallezo.android.sdk.reader.proto.extension.toDocThemeStyleDataList
import com.vallezo.android.sdk.reader.proto.extension.toDocThemeStyleDataProtoList
import com.vallezo.android.sdk.reader.proto.generate.DocThemeStyleData

class DocThemeStyleDataPBData : ReaderBasePBData() {

    @Throws(CouchbaseLiteException::class)
    override fun clear(context: ReaderPBDataContext) {
        context.providerHolder.docThemeStyleProvider.clear()
    }

    @Throws(CouchbaseLiteException::class)
    override fun exportToDBFromPB(context: ReaderPBDataContext) {
        val doc = DocThemeStyleDataPBDocument(context.documentId)
        // A null payload returns early and leaves both the file and the database untouched. A
        // non-null payload of another type makes the cast throw.
        val protoList = doc.load().data as DocThemeStyleData.DocThemeStyleDataProtoList? ?: return
        // The file is removed once its contents are held in protoList, so later steps work only
        // from memory.
        doc.deletePBFile()
        context.providerHolder.docThemeStyleProvider.saveModeList(protoList.toDocThemeStyleDataList())
    }

    override fun exportToPBFromDB(context: ReaderPBDataContext) {
        val dataList = context.providerHolder.docThemeStyleProvider.loadModelListInBatch(queryArgs())
        DocThemeStyleDataPBDocument(context.documentId).setData(dataList.toDocThemeStyleDataProtoList()).save()
    }
}
