/*
 * Holds a notebook entry shaped like the JSON sample above, with snake_case keys mapped to
 * camelCase fields through fastjson2 alternateNames.
 */
package com.vallezo.android.sdk.cloudstorage.provider.ynote.model

import com.alibaba.fastjson2.annotation.JSONField

import java.util.Date

/**
 * {
 * "path": "/ynote/DEFAULT_NOTEBOOK",
 * "notes_num": 105,
 * "create_time": "2016-12-06 09:19:19",
 * "modify_time": "2019-01-04 20:26:25",
 * "name": "\u9ed8\u8ba4\u7b14\u8bb0\u672c"
 * }
 */
class YNoteBook {
    var path: String? = null
    var name: String? = null
    /**
     * notes_num is a JSON number in the sample, yet this field is typed String.
     */
    @JSONField(alternateNames = ["notes_num"])
    var notesNum: String? = null
    @JSONField(alternateNames = ["create_time"])
    var createTime: Date? = null
    @JSONField(alternateNames = ["modify_time"])
    var modifyTime: Date? = null
}
