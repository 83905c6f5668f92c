/*
 * Binds metadata data to the base document, which reads "<documentId>_metadata.pb" and passes the
 * open stream to parseFrom to build the message.
 */
package com.vallezo.android.sdk.reader.proto.doc

import com.vallezo.android.sdk.reader.proto.data.PBConstant.METADATA_PB_NAME
import com.vallezo.android.sdk.reader.proto.generate.Metadata.MetadataProtoList

import java.io.FileInputStream
import java.io.IOException

class MetadataPBDocument: ReaderBasePBDocument<MetadataProtoList> {

    constructor(documentId: String)
            : super(documentId)

    override fun getPBFileName(): String {
        return METADATA_PB_NAME
    }

    /**
     * Thrown errors are caught in loadData, so callers see null data instead.
     */
    @Throws(IOException::class)
    override fun parseFrom(fin: FileInputStream?): MetadataProtoList {
        return MetadataProtoList.parseFrom(fin);
    }
}
