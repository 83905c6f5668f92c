/*
 * Finds the horizontal slice of the view that a touch x falls in, so that column searches stay
 * within one column of a multi-column layout.
 */
package com.vallezo.android.sdk.reader.cbox.selection

import android.graphics.RectF

import com.vallezo.android.sdk.base.data.Size

object CBoxPageViewUtils {

    /**
     * 判断点在第一列还是第二列
     */
    fun getPageViewSize(x: Float, viewSize: Size, columnCount: Int) =
        if (columnCount == 1) {
            RectF(0f, 0f, viewSize.width.toFloat(), viewSize.height.toFloat())
        } else {
            // Width 1000 with 2 columns gives 500, so x 700 yields RectF(500, 0, 1000, h); with
            // more columns, any x past the first column gets everything to its right.
            val columnWidth = viewSize.width.toFloat() / columnCount
            if (x < columnWidth) {
                RectF(0f, 0f, columnWidth, viewSize.height.toFloat())
            } else {
                RectF(columnWidth, 0f, viewSize.width.toFloat(), viewSize.height.toFloat())
            }
        }
}
