/*
 * Turns a flat point list into rectangles, reading the points two at a time as opposite corners.
 */
package com.vallezo.android.sdk.note.common.utils

import android.graphics.RectF

import com.vallezo.android.sdk.base.data.TouchPointList

object ShapeFillUtils {

    /**
     * Points 0 and 1 form the first rect and points 2 and 3 the next. For example, 5 points give 2
     * rects and the unpaired last point is dropped. Corners are used as given, not sorted.
     */
    fun createFillRectF(touchPointList: TouchPointList): List<RectF> {
        val rectFList = mutableListOf<RectF>()
        val count = touchPointList.size
        var i = 0
        while (i < count) {
            if (i + 1 >= count) {
                break
            }
            val point1 = touchPointList[i]
            val point2 = touchPointList[i + 1]
            rectFList.add(RectF(point1.x, point1.y, point2.x, point2.y))
            i += 2
        }
        return rectFList
    }
}
