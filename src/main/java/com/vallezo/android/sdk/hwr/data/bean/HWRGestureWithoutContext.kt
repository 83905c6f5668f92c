/*
 * Describes a gesture recognized without context, made of a direction or shape type string and a
 * bounding box read from the "bounding-box" JSON key.
 */
package com.vallezo.android.sdk.hwr.data.bean

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.data.utils.JSONUtils

class HWRGestureWithoutContext {

    companion object {
        const val GESTURE_NONE = "none"
        const val GESTURE_LEFT_RIGHT = "left-right"
        const val GESTURE_RIGHT_LEFT = "right-left"
        const val GESTURE_BOTTOM_TOP = "bottom-top"
        const val GESTURE_TOP_BOTTOM = "top-bottom"
        const val GESTURE_SURROUND = "surround"
        const val GESTURE_SCRATCH = "scratch"
    }

    @JSONField(name = "bounding-box")
    var boundBox: HWRBoundBox? = null
    /**
     * This defaults to GESTURE_NONE, so isNone is true until parsing or a caller sets another
     * type.
     */
    var type = GESTURE_NONE

    val isNone: Boolean
        get() = type == GESTURE_NONE

    override fun toString(): String {
        return JSONUtils.toPrettyJson(this)
    }
}
