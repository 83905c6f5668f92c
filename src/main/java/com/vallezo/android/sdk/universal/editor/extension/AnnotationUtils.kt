/*
 * Turns text region rectangles into touch points for annotations.
 */
package com.vallezo.android.sdk.universal.editor.extension

import android.graphics.RectF
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.data.TouchPointList

object AnnotationUtils {
    /**
     * Each rectangle adds its top-left corner and then its bottom-right corner, so n rectangles
     * give 2n points in that order, and an empty list gives an empty TouchPointList.
     */
    fun textRegion2TouchPointList(rectangles: List<RectF>): TouchPointList {
        val touchPointList = TouchPointList()
        rectangles.forEach {
            touchPointList.add(TouchPoint(it.left, it.top))
            touchPointList.add(TouchPoint(it.right, it.bottom))
        }
        return touchPointList
    }
}
