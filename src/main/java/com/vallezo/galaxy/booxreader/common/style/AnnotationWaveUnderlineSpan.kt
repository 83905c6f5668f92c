/*
 * Draws a wavy line behind each line of a span's text in the annotation colour. The wave is as
 * wide as the measured text from start to end, not the full line from left to right.
 */
package com.vallezo.galaxy.booxreader.common.style

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.LineBackgroundSpan

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.note.R
import com.vallezo.android.sdk.note.common.shape.`object`.AnnotationShape

class AnnotationWaveUnderlineSpan(val annotationColor: Int) : LineBackgroundSpan {
    /**
     * Stroke thickness, read once from a dimension resource when the span is built.
     */
    var width = ResManager.getDimension(R.dimen.highlight_line_stroke_width)
    /**
     * Wave length and wavyPeak are passed unchanged to AnnotationShape's wavy path builder.
     */
    var wavyLength = 12F
    var wavyPeak = ResManager.getDimension(com.vallezo.android.sdk.device.R.dimen.dp_1)
    override fun drawBackground(
        canvas: Canvas,
        paint: Paint,
        left: Int,
        right: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        lineNumber: Int
    ) {
        // The text paint is copied, so the colour, style and stroke set here do not change how the
        // text itself is drawn.
        val underPaint = Paint(paint)
        underPaint.color = annotationColor
        underPaint.style = Paint.Style.STROKE
        underPaint.strokeWidth = width.toFloat()
        // The rect runs from left to left plus this width, and from top to bottom. For example,
        // left 10 and a width of 80 give 10 to 90, whatever right is.
        val length = paint.measureText(text, start, end)
        val rect = RectF(
            left.toFloat(), top.toFloat(),
            (left + length), bottom.toFloat()
        )
        canvas.drawPath(AnnotationShape.getHorizontalWavyLinePath(rect, wavyLength, wavyPeak), underPaint)
    }
}
