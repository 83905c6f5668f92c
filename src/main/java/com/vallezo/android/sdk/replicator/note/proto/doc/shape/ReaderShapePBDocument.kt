/*
 * Lets the base document class load and save a ReaderShapeDocProto shape list file. Unlike the
 * note document, it offers no conversion to or from models.
 */
package com.vallezo.android.sdk.replicator.note.proto.doc.shape

import com.vallezo.android.sdk.replicator.note.proto.ReaderShapeDocProto
import com.vallezo.android.sdk.replicator.note.proto.data.ShapeDocumentArgs
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * Protobuf-backed shape document, see [ReaderShapeDocProto].
 */
class ReaderShapePBDocument(args: ShapeDocumentArgs) : BaseShapePBDocument<ReaderShapeDocProto.ShapeInfoProtoList>(args) {
    override fun parseFrom(fin: FileInputStream?): ReaderShapeDocProto.ShapeInfoProtoList {
        return ReaderShapeDocProto.ShapeInfoProtoList.parseFrom(fin)
    }

    /**
     * Requires data to be loaded or set first, because the non-null assertion throws otherwise.
     */
    override fun writeTo(fout: FileOutputStream?) {
        data!!.writeTo(fout)
    }
}
