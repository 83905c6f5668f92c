/*
 * Moves a user's feed rows between the database and a protobuf document identified by the
 * context's documentId, and can wipe those rows.
 */
package com.vallezo.android.sdk.mail.proto.pb

import com.couchbase.lite.CouchbaseLiteException
import com.vallezo.android.sdk.mail.proto.doc.FeedPBDocument
import com.vallezo.android.sdk.mail.proto.extension.toFeedList
import com.vallezo.android.sdk.mail.proto.extension.toFeedProtoList
import com.vallezo.android.sdk.mail.proto.generate.Feed

class FeedPBData: MailBasePBData() {

    @Throws(CouchbaseLiteException::class)
    override fun clear(context: MailPBDataContext) {
        context.feedProvider.clear()
    }

    @Throws(CouchbaseLiteException::class)
    override fun exportToDBFromPB(context: MailPBDataContext) {
        val document = FeedPBDocument(context.documentId)
        // If the loaded document holds no data, nothing is deleted or saved.
        val data: Feed.FeedProtoList = document.load().data ?: return
        // The file is removed once its contents are in memory and before the rows are saved to the
        // context's provider.
        document.deletePBFile()
        context.feedProvider.saveModeList(data.toFeedList())
    }

    override fun exportToPBFromDB(context: MailPBDataContext) {
        // Reads rows using the shared query args from the base class.
        val data = context.feedProvider.loadModelListInBatch(queryArgs())
        FeedPBDocument(context.documentId)
            .setData(data.toFeedProtoList())
            .save()
    }
}
