/*
 * Stores a document link's target (document, optional page and title) as a mutable bean that is
 * serialized with fastjson2.
 */
package com.vallezo.android.sdk.replicator.note.data.link

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.replicator.note.utils.ShapeLinkUtils
import org.apache.commons.lang3.StringUtils

data class LinkDocBean(
    var documentId: String? = null,
    var pageId: String? = null,
    var pageIndex: Int = -1,
    var title: String? = null,
    var path: String? = null
) {

    var shapeIdList: List<String>? = null

    /**
     * 清理链接对应的是哪一页文档的pageIndex字段
     */
    fun clearPage() {
        pageId = null
        pageIndex = -1
    }

    fun clearPageSelection() {
        clearPage()
    }

    @JSONField(serialize = false, deserialize = false)
    fun isLinkPageValid(): Boolean {
        // A page link counts only when pageId is non-blank and pageIndex is at least 0, which is
        // the pair that clearPage resets.
        return StringUtils.isNotBlank(pageId) && pageIndex >= 0
    }

    fun loadDisplayTitle(): String? = ShapeLinkUtils.getLinkNoteDisplayTitle(title, pageIndex)
}
