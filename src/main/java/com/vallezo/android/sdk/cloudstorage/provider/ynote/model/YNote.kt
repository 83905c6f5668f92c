/*
 * Holds a note's metadata, content and path, mapped from JSON by fastjson2; every field is
 * nullable.
 */
package com.vallezo.android.sdk.cloudstorage.provider.ynote.model

import com.alibaba.fastjson2.annotation.JSONField

import java.util.Date

class YNote {

    var title: String? = null
    var author: String? = null
    var source: String? = null
    var size: String? = null
    /**
     * alternateNames lets the snake_case create_time key fill this camelCase field; modify_time
     * below works the same way.
     */
    @JSONField(alternateNames = ["create_time"])
    var createTime: Date? = null
    @JSONField(alternateNames = ["modify_time"])
    var modifyTime: Date? = null
    var content: String? = null
    var path: String? = null
}
