/*
 * Holds a box as an origin plus a size.
 */
package com.vallezo.android.sdk.hwr.data.bean

import android.graphics.RectF

class HWRBoundBox {
    var x = 0f

    var y = 0f

    var width = 0f

    var height = 0f

    fun emptyRectF(): RectF {
        return RectF()
    }

    fun toRectF(): RectF {
        // For example, x=10 and width=5 give left 10 and right 15.
        return RectF(x, y, x + width, y + height)
    }
}
