/*
 * Dims the whole canvas with a mask colour and clears one rectangle out of it, so only that area
 * is left uncovered. Callers give the bounds, either as a Rect or as a RectF rounded outward, and
 * the highlight rectangle. Each highlight change calls invalidateSelf, so the next draw uses the
 * new area. Alpha and colour filter requests are ignored.
 */
package com.vallezo.android.sdk.ui

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.vallezo.android.sdk.base.utils.ResManager

public class HighlightMaskDrawable:Drawable(){

    private val maskColor = ResManager.getColor(com.vallezo.android.sdk.base.R.color.black_percent_70)
    private val highlightRect = RectF()
    private val fillPaint =Paint()
    private val clearPaint  = Paint()
    init {
        fillPaint.setColor(0xffffffff.toInt())
        fillPaint.setStyle(Paint.Style.FILL)
        fillPaint.setAntiAlias(true);

        clearPaint.setColor(0xffffffff.toInt())
        // CLEAR sets every pixel it covers to fully transparent, so the white colour set above has
        // no effect on the result.
        clearPaint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.CLEAR))
        clearPaint.setAntiAlias(true);

    }

    /**
     * Copies the values into the existing field, so later changes to the caller's RectF do not
     * move the cutout until this is called again.
     */
    fun setHighlightRect(rect: RectF){
        this.highlightRect.set(rect)
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        // The mask is painted first, so the cleared rectangle that follows removes part of it
        // rather than being painted over.
        canvas.drawColor(maskColor)
        // Punch the highlight area out of the dimmed mask
        canvas.drawRect(highlightRect,clearPaint)
    }

    override fun setAlpha(alpha: Int) {

    }

    fun setBounds(rect: RectF) {
        val outRect = Rect();
        // roundOut takes the floor of left and top and the ceiling of right and bottom. For
        // example, (0.5, 0.5, 10.2, 10.2) becomes (0, 0, 11, 11), so the bounds never shrink below
        // the float area.
        rect.roundOut(outRect)
        setBounds(outRect)
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSPARENT
    }


}
