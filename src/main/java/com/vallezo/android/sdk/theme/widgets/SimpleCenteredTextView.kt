/*
 * Draws plain, non-empty text with vertically centred gravity directly on the canvas as one
 * string, at a baseline that centres the font's ascent-to-descent box in the view height. All
 * other text uses the normal TextView drawing.
 */
package com.vallezo.android.sdk.theme.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.Spannable
import android.util.AttributeSet
import com.vallezo.android.sdk.base.extension.isHorizontalCenter
import com.vallezo.android.sdk.base.extension.isVerticalCenter

class SimpleCenteredTextView  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TintTextView(context, attrs, defStyle) {


    private fun drawCenteredText(canvas: Canvas, text: String) {
        val textBounds = Rect()
        val paint = this.paint
        paint.color = currentTextColor
        paint.getTextBounds(text, 0, text.length, textBounds)
        val fontMetrics: Paint.FontMetrics = paint.fontMetrics

        var textX: Float = paddingLeft.toFloat()
        if (isHorizontalCenter()) {
            // Half the width left inside the padding, computed in integer arithmetic, shifts the
            // text right when the gravity is horizontally centred.
            textX += (width - paddingLeft - paddingRight -textBounds.width())/2
        }

        // ascent is negative, so subtracting it moves from the top of the centred box down to the
        // baseline.
        val textY = (height - (fontMetrics.descent - fontMetrics.ascent)) / 2 - fontMetrics.ascent

        canvas.drawText(text, textX, textY, paint)
    }

    override fun onDraw(canvas: Canvas) {
        if (text !is Spannable && text.isNotEmpty() && isVerticalCenter()) {
            drawCenteredText(canvas, text.toString())
        } else {
            super.onDraw(canvas)
        }
    }
}
