package com.vallezo.android.sdk.replicator.note.data.shape

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.replicator.note.data.link.LinkDocBean

class ShapeLinkBean {
    object DisplayStyle {
        var ONLY_ICON: Int = 0
        var ICON_TITLE_UNDERLINE = 1
        var ICON_TITLE_BOX = 2
        var ICON_INVISIBLE = 3
        var ICON_DOUBLE_LINK = 4
    }

    companion object {
        const val SHAPE_TYPE_LINK = 33
    }

    private var key: String? = null
    private var remark: String? = null
    private var value: String? = null
    private var docBean: LinkDocBean? = null
    private var displayStyle: Int = DisplayStyle.ONLY_ICON

    fun getDisplayStyle(): Int {
        return displayStyle
    }

    fun getDocBean(): LinkDocBean? {
        return docBean
    }

    /**
     * Never returns null: yields "" when there is no doc bean or its shape id list is null or
     * empty.
     */
    fun getFirstLinkedShapeId(): String {
        val linkDocBean = getDocBean() ?: return ""
        return linkDocBean.shapeIdList?.firstOrNull() ?: ""
    }

    fun getKey(): String? {
        return key
    }

    fun getRemark(): String? {
        return remark
    }

    fun getValue(): String? {
        return value
    }

    /**
     * Derived from key, so fastjson2 skips it on both write and read; it is never stored as its
     * own JSON field.
     */
    @JSONField(deserialize = false, serialize = false)
    fun isLinkAudioType(): Boolean {
        return ShapeLinkType.LINK_AUDIO == key
    }

    @JSONField(deserialize = false, serialize = false)
    fun isLinkNoteType(): Boolean {
        return ShapeLinkType.LINK_NOTE == key
    }

    /**
     * True for a PAGE_NUMBER key, or for a NOTE link whose doc bean reports a valid page, so one
     * link can be both note and page type.
     */
    @JSONField(deserialize = false, serialize = false)
    fun isLinkPageType(): Boolean {
        return if (ShapeLinkType.LINK_PAGE_NUMBER == key || (isLinkNoteType() && getDocBean() != null && getDocBean()?.isLinkPageValid() == true)) {
            true
        } else {
            false
        }
    }

    @JSONField(deserialize = false, serialize = false)
    fun isLinkUrlType(): Boolean {
        return ShapeLinkType.LINK_URL == key
    }

    @JSONField(deserialize = false, serialize = false)
    fun isOnlyIconStyle(): Boolean {
        return displayStyle == DisplayStyle.ONLY_ICON
    }

    /**
     * Setters return this so calls can be chained while building a link.
     */
    fun setDisplayStyle(style: Int): ShapeLinkBean {
        displayStyle = style
        return this
    }

    fun setDocBean(docBean: LinkDocBean?): ShapeLinkBean {
        this.docBean = docBean
        return this
    }

    fun setKey(key: String?): ShapeLinkBean {
        this.key = key
        return this
    }

    fun setRemark(remark: String?): ShapeLinkBean {
        this.remark = remark
        return this
    }

    fun setValue(value: String?): ShapeLinkBean {
        this.value = value
        return this
    }
}
