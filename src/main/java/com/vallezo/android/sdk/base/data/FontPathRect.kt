/*
 * Holds a glyph's path together with its path bounds and glyph bounds.
 */
package com.vallezo.android.sdk.base.data

import android.graphics.Path
import android.graphics.RectF

data class FontPathRect(
    val path: Path,
    val pathRect: RectF,
    val glyphRect: RectF,
) {
    /**
     * Example: pathRect.left 10, glyphRect.left 2, glyphRect.right 20 give left 8, right 28; top
     * and bottom come from pathRect.
     */
    fun getFontRect(): RectF {
        return RectF().also { rect ->
            rect.left = pathRect.left - glyphRect.left
            rect.right = rect.left + glyphRect.right
            rect.top = pathRect.top
            rect.bottom = pathRect.bottom
        }
    }
}
