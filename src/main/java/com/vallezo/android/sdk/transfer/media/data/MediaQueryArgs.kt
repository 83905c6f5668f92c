/*
 * Carries the query arguments for a media listing: category, directory, a file-only flag and a
 * derived cache key.
 */
package com.vallezo.android.sdk.transfer.media.data

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.cloudstorage.model.common.MediaCategory
import com.vallezo.android.sdk.transfer.common.data.BaseQueryArgs

class MediaQueryArgs : BaseQueryArgs() {
    var dir: String? = null
    var mediaType: MediaCategory = MediaCategory.Image
    var onlyFile: Boolean = true

    /**
     * Left out of JSON. Offset and limit are not in the key, so every page of the same query
     * shares one key.
     */
    @get:JSONField(deserialize = false, serialize = false)
    val cacheKey: String get() = "$mediaType,$dir,$search,$sortBy,$sortOrder"
}
