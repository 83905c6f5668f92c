/*
 * A recognized word as read by fastjson2, where the JSONField annotations map hyphenated JSON keys
 * like bounding-box, first-char and last-char onto these properties.
 */
package com.vallezo.android.sdk.hwr.data.bean

import com.alibaba.fastjson2.annotation.JSONField
import java.util.ArrayList

class HWRWord {
    var label : String = ""

    var candidates : List<String> = ArrayList()

    @JSONField(name = "bounding-box")
    var boundBox : HWRBoundBox? = null

    @JSONField(name = "first-char")
    var firstChar : Int = 0

    @JSONField(name = "last-char")
    var lastChar : Int = 0

    var items : List<HWRItem> = ArrayList()
}
