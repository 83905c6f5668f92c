/*
 * Gives the base protobuf document class the feed file name, and a decoder that reads the given
 * file stream as a FeedProtoList, so feeds can be stored under the given document id.
 */
package com.vallezo.android.sdk.mail.proto.doc

import com.vallezo.android.sdk.mail.proto.data.MailPBConstant
import com.vallezo.android.sdk.mail.proto.generate.Feed
import com.vallezo.android.sdk.reader.proto.doc.ReaderBasePBDocument

import java.io.FileInputStream

class FeedPBDocument(documentId: String) : ReaderBasePBDocument<Feed.FeedProtoList>(documentId) {

    override fun getPBFileName(): String {
        return MailPBConstant.FEED_PB_NAME
    }

    override fun parseFrom(fin: FileInputStream?): Feed.FeedProtoList {
        return Feed.FeedProtoList.parseFrom(fin)
    }
}
