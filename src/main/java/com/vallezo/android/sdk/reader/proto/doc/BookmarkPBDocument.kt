/*
 * Binds bookmark data to the base document, which names its file "<documentId>_bookmark.pb" and
 * calls parseFrom on the opened stream during load.
 */
package com.vallezo.android.sdk.reader.proto.doc

import com.vallezo.android.sdk.reader.proto.data.PBConstant.BOOKMARK_PB_NAME
import com.vallezo.android.sdk.reader.proto.generate.Bookmark.BookmarkProtoList

import java.io.FileInputStream
import java.io.IOException

class BookmarkPBDocument : ReaderBasePBDocument<BookmarkProtoList> {

    constructor(documentId: String)
            : super(documentId)

    override fun getPBFileName(): String {
        return BOOKMARK_PB_NAME
    }

    /**
     * Any IOException here is caught by loadData, leaving data null.
     */
    @Throws(IOException::class)
    override fun parseFrom(fin: FileInputStream?): BookmarkProtoList {
        return BookmarkProtoList.parseFrom(fin);
    }

}
