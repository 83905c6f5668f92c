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
        // A null documentId throws NullPointerException here. The path ends with a separator, so a
        // file name can be appended directly.
        return SyncConstant.docDirFilePath(getPbDirPath(),uniqueId!!) + File.separator + "bookmark" + File.separator + "pb" + File.separator
    }

    override fun getDataFilePath(args: PBDocumentArgs): String {
        // The file is named by revisionId, so each revision of a document has its own bookmark
        // file.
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
         * A null list yields an empty mutable list. The given revisionId is set on every model.
         */
        fun BookmarkProto.BookmarkList?.fromProtoList(revisionId:String): MutableList<VirtualBookmarkModel> {
            val bookmarks = this?.getProtoList() ?: return mutableListOf()

            val result: MutableList<VirtualBookmarkModel> = ArrayList(bookmarks.size)
            for (bookmark in bookmarks) {
                val model = VirtualBookmarkModel()
                model.setStatus(bookmark.status)
                model.setTitle(bookmark.title)
                model.setQuote(bookmark.quote)
                model.setPageIndex(bookmark.pageIndex)
                model.setPageUniqueId(bookmark.pageUniqueId)
                model.setUniqueId(bookmark.uuid)
                model.setCreatedAt(bookmark.createdAt)
                model.setUpdatedAt(bookmark.updatedAt)
                model.setRevisionId(revisionId)
                result.add(model)
            }
            return result
        }

        /**
         * Builds the entries in list order.
         */
        fun MutableList<VirtualBookmarkModel>.toProtoList(): BookmarkProto.BookmarkList {
            val bookmarkListBuilder = BookmarkProto.BookmarkList.newBuilder()
            this.forEach {
                val singleBookmarkBuilder = BookmarkProto.Bookmark.newBuilder()
                        .setUuid(it.getUniqueId())
                        .setCreatedAt(it.getCreatedAt())
                        .setUpdatedAt(it.getUpdatedAt())
                        .setPageIndex(it.getPageIndex())
                        .setPageUniqueId(it.getPageUniqueId())
                        .setTitle(it.getTitle())
                        .setQuote(it.getQuote() ?: "")
                        .setStatus(it.getStatus())
                bookmarkListBuilder.addProto(singleBookmarkBuilder.build())
            }
            return bookmarkListBuilder.build()
        }
    }
}
