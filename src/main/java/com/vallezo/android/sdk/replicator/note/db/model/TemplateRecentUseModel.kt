/*
 * Holds one recently used template entry as a replicated model and converts it to and from
 * TemplateJsonBean. create builds an entry from a bean and toTemplateJsonBean goes the other way.
 * Equality and hashing use only the five content strings. Two entries that differ only in
 * sizeFormat therefore count as the same entry.
 */
package com.vallezo.android.sdk.replicator.note.db.model

import com.vallezo.android.sdk.data.common.data.TemplateJsonBean
import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel
import com.vallezo.android.sdk.replicator.note.bean.SizeFormat

class TemplateRecentUseModel : BaseReplicatorModel() {
    var contentType: String = "geo_layout"
    var contentRelativePath: String = ""
    var contentId: String = ""
    var contentPageId: String = ""
    var geoContent: String = ""
    var sizeFormat: SizeFormat = SizeFormat.A4

    /**
     * Compares contentType, contentRelativePath, contentId, contentPageId and geoContent only. It
     * does not call super, so sizeFormat and anything inherited from BaseReplicatorModel never
     * affect the result.
     */
    override fun equals(other: Any?): Boolean {
        other ?: return false
        if (this === other) return true
        if (other !is TemplateRecentUseModel) return false
        return contentType == other.contentType &&
                contentRelativePath == other.contentRelativePath &&
                contentId == other.contentId &&
                contentPageId == other.contentPageId &&
                geoContent == other.geoContent
    }

    /**
     * Combines the same five fields as equals, using the multiplier 31, so that entries equal
     * under equals always hash equally; any field added to equals must be added here too.
     */
    override fun hashCode(): Int {
        var result = contentType.hashCode()
        result = 31 * result + contentRelativePath.hashCode()
        result = 31 * result + contentId.hashCode()
        result = 31 * result + contentPageId.hashCode()
        result = 31 * result + geoContent.hashCode()
        return result
    }

    /**
     * contentId becomes uniqueId and contentRelativePath becomes relativePath. sizeFormat is not
     * written to the bean, so a value set by create does not survive the trip back.
     */
    fun toTemplateJsonBean(): TemplateJsonBean {
        val templateJsonBean = TemplateJsonBean()
        templateJsonBean.contentType = contentType
        templateJsonBean.geoContent = geoContent
        templateJsonBean.contentPageId = contentPageId
        templateJsonBean.uniqueId = contentId
        templateJsonBean.relativePath = contentRelativePath
        return templateJsonBean
    }

    companion object {
        fun create(templateJsonBean: TemplateJsonBean): TemplateRecentUseModel {
            val model = TemplateRecentUseModel()
            model.contentType = templateJsonBean.contentType
            model.contentRelativePath = templateJsonBean.relativePath
            model.contentId = templateJsonBean.uniqueId
            model.contentPageId = templateJsonBean.contentPageId
            model.geoContent = templateJsonBean.geoContent
            // The bean's sizeFormat passes through SizeFormat.safetyValueOf instead of being
            // assigned directly.
            model.sizeFormat = SizeFormat.safetyValueOf(templateJsonBean.sizeFormat)
            return model
        }
    }
}
