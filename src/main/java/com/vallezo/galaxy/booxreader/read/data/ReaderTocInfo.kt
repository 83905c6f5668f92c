package com.vallezo.galaxy.booxreader.read.data

import com.vallezo.android.sdk.base.data.Tree
import com.vallezo.android.sdk.replicator.note.data.annotation.AnnotationInfoBean
import com.vallezo.android.sdk.replicator.note.db.model.VirtualBookmarkModel
import com.vallezo.android.sdk.replicator.note.db.model.VirtualTocModel

/**
 * Bundles what a table-of-contents view needs for one book: the title, the chapter tree,
 * annotations, bookmarks, and an optional current tree node that defaults to null.
 */
data class ReaderTocInfo(
        var bookTitle: String = "",
        var contents: Tree<VirtualTocModel> = Tree<VirtualTocModel>(),
        var annotations: List<AnnotationInfoBean> = ArrayList(),
        var bookmarks: List<VirtualBookmarkModel> = ArrayList(),
        var currentTocModel: Tree<VirtualTocModel>? = null
)
