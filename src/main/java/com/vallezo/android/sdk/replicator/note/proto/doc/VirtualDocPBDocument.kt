/*
 * Persists one VirtualDoc protobuf record per document and converts it to and from
 * VirtualDocModel. BasePBDocument drives reading and writing through parseFrom and writeTo and
 * places the file with the path methods. The companion maps the fields one to one, storing the
 * default template and document options as JSON strings inside the proto.
 */
package com.vallezo.android.sdk.replicator.note.proto.doc

import com.vallezo.android.sdk.data.common.data.template.TemplateData
import com.vallezo.android.sdk.data.common.db.BaseModel
import com.vallezo.android.sdk.data.common.path.VirtualDocPaths
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.replicator.note.db.model.VirtualDocModel
import com.vallezo.android.sdk.replicator.note.db.model.VirtualDocOptions
import com.vallezo.android.sdk.replicator.note.proto.VirtualDocPageProto
import com.vallezo.android.sdk.replicator.note.proto.data.PBDocumentArgs
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.file.Paths

class VirtualDocPBDocument : BasePBDocument<VirtualDocPageProto.VirtualDoc>() {
    @Throws(IOException::class)
    override fun parseFrom(fin: FileInputStream?): VirtualDocPageProto.VirtualDoc {
        return VirtualDocPageProto.VirtualDoc.parseFrom(fin)
    }

    @Throws(IOException::class)
    override fun writeTo(data: VirtualDocPageProto.VirtualDoc, fout: FileOutputStream?) {
        data.writeTo(fout)
    }

    override fun getDataFilePath(args: PBDocumentArgs): String {
        // Unlike the per-revision files, the file is named after the document itself: documentId
        // "d1" gives <absolute doc PB dir of d1>/d1, and revisionId is not used.
        return Paths.get(getPBFileDirPath(args.documentId), args.documentId).toAbsolutePath().toString()
    }

    override fun getPBFileDirPath(uniqueId: String?): String {
        // The !! throws NullPointerException when no id is given.
        return VirtualDocPaths.docPBFileDir(pbDirPath, uniqueId!!).toAbsolutePath().toString()
    }

    companion object {

        /**
         * The plain function and the extension compile to the same static JVM signature, so Java
         * callers reach this one as fromProtoOf.
         */
        @JvmName("fromProtoOf")
        fun fromProto(receiver: VirtualDocPageProto.VirtualDoc): VirtualDocModel = receiver.fromProto()

        fun VirtualDocPageProto.VirtualDoc.fromProto(): VirtualDocModel {
            // Inside also, the model is it and the bare names are read from the proto receiver.
            return VirtualDocModel().also {
                it.uniqueId = uniqueId
                it.createdAt = createdAt
                it.updatedAt = updatedAt
                it.viewportId = viewportId
                it.actualScale = actualScale
                it.offsetX = offsetX
                it.offsetY = offsetY
                it.coverPageId = coverPageId
                // defaultTemplate has no fallback and keeps whatever parseObject returns, null
                // included, while docOptions falls back to a fresh VirtualDocOptions.
                it.defaultTemplate = JSONUtils.parseObject(defaultTemplate, TemplateData::class.java)
                it.docOptions = JSONUtils.parseObject(docOptions, VirtualDocOptions::class.java) ?: VirtualDocOptions()
            }
        }

        /**
         * This is the inverse of fromProto: the same fields in the same order, with the template
         * and options serialized back to JSON text.
         */
        fun toProto(docModel: VirtualDocModel): VirtualDocPageProto.VirtualDoc {
            return VirtualDocPageProto.VirtualDoc.newBuilder()
                .setUniqueId(BaseModel.ensureNotNull(docModel.uniqueId))
                .setCreatedAt(docModel.createdAt)
                .setUpdatedAt(docModel.updatedAt)
                .setViewportId(BaseModel.ensureNotNull(docModel.viewportId))
                .setActualScale(docModel.actualScale)
                .setOffsetX(docModel.offsetX)
                .setOffsetY(docModel.offsetY)
                .setCoverPageId(BaseModel.ensureNotNull(docModel.coverPageId))
                .setDefaultTemplate(BaseModel.ensureNotNull(JSONUtils.toJson(docModel.defaultTemplate)))
                .setDocOptions(BaseModel.ensureNotNull(JSONUtils.toJson(docModel.docOptions))).build()
        }

    }
}
