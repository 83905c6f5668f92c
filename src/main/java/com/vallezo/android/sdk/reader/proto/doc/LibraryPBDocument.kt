/*
 * Binds library data to the base document, which reads and writes "<documentId>_library.pb" and
 * relies on parseFrom to turn the stream into a message.
 */
package com.vallezo.android.sdk.reader.proto.doc

import com.vallezo.android.sdk.reader.proto.data.PBConstant.LIBRARY_PB_NAME
import com.vallezo.android.sdk.reader.proto.generate.Library.LibraryProtoList

import java.io.FileInputStream
import java.io.IOException

class LibraryPBDocument: ReaderBasePBDocument<LibraryProtoList> {

    constructor(documentId: String)
            : super(documentId)

    override fun getPBFileName(): String {
        return LIBRARY_PB_NAME
    }

    /**
     * Exceptions here surface in loadData, which logs them and yields null.
     */
    @Throws(IOException::class)
    override fun parseFrom(fin: FileInputStream?): LibraryProtoList {
        return LibraryProtoList.parseFrom(fin);
    }

}
