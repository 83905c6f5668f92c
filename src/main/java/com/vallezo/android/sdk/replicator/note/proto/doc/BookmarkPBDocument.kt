/*
 * Stores a document's bookmark list as a protobuf file named by revision id under that document's
 * bookmark/pb directory, and converts between that list and VirtualBookmarkModel objects. It keeps
 * the base argument check, so documentId and revisionId must both be non-empty before loading or
 * saving. The proto has no revision field, so converting from proto stamps every model with the
 * revisionId the caller passes in.
 */
package com.vallezo.android.sdk.replicator.note.proto.doc

import com.vallezo.android.sdk.data.common.sync.SyncConstant
import com.vallezo.android.sdk.replicator.note.db.model.VirtualBookmarkModel
import com.vallezo.android.sdk.replicator.note.proto.BookmarkProto
import com.vallezo.android.sdk.replicator.note.proto.data.PBDocumentArgs
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

class BookmarkPBDocument :  BasePBDocument<BookmarkProto.BookmarkList>() {
    override fun getPBFileDirPath(uniqueId: String?): String {
        // A null uniqueId throws at the assertion. The trailing separator lets callers append a
        // file name; for document d1 the result is docDirFilePath(pbDirPath, "d1") followed by
        // /bookmark/pb/.
        return SyncConstant.docDirFilePath(pbDirPath,uniqueId!!) + File.separator + "bookmark" + File.separator + "pb" + File.separator
    }

    override fun getDataFilePath(args: PBDocumentArgs): String {
        // The revision id is the file name, e.g. .../bookmark/pb/r7 for revision r7. In loadData
        // and saveData the base check runs first and rejects an empty documentId.
        return getPBFileDirPath(args.documentId) + args.revisionId
    }
    @Throws(IOException::class)
    override fun parseFrom(fin: FileInputStream?): BookmarkProto.BookmarkList {
        return BookmarkProto.BookmarkList.parseFrom(fin)
    }

    @Throws(IOException::class)
    override fun writeTo(data: BookmarkProto.BookmarkList, fout: FileOutputStream?) {
        data.writeTo(fout)
    }

    companion object {
        /**
         * The JvmName keeps this function from clashing with the extension below, which has the
         * same JVM signature.
         */
        @JvmName("fromProtoListOf")
        fun fromProtoList(receiver: BookmarkProto.BookmarkList?, revisionId:String): MutableList<VirtualBookmarkModel> = receiver.fromProtoList(revisionId)

        fun BookmarkProto.BookmarkList?.fromProtoList(revisionId:String): MutableList<VirtualBookmarkModel> {
            // A null receiver returns a new empty list, not null.
            val bookmarks = this?.getProtoList() ?: return mutableListOf()

            // Presized to the proto list's size; the order of the repeated field is kept.
            val result: MutableList<VirtualBookmarkModel> = ArrayList(bookmarks.size)
            for (bookmark in bookmarks) {
                val model = VirtualBookmarkModel()
                model.status = bookmark.status
                model.title = bookmark.title
                model.quote = bookmark.quote
                model.pageIndex = bookmark.pageIndex
                model.pageUniqueId = bookmark.pageUniqueId
                model.uniqueId = bookmark.uuid
                model.createdAt = bookmark.createdAt
                model.updatedAt = bookmark.updatedAt
                model.revisionId = revisionId
                result.add(model)
            }
            return result
        }

        @JvmName("toProtoListOf")
        fun toProtoList(receiver: MutableList<VirtualBookmarkModel>): BookmarkProto.BookmarkList = receiver.toProtoList()

        /**
         * Builds one Bookmark per model in list order. A null quote becomes an empty string, and
         * the other fields are passed to the builder unchanged.
         */
        fun MutableList<VirtualBookmarkModel>.toProtoList(): BookmarkProto.BookmarkList {
            val bookmarkListBuilder = BookmarkProto.BookmarkList.newBuilder()
            this.forEach {
                val singleBookmarkBuilder = BookmarkProto.Bookmark.newBuilder()
                        .setUuid(it.uniqueId)
                        .setCreatedAt(it.createdAt)
                        .setUpdatedAt(it.updatedAt)
                        .setPageIndex(it.pageIndex)
                        .setPageUniqueId(it.pageUniqueId)
                        .setTitle(it.title)
                        .setQuote(it.quote ?: "")
                        .setStatus(it.status)
                bookmarkListBuilder.addProto(singleBookmarkBuilder.build())
            }
            return bookmarkListBuilder.build()
        }
    }
}
