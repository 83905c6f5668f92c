/*
 * Carries the result of one pass: a success flag, an optional exception, a converted result or
 * gesture, plus region, matrix, transform and an item-id map. outputType is meant to hold one of
 * the three companion constants.
 */
package com.vallezo.android.sdk.hwr.data.bean

import android.graphics.Matrix
import android.graphics.RectF

import com.vallezo.android.sdk.hwr.utils.HWRTransform

/**
 * HWR渲染结果数据
 *
 */
class HWROutput {

    var success = true
    var outputType = 0
    var exception: HWRException? = null
    var result: HWRConvertBean? = null
    var region = RectF()
    var pointMatrix = Matrix()
    var resultJson: String? = null
    var transform: HWRTransform? = null
    var gesture: HWRGestureWithContext? = null
    // multi modify
    var itemIdMap: MutableMap<String, String> = LinkedHashMap()
    val sourceShapes = arrayListOf<Any>()

    companion object {

        const val HWR_OUTPUT_RESULT = 0
        const val HWR_OUTPUT_GESTURE = 1
        const val HWR_OUTPUT_ITEM_ID_MAP = 2

        // Shared instance with mutable fields, so a write through it reaches every user.
        val empty = HWROutput()
    }

}
