/*
 * Replicated cover description carrying orientation, size format, category, resource ids and
 * localized titles. The derived views localTitle, isLandscape, isPortrait and isOfficialSource are
 * marked with JSONField so the JSON mapping skips them. The template resource wrapper is both
 * JSONField-excluded and transient. resetRevisionId clears the revision id in place.
 */
package com.vallezo.android.sdk.replicator.note.db.model

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.base.data.Orientation
import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel
import com.vallezo.android.sdk.replicator.note.bean.TemplateResourceWrapper

class CoverModel : BaseReplicatorModel() {
    var version: Int = 0
    var title: String = ""
    var status: Int = 0
    var orientation: Int = Orientation.PORTRAIT.value
    var sizeFormat: String = "A4"
    var categoryId: String = ""
    var contentPageId: String = ""
    var resourceIdList: List<String> = mutableListOf()
    var titleList: List<TitleModel> = listOf()
    var titleResName: String = ""
    var orderIndex: Float = -1f
    var source: Int = 0
    var revisionId = ""

    /**
     * template resource info.
     */
    @JSONField(serialize = false, deserialize = false)
    @Transient
    var templateResourceWrapper: TemplateResourceWrapper = TemplateResourceWrapper().apply {
        // The templateUniqueId is computed once, when the object is constructed, from categoryId
        // and uniqueId as they are at that moment. Later assignments to either field do not update
        // it.
        templateUniqueId = TemplateResourceWrapper.generateResourceId(categoryId, uniqueId)
    }

    fun resetRevisionId() {
        revisionId = ""
    }

    /**
     * Source 0 and source 2 both count as official, so a cover for which isCloud is true also
     * passes this check.
     */
    @JSONField(serialize = false, deserialize = false)
    fun isOfficialSource(): Boolean {
        return source == 0 || source == 2
    }

    @get:JSONField(serialize = false, deserialize = false)
    val localTitle: String
        get() {
            return getLocalTitle(titleList, title)
        }

    @get:JSONField(serialize = false, deserialize = false)
    val isLandscape: Boolean
        get() = Orientation.isLandscape(orientation)

    override fun toString(): String {
        return "uniqueId:" + uniqueId + ", " +
                "orientation:" + orientation + ", " +
                "sizeFormat:" + sizeFormat + ", " +
                "templateResourceWrapper:" + templateResourceWrapper + " "
    }

    @get:JSONField(serialize = false, deserialize = false)
    val isPortrait: Boolean
        get() = Orientation.isPortrait(orientation)
}
