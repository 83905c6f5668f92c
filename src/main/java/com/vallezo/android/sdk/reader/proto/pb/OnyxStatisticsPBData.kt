/*
 * Moves a user's reading statistics records between the reader database and a protobuf file named
 * by the context's documentId. Export serialises the queried records into the file. Import reads
 * the file, deletes it and saves the records through statisticsProvider. The export query ignores
 * onlyEnableStatus and uses queryArgs() defaults.
 */
package com.vallezo.android.sdk.reader.proto.pb

import com.couchbase.lite.CouchbaseLiteException
import com.vallezo.android.sdk.reader.proto.doc.OnyxStatisticsPBDocument
import com.vallezo.android.sdk.reader.proto.extension.toOnyxStatisticsList
import com.vallezo.android.sdk.reader.proto.extension.toOnyxStatisticsProtoList
import com.vallezo.android.sdk.reader.proto.generate.OnyxStatistics

class OnyxStatisticsPBData : ReaderBasePBData() {

    @Throws(CouchbaseLiteException::class)
    override fun clear(context: ReaderPBDataContext) {
        context.providerHolder.statisticsProvider.clear()
    }

    @Throws(CouchbaseLiteException::class)
    override fun exportToDBFromPB(context: ReaderPBDataContext) {
        val doc = OnyxStatisticsPBDocument(context.documentId)
        // A null payload returns early with the file kept.
        val protoList = doc.load().data as OnyxStatistics.OnyxStatisticsProtoList? ?: return
        // The deletion comes before the save, so a throwing save finds no file left.
        doc.deletePBFile()
        context.providerHolder.statisticsProvider.saveModeList(protoList.toOnyxStatisticsList())
    }

    override fun exportToPBFromDB(context: ReaderPBDataContext) {
        // The query is built without a status filter, keeping only the 1000 limit.
        val dataList = context.providerHolder.statisticsProvider.loadModelListInBatch(queryArgs())
        OnyxStatisticsPBDocument(context.documentId).setData(dataList.toOnyxStatisticsProtoList()).save()
    }
}
