/*
 * Binds metadata collection data to the base document, which joins the document id and this suffix
 * into a file path and delegates decoding of that file to parseFrom.
 */
package com.vallezo.android.sdk.reader.proto.doc

import com.vallezo.android.sdk.reader.proto.data.PBConstant.METADATA_COLLECTION_PB_NAME
import com.vallezo.android.sdk.reader.proto.generate.MetadataCollection.MetadataCollectionProtoList

import java.io.FileInputStream
import java.io.IOException

class MetadataCollectionPBDocument: ReaderBasePBDocument<MetadataCollectionProtoList> {

    constructor(documentId: String)
            : super(documentId)

    override fun getPBFileName(): String {
        return METADATA_COLLECTION_PB_NAME
    }

    /**
     * A malformed file throws here; loadData catches that, logs it and returns null.
     */
    @Throws(IOException::class)
    override fun parseFrom(fin: FileInputStream?): MetadataCollectionProtoList {
        return MetadataCollectionProtoList.parseFrom(fin);
    }
}
