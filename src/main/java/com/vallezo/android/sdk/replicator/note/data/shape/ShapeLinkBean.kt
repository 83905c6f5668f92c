/*
 * Holds one link attached to a shape: a string key naming the link kind, free-text remark and
 * value, an optional linked document and an integer display style. Derived flags read key and
 * docBean, and chained setters return the bean for builder-style construction.
 */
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

    var key: String? = null
    var remark: String? = null
    var value: String? = null
    var docBean: LinkDocBean? = null
    var displayStyle: Int = DisplayStyle.ONLY_ICON

    /**
     * Returns the first id in docBean's shapeIdList, or an empty string when docBean is null or
     * the list is null or empty.
     */
    fun getFirstLinkedShapeId(): String {
        val linkDocBean = docBean ?: return ""
        return linkDocBean.shapeIdList?.firstOrNull() ?: ""
    }

    /**
     * Excluded from fastjson2 in both directions, so this computed flag is never written to or
     * read from JSON.
     */
    @get:JSONField(deserialize = false, serialize = false)
    val isLinkAudioType: Boolean
        get() {
        return ShapeLinkType.LINK_AUDIO == key
    }

    @get:JSONField(deserialize = false, serialize = false)
    val isLinkNoteType: Boolean
        get() {
        return ShapeLinkType.LINK_NOTE == key
    }

    @get:JSONField(deserialize = false, serialize = false)
    val isLinkPageType: Boolean
        get() {
        // True for a PAGE_NUMBER key, and also for a NOTE key whose docBean exists and reports
        // isLinkPageValid, so a note link can count as a page link too.
        return if (ShapeLinkType.LINK_PAGE_NUMBER == key || (isLinkNoteType && docBean != null && docBean?.isLinkPageValid() == true)) {
            true
        } else {
            false
        }
    }

    @get:JSONField(deserialize = false, serialize = false)
    val isLinkUrlType: Boolean
        get() {
        return ShapeLinkType.LINK_URL == key
    }

    @get:JSONField(deserialize = false, serialize = false)
    val isOnlyIconStyle: Boolean
        get() {
        return displayStyle == DisplayStyle.ONLY_ICON
    }

    /**
     * Renamed on the JVM so Java callers get setDisplayStyleChained returning this, next to the
     * plain property setter.
     */
    @JvmName("setDisplayStyleChained")
    fun setDisplayStyle(style: Int): ShapeLinkBean {
        displayStyle = style
        return this
    }

    @JvmName("setDocBeanChained")
    fun setDocBean(docBean: LinkDocBean?): ShapeLinkBean {
        this.docBean = docBean
        return this
    }

    @JvmName("setKeyChained")
    fun setKey(key: String?): ShapeLinkBean {
        this.key = key
        return this
    }

    @JvmName("setRemarkChained")
    fun setRemark(remark: String?): ShapeLinkBean {
        this.remark = remark
        return this
    }

    @JvmName("setValueChained")
    fun setValue(value: String?): ShapeLinkBean {
        this.value = value
        return this
    }
}
