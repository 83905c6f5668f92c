/*
 * A list of glyph path rects whose union is built by collecting each entry's font rect and passing
 * them to RectUtils.union.
 */
package com.vallezo.android.sdk.base.data

import android.graphics.RectF

import com.vallezo.android.sdk.base.utils.RectUtils

class FontPathRectList: ArrayList<FontPathRect>() {
    fun getUnionRect(): RectF {
        // Presized to the list size so adding every entry needs no regrowth.
        val rects = ArrayList<RectF>(size)
        forEach { fontPathRect ->
            rects.add(fontPathRect.getFontRect())
        }
        return RectUtils.union(rects)
    }
}
