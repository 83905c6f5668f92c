/*
 * Copies a user's library records between the reader database and a protobuf file named by the
 * context's documentId. The class uses the same load, delete and save steps as its sibling PBData
 * classes. Export honours context.onlyEnableStatus, so when it is set, only records that pass
 * enableReaderStatus reach the file.
 */
package com.vallezo.android.sdk.reader.proto.pb

import com.couchbase.lite.CouchbaseLiteException
import com.vallezo.android.sdk.reader.proto.doc.LibraryPBDocument
import com.vallezo.android.sdk.reader.proto.extension.toLibraryList
import com.vallezo.android.sdk.reader.proto.extension.toLibraryProtoList
import com.vallezo.android.sdk.reader.proto.generate.Library

class LibraryPBData : ReaderBasePBData() {

    @Throws(CouchbaseLiteException::class)
    override fun clear(context: ReaderPBDataContext) {
        context.providerHolder.libraryProvider.clear()
    }

    @Throws(CouchbaseLiteException::class)
    override fun exportToDBFromPB(context: ReaderPBDataContext) {
        val doc = LibraryPBDocument(context.documentId)
        // When the loaded data is null, this returns before the file is deleted or anything is
        // saved.
        val protoList = doc.load().data as Library.LibraryProtoList? ?: return
        doc.deletePBFile()
        context.providerHolder.libraryProvider.saveModeList(protoList.toLibraryList())
    }

    override fun exportToPBFromDB(context: ReaderPBDataContext) {
        // With onlyEnableStatus false, the query carries only the 1000 limit from queryArgs.
        val dataList = context.providerHolder.libraryProvider.loadModelListInBatch(queryArgs(context.onlyEnableStatus))
        LibraryPBDocument(context.documentId).setData(dataList.toLibraryProtoList()).save()
    }

}
