/*
 * Cursor position and size stored as four floats, turned into an Android RectF on request.
 */
package com.vallezo.android.sdk.textbox.data

import android.content.Context
import android.graphics.RectF
import com.vallezo.android.sdk.note.common.utils.TextRenderUtil

data class EditorCursor(val x: Float, val y: Float, val width: Float, val height: Float) {
    fun getBoundingRect(context: Context): RectF {
        val left = TextRenderUtil.revertRenderSize(context, x)
        val top = TextRenderUtil.revertRenderSize(context, y)
        val width = TextRenderUtil.revertRenderSize(context, width)
        val height = TextRenderUtil.revertRenderSize(context, height)
        // Right and bottom are the converted left and top plus the converted width and height; for
        // example, left 10 and width 5 give right 15.
        return RectF(left, top, left + width, top + height)
    }
}
