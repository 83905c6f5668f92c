package com.vallezo.android.sdk.universal.editor.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.view.View

/**
 * Marks the region of an editor that a dragged item would drop into: a light fill with a dashed
 * border along the view's bounds. It only draws; it takes no touches.
 */
class EditorHighlightView(context: Context) : View(context) {
    private val borderWidth = 2f * resources.displayMetrics.density

    private val fillPaint = Paint().apply {
        style = Paint.Style.FILL
        color = Color.argb(0x33, 0, 0, 0)
    }

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.BLACK
        strokeWidth = borderWidth
        pathEffect = DashPathEffect(floatArrayOf(borderWidth * 4, borderWidth * 2), 0f)
    }

    init {
        isClickable = false
        isFocusable = false
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = borderWidth / 2
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), fillPaint)
        canvas.drawRect(inset, inset, width - inset, height - inset, borderPaint)
    }
}
