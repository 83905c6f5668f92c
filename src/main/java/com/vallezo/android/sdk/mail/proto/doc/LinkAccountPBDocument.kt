/*
 * Gives the base protobuf document class the linked-account file name, and a decoder that reads
 * the given stream as a LinkAccountModelProtoList. It follows the same two-override pattern as the
 * feed document.
 */
package com.vallezo.android.sdk.mail.proto.doc

import com.vallezo.android.sdk.mail.proto.data.MailPBConstant
import com.vallezo.android.sdk.mail.proto.generate.LinkAccountModel
import com.vallezo.android.sdk.reader.proto.doc.ReaderBasePBDocument

import java.io.FileInputStream

class LinkAccountPBDocument(documentId: String) : ReaderBasePBDocument<LinkAccountModel.LinkAccountModelProtoList>(documentId) {

    override fun getPBFileName(): String {
        return MailPBConstant.LINK_ACCOUNT_PB_NAME
    }

    override fun parseFrom(fin: FileInputStream?): LinkAccountModel.LinkAccountModelProtoList {
        return LinkAccountModel.LinkAccountModelProtoList.parseFrom(fin)
    }
}
