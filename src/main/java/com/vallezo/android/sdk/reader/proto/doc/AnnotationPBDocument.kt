/*
 * Binds annotation data to the shared document base, which builds "<documentId>_annotation.pb"
 * from this name and passes the opened file stream to parseFrom when loading.
 */
package com.vallezo.android.sdk.reader.proto.doc

import com.vallezo.android.sdk.reader.proto.data.PBConstant.ANNOTATION_PB_NAME
import com.vallezo.android.sdk.reader.proto.generate.Annotation.AnnotationProtoList

import java.io.FileInputStream
import java.io.IOException

class AnnotationPBDocument: ReaderBasePBDocument<AnnotationProtoList> {

    constructor(documentId: String)
            : super(documentId)

    override fun getPBFileName(): String {
        return ANNOTATION_PB_NAME
    }

    /**
     * Parse errors propagate from here; loadData catches them, logs them and returns null instead.
     */
    @Throws(IOException::class)
    override fun parseFrom(fin: FileInputStream?): AnnotationProtoList {
        return AnnotationProtoList.parseFrom(fin)
    }
}
