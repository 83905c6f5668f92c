/*
 * Describes one drive file or folder as returned in a listing, with its size, hash and timestamps.
 * A helper maps category text to a MediaCategory.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.cloudstorage.model.common.MediaCategory
import java.io.Serializable
import java.util.Date
import org.apache.commons.lang3.StringUtils

class AliYunFileInfo : AliYunFileBase(), Serializable {
    var exist = false
    var name: String? = null
    var type: String? = null
    var size: Long = 0
    var category: String? = null
    @JSONField(alternateNames = ["file_extension"])
    var fileExtension: String? = null
    @JSONField(alternateNames = ["content_hash"])
    var contentHash: String? = null
    @JSONField(alternateNames = ["parent_file_id"])
    var parentFileId: String? = null
    @JSONField(alternateNames = ["created_at"])
    var createdAt: Date? = null
    @JSONField(alternateNames = ["updated_at"])
    var updatedAt: Date? = null
    /**
     * True only when type is exactly folder; a null type gives false.
     */
    val isFolder: Boolean
        get() = StringUtils.equals(type, "folder")

    companion object {
        // Falls back to MediaCategory.Unknown when safeValueOf returns null, so callers always get
        // a non-null category.
        fun getMediaCategory(categoryName: String?): MediaCategory {
            val category = MediaCategory.safeValueOf(categoryName)
            return category ?: MediaCategory.Unknown
        }
    }
}
