/*
 * Stores a document's table of contents as one protobuf TocList file per revision, and maps that
 * list to and from VirtualTocModel rows. The base class performs the file I/O through parseFrom
 * and writeTo and places the file with the two path methods. The companion holds both mappings,
 * and reading stamps every model with the revision it was loaded for.
 */
package com.vallezo.android.sdk.replicator.note.proto.doc

import com.vallezo.android.sdk.data.common.sync.SyncConstant
import com.vallezo.android.sdk.replicator.note.db.model.VirtualTocModel
import com.vallezo.android.sdk.replicator.note.proto.TocProto
import com.vallezo.android.sdk.replicator.note.proto.data.PBDocumentArgs
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

class TocPBDocument : BasePBDocument<TocProto.TocList>() {
    @Throws(IOException::class)
    override fun parseFrom(fin: FileInputStream?): TocProto.TocList {
        return TocProto.TocList.parseFrom(fin)
    }

    @Throws(IOException::class)
    override fun writeTo(data: TocProto.TocList, fout: FileOutputStream?) {
        data.writeTo(fout)
    }


    override fun getDataFilePath(args: PBDocumentArgs): String {
        // Each revision is a separate file in the document's toc/pb folder, so documentId "d1"
        // with revisionId "r5" resolves to <doc dir of d1>/toc/pb/r5.
        return  getPBFileDirPath(args.documentId) + args.revisionId
    }

    override fun getPBFileDirPath(uniqueId: String?): String {
        // The !! throws NullPointerException for a null id; the trailing separator lets a revision
        // id be appended directly as the file name.
        return SyncConstant.docDirFilePath(pbDirPath, uniqueId!!) + File.separator +
                "toc" + File.separator + "pb" + File.separator
    }

    companion object {

        /**
         * The plain function and the extension below compile to the same static JVM signature
         * (list, revisionId), so this rename keeps them from clashing for Java callers.
         */
        @JvmName("fromProtoListOf")
        fun fromProtoList(receiver: TocProto.TocList?, revisionId: String): List<VirtualTocModel> = receiver.fromProtoList(revisionId)

        fun TocProto.TocList?.fromProtoList(revisionId: String): List<VirtualTocModel> {
            // A null list, or one with no entries, yields an empty list rather than null.
            val protoList = this?.protoList ?: return ArrayList<VirtualTocModel>()
            val result = ArrayList<VirtualTocModel>(protoList.size)
            for (model in protoList) {
                result.add(VirtualTocModel().also {
                    it.status = model.status
                    it.title =  model.title
                    it.pageIndex = model.pageIndex
                    it.pageId = model.pageUniqueId
                    it.orderIndex = model.orderIndex
                    it.parentId = model.parentId
                    it.uniqueId = model.uuid
                    it.createdAt = model.createdAt
                    it.updatedAt = model.updatedAt
                    // The revision comes from the caller and not from the proto, so the same list
                    // read for two revisions produces models differing only here.
                    it.revisionId = revisionId
                })
            }
            return result
        }

        @JvmName("toProtoListOf")
        fun toProtoList(receiver: List<VirtualTocModel>): TocProto.TocList = receiver.toProtoList()

        fun List<VirtualTocModel>.toProtoList(): TocProto.TocList {
            return TocProto.TocList.newBuilder().apply {
                for (toc in this@toProtoList) {
                    // parentId is the only field given a fallback; protobuf setters reject null,
                    // so an entry with no parent is stored with an empty parentId.
                    addProto(TocProto.Toc.newBuilder()
                        .setUuid(toc.uniqueId)
                        .setCreatedAt(toc.createdAt)
                        .setUpdatedAt(toc.updatedAt)
                        .setPageUniqueId(toc.pageId)
                        .setPageIndex(toc.pageIndex)
                        .setOrderIndex(toc.orderIndex)
                        .setTitle(toc.title)
                        .setStatus(toc.status)
                        .setParentId(toc.parentId ?:"").build())
                }
            }.build()
        }
    }
}
