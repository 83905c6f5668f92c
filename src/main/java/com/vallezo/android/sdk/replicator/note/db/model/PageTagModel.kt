/*
 * Replicator model linking a tag to one page of one document. The document title, page index and
 * orientation are kept alongside the link. create fills only the three ids and leaves everything
 * else at its default.
 */
package com.vallezo.android.sdk.replicator.note.db.model

import com.vallezo.android.sdk.base.data.Orientation
import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel

open class PageTagModel : BaseReplicatorModel() {
    var documentId: String = ""
    var pageUniqueId: String = ""
    var tagId: String = ""
    var status: Int = 0
    var revisionId: String? = null

    /*
    * 标签对应的文档的标题
    * */
    var docTitle: String = ""

    /**
     * 标签对应页的页码
     */
    var pageIndex: Int = 0

    /**
     * 本地临时数据，不保存
     */
    @Transient
    var pageAllTagIdList: MutableList<String> = mutableListOf()

    /**
     * 页面横竖屏方向: see [Orientation.PORTRAIT] and [Orientation.LANDSCAPE]
     */
    var orientation: Orientation = Orientation.PORTRAIT

    companion object {
        /**
         * The returned model has status 0, an empty docTitle, pageIndex 0 and PORTRAIT orientation
         * until a caller changes them.
         */
        fun create(docId: String, pageId: String, tagId: String): PageTagModel {
            return PageTagModel().also {
                it.documentId = docId
                it.pageUniqueId = pageId
                it.tagId = tagId
            }
        }
    }
    fun resetRevisionId() {
        this.revisionId = null
    }

    fun setOrientationValue(orientation: Int) {
        // Any value that Orientation.isLandscape rejects, unknown ones included, maps to PORTRAIT,
        // so orientation always holds one of the two constants.
        this.orientation = if (Orientation.isLandscape(orientation)) Orientation.LANDSCAPE else Orientation.PORTRAIT
    }

}
