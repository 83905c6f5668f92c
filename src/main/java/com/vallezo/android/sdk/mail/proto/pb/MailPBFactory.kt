/*
 * Migrates each listed data type from one user's database to another's through a protobuf
 * document, then clears the source.
 */
package com.vallezo.android.sdk.mail.proto.pb

import com.couchbase.lite.CouchbaseLiteException
import com.vallezo.android.sdk.mail.db.OpdsDBBundle

object MailPBFactory {

    private val pbDataList = listOf<MailBasePBData>(
        FeedPBData(),
        LinkAccountPBData(),
    )

    @Throws(CouchbaseLiteException::class)
    fun migrate(srcUserId: String, dstUserId: String, dbBundle: OpdsDBBundle = OpdsDBBundle.instance) {
        // Both contexts use dstUserId as the document id, so the file written from the source is
        // the one the destination reads.
        val srcPBDataContext = MailPBDataContext(srcUserId, dstUserId, dbBundle)
        val dstPBDataContext = MailPBDataContext(dstUserId, dstUserId, dbBundle)

        pbDataList.forEach {
            it.exportToPBFromDB(srcPBDataContext)
            it.exportToDBFromPB(dstPBDataContext)
            it.clear(srcPBDataContext)
        }

        srcPBDataContext.closeProvider()
    }
}
