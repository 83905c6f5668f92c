/*
 * Stores a document's pages as one protobuf VirtualPageList file per revision and maps each
 * VirtualPage to and from VirtualPageModel. The base class performs the file I/O through parseFrom
 * and writeTo and locates the file through the path methods. The companion converts single pages
 * and whole lists, keeping list order in both directions. The three page rectangles travel as JSON
 * strings, and reading attaches the caller's revision id to every model.
 */
package com.vallezo.android.sdk.replicator.note.proto.doc

import android.graphics.RectF
import com.vallezo.android.sdk.data.common.db.BaseModel
import com.vallezo.android.sdk.data.common.path.VirtualPagePaths
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.replicator.note.db.model.VirtualPageModel
import com.vallezo.android.sdk.replicator.note.proto.VirtualDocPageProto
import com.vallezo.android.sdk.replicator.note.proto.data.PBDocumentArgs
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.file.Paths

class VirtualPagePBDocument : BasePBDocument<VirtualDocPageProto.VirtualPageList>() {
    @Throws(IOException::class)
    override fun parseFrom(fin: FileInputStream?): VirtualDocPageProto.VirtualPageList {
        return VirtualDocPageProto.VirtualPageList.parseFrom(fin)
    }

    @Throws(IOException::class)
    override fun writeTo(data: VirtualDocPageProto.VirtualPageList, fout: FileOutputStream?) {
        data.writeTo(fout)
    }

    override fun getDataFilePath(args: PBDocumentArgs): String {
       // The revision id is the file name inside the page PB folder of the document: documentId
       // "d1" and revisionId "r5" give <absolute page PB dir of d1>/r5. A null revision id is
       // replaced by an empty segment rather than passed to Paths.get.
       return Paths.get(getPBFileDirPath(args.documentId),args.revisionId?:"").toAbsolutePath().toString()
    }

    override fun getPBFileDirPath(uniqueId: String?): String {
       // The !! throws NullPointerException for a null id.
       return VirtualPagePaths.pagePBFileDir(pbDirPath,uniqueId!!).toAbsolutePath().toString()
    }

    companion object {

        /**
         * Inside also, the model is it and the bare names are read from the proto page. Note that
         * pageId fills uniqueId and contentPath fills contentRelativePath.
         */
        fun VirtualDocPageProto.VirtualPage.fromProto(revisionId: String): VirtualPageModel {
            return VirtualPageModel().also {
                it.uniqueId = pageId
                it.orderIndex = orderIndex
                it.createdAt = createdAt
                it.updatedAt = updatedAt
                it.status = status
                // Each rectangle is parsed from JSON, and whenever parseObject returns null the
                // field becomes an empty RectF instead of null.
                it.pageSize = JSONUtils.parseObject(pageSize, RectF::class.java) ?: RectF()
                it.pageSizeWithMargin = JSONUtils.parseObject(pageSizeWithMargin, RectF::class.java) ?: RectF()
                it.contentPageSize = JSONUtils.parseObject(contentPageSize, RectF::class.java) ?: RectF()
                it.contentType = contentType
                it.contentRelativePath = contentPath
                it.contentPageId = contentPageId
                it.contentId = contentId
                it.colorTheme = colorTheme
                it.marginColor = marginColor
                it.marginTemplateResource = marginTemplateResource
                it.marginTemplateSpace = marginTemplateSpace
                it.marginTemplateResourceId = marginTemplateResourceId
                // The revision comes from the caller and not from the proto record.
                it.revisionId = revisionId
            }
        }

        /**
         * The plain function and the extension share one static JVM signature, so this rename lets
         * both exist and gives Java callers fromProtoListOf.
         */
        @JvmName("fromProtoListOf")
        fun fromProtoList(receiver: VirtualDocPageProto.VirtualPageList, revisionId: String): List<VirtualPageModel> = receiver.fromProtoList(revisionId)

        /**
         * The pages are converted one by one in proto order, so the result has the same size and
         * ordering as the stored list.
         */
        fun VirtualDocPageProto.VirtualPageList.fromProtoList(revisionId: String): List<VirtualPageModel> {
            return ArrayList<VirtualPageModel>().also {
                for (page in protoList) {
                    it.add(page.fromProto(revisionId))
                }
            }
        }

        /**
         * This rename keeps the plain function and the extension from clashing on the JVM.
         */
        @JvmName("toProtoListOf")
        fun toProtoList(receiver: List<VirtualPageModel>): VirtualDocPageProto.VirtualPageList = receiver.toProtoList()

        fun List<VirtualPageModel>.toProtoList(): VirtualDocPageProto.VirtualPageList {
            // The pages are converted first into a plain list, then added to the builder in one
            // addAllProto call, so the stored order matches the model list.
            return ArrayList<VirtualDocPageProto.VirtualPage>().apply {
                for (page in this@toProtoList) {
                    add(toProto(page))
                }
            }.let {
                return@let VirtualDocPageProto.VirtualPageList.newBuilder().addAllProto(it).build()
            }
        }

        /**
         * This is the inverse of fromProto: pageSize, pageSizeWithMargin and contentPageSize are
         * turned back into JSON text, and uniqueId is written as pageId.
         */
        private fun toProto(pageModel: VirtualPageModel): VirtualDocPageProto.VirtualPage {
            return VirtualDocPageProto.VirtualPage.newBuilder()
                .setPageId(BaseModel.ensureNotNull(pageModel.uniqueId))
                .setOrderIndex(pageModel.orderIndex)
                .setCreatedAt(pageModel.createdAt)
                .setUpdatedAt(pageModel.updatedAt)
                .setStatus(pageModel.status)
                .setPageSize(BaseModel.ensureNotNull(JSONUtils.toJson(pageModel.pageSize)))
                .setPageSizeWithMargin(BaseModel.ensureNotNull(JSONUtils.toJson(pageModel.pageSizeWithMargin)))
                .setContentPageSize(BaseModel.ensureNotNull(JSONUtils.toJson(pageModel.contentPageSize)))
                .setContentType(BaseModel.ensureNotNull(pageModel.contentType))
                .setContentPath(BaseModel.ensureNotNull(pageModel.contentRelativePath))
                .setContentPageId(BaseModel.ensureNotNull(pageModel.contentPageId))
                .setContentId(BaseModel.ensureNotNull(pageModel.contentId))
                .setColorTheme(pageModel.colorTheme)
                .setMarginColor(pageModel.marginColor)
                .setMarginTemplateResource(BaseModel.ensureNotNull(pageModel.marginTemplateResource))
                .setMarginTemplateSpace(pageModel.marginTemplateSpace)
                .setMarginTemplateResourceId(BaseModel.ensureNotNull(pageModel.marginTemplateResourceId)).build()
        }
    }
}
