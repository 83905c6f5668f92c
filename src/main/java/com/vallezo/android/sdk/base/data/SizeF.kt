/*
 * SizeF holds a float width and height and can scale them down to fit within a maximum Size,
 * keeping the aspect ratio. The maximum's sides are swapped to match this size's orientation.
 */
package com.vallezo.android.sdk.base.data

import android.graphics.RectF

data class SizeF(
        var width: Float = 0f,
        var height: Float = 0f
) {
    val isVertical: Boolean get() = height > width

    fun ratioPageSize(maxPageSize:Size): RectF {
        // The size is returned unscaled when the limit's larger side exceeds this size's larger
        // side, or when maxPageSize.isEmpty is true.
        if(maxPageSize.width.coerceAtLeast(maxPageSize.height) > width.coerceAtLeast(height) || maxPageSize.isEmpty){
            return RectF(0f, 0f, width, height)
        }

        val maxWidth: Int
        val maxHeight: Int
        if (isVertical) {
            maxWidth = maxPageSize.width
            maxHeight = maxPageSize.height
        } else {
            maxWidth = maxPageSize.height
            maxHeight = maxPageSize.width
        }
        // Example: 3000x2000 is landscape, so a 1000x1500 limit becomes 1500 by 1000. The scale is
        // max(2, 2) = 2, giving 1500x1000.
        val scale = (width / maxWidth).coerceAtLeast(height / maxHeight)
        return RectF(0f, 0f, width / scale, height / scale)
    }
}
