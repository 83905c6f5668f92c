/*
 * Persists a document's ExtraInfo protobuf in one fixed file named extra inside the document's
 * extra/pb directory, so each document keeps a single copy whatever its revision. The infoBean
 * field is carried alongside the document, and load and save do not touch it. fromProto copies
 * four proto fields into a new ExtraInfoBean.
 */
package com.vallezo.android.sdk.replicator.note.proto.doc

import com.vallezo.android.sdk.data.common.sync.SyncConstant
import com.vallezo.android.sdk.replicator.note.proto.ExtraInfoProto
import com.vallezo.android.sdk.replicator.note.proto.data.ExtraInfoBean
import com.vallezo.android.sdk.replicator.note.proto.data.PBDocumentArgs
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

class ExtraInfoPBDocument : BasePBDocument<ExtraInfoProto.ExtraInfo>() {
    /**
     * Calling getInfoBean before setInfoBean throws UninitializedPropertyAccessException.
     */
    private lateinit var infoBean: ExtraInfoBean

    fun getInfoBean(): ExtraInfoBean {
        return infoBean
    }

    fun setInfoBean(infoBean: ExtraInfoBean): ExtraInfoPBDocument {
        this.infoBean = infoBean
        return this
    }

    override fun getPBFileDirPath(uniqueId: String?): String {
        // Here the extra/pb subpath is passed inside docDirFilePath's second argument rather than
        // appended afterwards.
        return SyncConstant.docDirFilePath(pbDirPath,uniqueId + File.separator + "extra" + File.separator + "pb" + File.separator)
    }

    override fun getDataFilePath(args: PBDocumentArgs): String {
        // The revisionId is not part of the path, but the base check still needs it to be
        // non-empty before loading or saving.
        return getPBFileDirPath(args.documentId) + "extra"
    }
    @Throws(IOException::class)
    override fun parseFrom(fin: FileInputStream?): ExtraInfoProto.ExtraInfo {
        return ExtraInfoProto.ExtraInfo.parseFrom(fin)
    }

    @Throws(IOException::class)
    override fun writeTo(data: ExtraInfoProto.ExtraInfo, fout: FileOutputStream?) {
        data.writeTo(fout)
    }

    companion object {
        fun fromProto(proto: ExtraInfoProto.ExtraInfo): ExtraInfoBean {
            val infoBean = ExtraInfoBean()
            infoBean.documentId = proto.getDocumentId()
            infoBean.docVersion = proto.docVersion
            infoBean.appVersionCode = proto.appVersionCode
            infoBean.userId = proto.userId
            return infoBean
        }
    }
}
