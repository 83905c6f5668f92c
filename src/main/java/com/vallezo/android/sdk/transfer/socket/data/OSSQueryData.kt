/*
 * Serializable OSS file query holding a file key, a path and a download flag, plus result-code
 * fields from ResultCode.
 */
package com.vallezo.android.sdk.transfer.socket.data

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.common.data.ResultCode

data class OSSQueryData(
    var ossFileKey: String? = null,
    var path: String? = null,
    var download: Boolean? = false
) : ResultCode() {
    /**
     * Excluded from JSON in both directions because it is derived from path.
     */
    @get:JSONField(deserialize = false, serialize = false)
    val fileNameFromPath: String
        get() {
            val fileExtension = FileUtils.getFileExtension(path)
            val fileBaseName = FileUtils.getFileBaseName(path)
            // Joins the base name and extension with a dot, e.g. base a and extension txt give
            // a.txt; an empty extension gives just a.
            return if (fileExtension.isNullOrEmpty()) fileBaseName else "$fileBaseName.$fileExtension"
        }
}
