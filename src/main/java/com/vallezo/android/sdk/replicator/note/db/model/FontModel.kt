/*
 * Replicated font description with download URL, MD5 and preview images, whose state field is
 * marked transient.
 */
package com.vallezo.android.sdk.replicator.note.db.model

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel

class FontModel : BaseReplicatorModel() {

    companion object {
        const val FONT_VERSION=1
    }
    @Transient
    var state: Byte = 0
    var version: Int = 0
    var name: String = ""
    var format: String = ""
    var url: String = ""
    var md5: String = ""
    var previewUrl: String = ""
    /**
     * JSON input may also supply this value under previewUrl2, and inkContentThumbnail under
     * previewUrl3.
     */
    @field:JSONField(alternateNames = ["previewUrl2"])
    var inkTitleThumbnail: String = ""
    @field:JSONField(alternateNames = ["previewUrl3"])
    var inkContentThumbnail: String = ""
}
