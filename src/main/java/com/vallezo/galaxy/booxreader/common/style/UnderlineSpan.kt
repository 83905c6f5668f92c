/*
 * Draws a straight line at the bottom edge of each text line in the annotation colour. The line is
 * as long as the measured text from start to end.
 */
package com.vallezo.galaxy.booxreader.common.style

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.LineBackgroundSpan

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.note.R

class UnderlineSpan(val annotationColor: Int) : LineBackgroundSpan {
    var width =
        ResManager.getDimension(R.dimen.highlight_line_stroke_width)

    override fun drawBackground(
        canvas: Canvas, paint: Paint,
        left: Int, right: Int,
        top: Int, baseline: Int,
        bottom: Int, text: CharSequence,
        start: Int, end: Int,
        lineNumber: Int
    ) {
        // The text paint is copied, so the stroke settings do not leak into text drawing.
        val underPaint = Paint(paint)
        underPaint.color = annotationColor
        underPaint.style = Paint.Style.STROKE
        underPaint.strokeWidth = width.toFloat()
        val length = paint.measureText(text, start, end)
        // For example, left 0, a measured width of 120 and bottom 40 draw from (0,40) to (120,40).
        canvas.drawLine(
            left.toFloat(), bottom.toFloat(),
            (left + length), bottom.toFloat(), underPaint
        )
    }
}
