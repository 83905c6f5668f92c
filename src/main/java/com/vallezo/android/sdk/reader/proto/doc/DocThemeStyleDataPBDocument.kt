/*
 * Binds theme style data to the base document, which combines the document id with this suffix
 * into the file path and hands the opened stream to parseFrom on load.
 */
package com.vallezo.android.sdk.reader.proto.doc

import com.vallezo.android.sdk.reader.proto.data.PBConstant.DOC_THEME_STYLE_DATA_PB_NAME
import com.vallezo.android.sdk.reader.proto.generate.DocThemeStyleData.DocThemeStyleDataProtoList

import java.io.FileInputStream
import java.io.IOException

class DocThemeStyleDataPBDocument: ReaderBasePBDocument<DocThemeStyleDataProtoList> {

    constructor(documentId: String)
            : super(documentId)

    override fun getPBFileName(): String {
        return DOC_THEME_STYLE_DATA_PB_NAME
    }

    /**
     * Failures thrown by the generated parser are logged by loadData, which then returns null.
     */
    @Throws(IOException::class)
    override fun parseFrom(fin: FileInputStream?): DocThemeStyleDataProtoList {
        return DocThemeStyleDataProtoList.parseFrom(fin);
    }
}
