package com.vallezo.android.sdk.reader.proto.doc

import com.vallezo.android.sdk.reader.proto.data.PBConstant.THUMBNAIL_PB_NAME
import com.vallezo.android.sdk.reader.proto.generate.Thumbnail.ThumbnailProtoList

import java.io.FileInputStream
import java.io.IOException

/**
 * Keeps one document's ThumbnailProtoList in "<documentId>_thumbnail.pb".
 */
class ThumbnailPBDocument: ReaderBasePBDocument<ThumbnailProtoList> {

    constructor(documentId: String)
            : super(documentId)

    override fun getPBFileName(): String {
        return THUMBNAIL_PB_NAME
    }

    /**
     * A thrown error is caught by loadData, which logs it and returns null.
     */
    @Throws(IOException::class)
    override fun parseFrom(fin: FileInputStream?): ThumbnailProtoList {
        return ThumbnailProtoList.parseFrom(fin);
    }

}
