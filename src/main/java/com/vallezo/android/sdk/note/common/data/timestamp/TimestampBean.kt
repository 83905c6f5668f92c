/*
 * Holds a date pattern and the last text formatted from it; update renders the current time
 * through TimestampFormat.
 */
package com.vallezo.android.sdk.note.common.data.timestamp

import com.alibaba.fastjson2.annotation.JSONCreator
import com.vallezo.android.sdk.base.utils.ResManager
import java.util.Date

class TimestampBean {
    var preFormatStr: String? = null
    var formattedStr: String? = null
    var isChecked = false

    /**
     * No-argument constructor marked for fastjson2 to build instances when deserializing.
     */
    @JSONCreator
    constructor()

    constructor(preFormatStrId: Int) {
        preFormatStr = ResManager.getString(preFormatStrId)
    }

    /**
     * Copies both strings only; isChecked keeps its default false in the copy.
     */
    fun createCopy(): TimestampBean {
        val copy = TimestampBean()
        copy.preFormatStr = preFormatStr
        copy.formattedStr = formattedStr
        return copy
    }

    override fun toString(): String {
        return "TimestampBean{" +
                "preFormatStr='" + preFormatStr + '\'' +
                ", formattedStr='" + formattedStr + '\'' +
                ", isChecked=" + isChecked +
                '}'
    }

    /**
     * Formats the current time with preFormatStr as the pattern, stores the result and returns it.
     */
    fun update(): String? {
        this.formattedStr = TimestampFormat(preFormatStr).format(Date())
        return this.formattedStr
    }
}
