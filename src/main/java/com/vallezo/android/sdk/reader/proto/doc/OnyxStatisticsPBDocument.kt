/*
 * Binds the generated statistics list type to the base document, which opens the file named by
 * getPBFileName and hands that stream to parseFrom on load.
 */
package com.vallezo.android.sdk.reader.proto.doc

import com.vallezo.android.sdk.reader.proto.data.PBConstant.THUMBNAIL_PB_NAME
import com.vallezo.android.sdk.reader.proto.generate.OnyxStatistics.OnyxStatisticsProtoList

import java.io.FileInputStream
import java.io.IOException

class OnyxStatisticsPBDocument : ReaderBasePBDocument<OnyxStatisticsProtoList> {

    constructor(documentId: String)
            : super(documentId)

    override fun getPBFileName(): String {
        return THUMBNAIL_PB_NAME
    }

    /**
     * Errors thrown here are caught by loadData, which logs them and leaves data null.
     */
    @Throws(IOException::class)
    override fun parseFrom(fin: FileInputStream?): OnyxStatisticsProtoList {
        return OnyxStatisticsProtoList.parseFrom(fin);
    }

}
