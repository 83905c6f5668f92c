/*
 * Replicated record of a link that points to a document, note or other target. It holds the target
 * document, page and object ids, the page index, a display style, a status and a bounding rect.
 * The rect accessors and the isEnabled and isOnlyIconStyle checks are marked so that fastjson2
 * neither serializes nor deserializes them. create copies the target fields from a LinkDocBean,
 * and a null bean gives a blank model.
 */
package com.vallezo.android.sdk.replicator.note.db.model

import android.graphics.RectF
import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel
import com.vallezo.android.sdk.replicator.note.data.link.LinkDocBean
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeLinkBean
import com.vallezo.android.sdk.replicator.note.utils.ShapeLinkUtils
import org.apache.commons.lang3.StringUtils

class LinkModel : BaseReplicatorModel() {
    var userId: String? = null
    var title: String? = null
    var path: String? = null
    var content: String? = null
    var remark: String? = null
    var extra: String? = null
    var type: String = "DOCUMENT"
    var status: Int = LinkStatus.LINK_ENABLED
    var displayStyle: Int = ShapeLinkBean.DisplayStyle.ONLY_ICON
    var targetPageId: String? = null
    var targetDocId: String? = null
    var targetObjId: String = ""
    var pageUniqueId: String? = null
    var targetPageIndex: Int = 0
    var revisionId: String? = null
    var documentId: String? = null
    var boundingRect: RectF? = null

    object LinkStatus {
        const val LINK_ENABLED = 0
        const val LINK_FORCE_REMOVED = 1
        const val LINK_REMOVED = 2
    }

    fun clearRevisionId() {
        this.revisionId = null
    }

    @JSONField(deserialize = false, serialize = false)
    fun getLinkRect(): RectF? {
        return boundingRect
    }

    @JSONField(deserialize = false, serialize = false)
    fun setLinkRect(linkRect: RectF?): LinkModel {
        boundingRect = linkRect
        return this
    }

    @get:JSONField(deserialize = false, serialize = false)
    val isEnabled: Boolean
        get() {
        return status == LinkStatus.LINK_ENABLED
    }

    @JSONField(deserialize = false, serialize = false)
    fun isOnlyIconStyle(): Boolean {
        return displayStyle == ShapeLinkBean.DisplayStyle.ONLY_ICON
    }

    /**
     * A non-blank remark always wins, and a remark of only spaces falls through. NOTE and DOCUMENT
     * links build their title from title and targetPageIndex, and any other type shows content.
     */
    fun loadDisplayTitle(): String? {
        return when {
            StringUtils.isNotBlank(remark) -> remark
            (type == "NOTE" || type == "DOCUMENT" ) ->  ShapeLinkUtils.getLinkNoteDisplayTitle(title, targetPageIndex)
            else -> content
        }
    }

    companion object {
        fun create(linkDocBean: LinkDocBean?): LinkModel {
            return if (linkDocBean == null) {
                LinkModel()
            } else {
                LinkModel().apply {
                    targetDocId = linkDocBean.documentId
                    targetPageId = linkDocBean.pageId
                    targetPageIndex = linkDocBean.pageIndex
                    title = linkDocBean.title
                    path = linkDocBean.path
                }
            }
        }
    }
}
