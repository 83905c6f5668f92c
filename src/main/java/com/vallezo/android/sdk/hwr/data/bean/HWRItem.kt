/*
 * Describes one item of a recognition result with a type, an id, a text timestamp and two float
 * arrays whose first and last values are cached in start and end fields. The arrays are left out
 * of fastjson2 serialization, so toString shows only the cached endpoints.
 */
package com.vallezo.android.sdk.hwr.data.bean

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.data.utils.JSONUtils

/**
 * HWR识别结果返回Item结构
 */
class HWRItem {

    companion object {
        const val TYPE_NONE = "none"

        const val TYPE_ARC = "arc"
        const val TYPE_LINE = "line"
        const val TYPE_GLYPH = "glyph"
        const val TYPE_STROKE = "stroke"

    }

    var id: String? = null
    var type = TYPE_NONE
    var timestamp: String? = null
    @JSONField(serialize = false)
    var x: FloatArray? = null
    @JSONField(serialize = false)
    var y: FloatArray? = null

    var startX = 0f
    var startY = 0f
    var endX = 0f
    var endY = 0f

    val isStroke: Boolean get() = type == TYPE_STROKE

    /**
     * Throws on an empty array because index 0 is read; the array is kept by reference, not
     * duplicated.
     */
    fun setXArray(x: FloatArray) {
        this.x = x
        startX = x[0]
        endX = x[x.size - 1]
    }

    fun setYArray(y: FloatArray) {
        this.y = y
        startY = y[0]
        endY = y[y.size - 1]
    }

    /**
     * Throws if timestamp is null, because of the !! operator.
     */
    @get:JSONField(serialize = false)
    val timestampMillis: Long
        get() = DateTimeUtil.parse(timestamp!!, DateTimeUtil.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSS"), "GMT")

    override fun toString(): String {
        return JSONUtils.toPrettyJson(this)
    }
}
