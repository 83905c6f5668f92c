/*
 * Draws the rotation handle icon, a themed drawable turned into a square bitmap of
 * rotationPointSize, placed around a given point.
 */
package com.vallezo.android.sdk.universal.editor.display

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.expand
import com.vallezo.android.sdk.base.extension.toBitmap
import com.vallezo.android.sdk.base.utils.RectUtils
import com.vallezo.android.sdk.universal.R
import com.vallezo.android.sdk.universal.theme.UniversalThemeUtils

internal class RotationHandleRender {

    private val paint = Paint().also {
        it.style = Paint.Style.FILL
        it.color = Color.WHITE
    }

    /**
     * A new bitmap is made on every call; it is null when the theme gives no drawable, and then
     * nothing is drawn.
     */
    private fun createRotationHandleBitmap(): Bitmap? {
        val drawable = UniversalThemeUtils.getDrawable(R.drawable.ic_selection_rotation)
        return drawable?.toBitmap(rotationPointSize.toInt(), rotationPointSize.toInt())
    }

    fun drawRotationHandle(canvas: Canvas, point: TouchPoint) {
        val handleBitmap = createRotationHandleBitmap() ?: return
        // The empty rect is translated to point and expanded by half the icon size, giving an
        // icon-sized square around point whose top-left is where the bitmap goes.
        val dstRect = RectF().also {
            RectUtils.translate(it, point.x, point.y)
            it.expand(rotationPointSize / 2)
        }
        canvas.drawBitmap(handleBitmap, dstRect.left, dstRect.top, paint)
    }

}
