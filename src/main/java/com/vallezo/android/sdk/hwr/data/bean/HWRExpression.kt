/*
 * Holds one recognized expression parsed from JSON, with its bounding box under the "bounding-box"
 * key.
 */
package com.vallezo.android.sdk.hwr.data.bean

import android.graphics.RectF
import com.alibaba.fastjson2.annotation.JSONField

class HWRExpression {
    var type: String? = null
    var label: String? = null
    var value: Int = 0

    @JSONField(name = "bounding-box")
    var boundBox: HWRBoundBox? = null
    var range: String? = null
    var items: List<HWRItem>? = null

    var candidates: MutableList<String>? = null

    /**
     * This returns an empty RectF rather than null when there is no box.
     */
    fun toRectF(): RectF? {
        if (boundBox == null) {
            return RectF()
        }
        return boundBox!!.toRectF()
    }
}
