/*
 * Keeps a layout rectangle and four paddings; loadContentRect returns a padded copy without
 * changing layoutRect, so layout (0, 0, 100, 200) with applyPadding(10) gives (10, 10, 90, 190).
 */
package com.vallezo.android.sdk.genericshape

import android.graphics.RectF

class PageMargins {

    var paddingLeft = 0f
    var paddingTop = 0f
    var paddingRight = 0f
    var paddingBottom = 0f

    var layoutRect = RectF()

    var pagePaddingRect = RectF()

    var spacing: Float = 10f

    fun applyPadding(padding: Float) {
        paddingLeft = padding
        paddingTop = padding
        paddingRight = padding
        paddingBottom = padding
    }

    fun loadContentRect(): RectF {
        val rect = RectF(layoutRect)
        rect.left += paddingLeft
        rect.top += paddingTop
        rect.right -= paddingRight
        rect.bottom -= paddingBottom
        return rect
    }
}
