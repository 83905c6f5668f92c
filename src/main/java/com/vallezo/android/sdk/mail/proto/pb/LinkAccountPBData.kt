/*
 * Carries a user's linked-account rows between the database and a protobuf document keyed by the
 * context's documentId. It can also clear those rows from the provider.
 */
package com.vallezo.android.sdk.mail.proto.pb

import com.couchbase.lite.CouchbaseLiteException
import com.vallezo.android.sdk.mail.proto.doc.LinkAccountPBDocument
import com.vallezo.android.sdk.mail.proto.extension.toLinkAccountModelList
import com.vallezo.android.sdk.mail.proto.extension.toLinkAccountModelProtoList
import com.vallezo.android.sdk.mail.proto.generate.LinkAccountModel

class LinkAccountPBData: MailBasePBData() {

    @Throws(CouchbaseLiteException::class)
    override fun clear(context: MailPBDataContext) {
        context.linkAccountProvider.clear()
    }

    @Throws(CouchbaseLiteException::class)
    override fun exportToDBFromPB(context: MailPBDataContext) {
        val document = LinkAccountPBDocument(context.documentId)
        // Returns early when the document has no data, leaving both the file and the database
        // untouched.
        val data: LinkAccountModel.LinkAccountModelProtoList = document.load().data ?: return
        // The file is deleted before the converted models are written to the destination provider.
        document.deletePBFile()
        context.linkAccountProvider.saveModeList(data.toLinkAccountModelList())
    }

    override fun exportToPBFromDB(context: MailPBDataContext) {
        // Batched load with the base query args, converted to one proto list and saved.
        val data = context.linkAccountProvider.loadModelListInBatch(queryArgs())
        LinkAccountPBDocument(context.documentId)
            .setData(data.toLinkAccountModelProtoList())
            .save()
    }
}
