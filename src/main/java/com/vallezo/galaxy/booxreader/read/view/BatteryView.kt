/*
 * Draws a battery icon: a rounded outline, a short terminal line to its right, and an inner bar
 * whose width follows the charge level. The shapes are fixed in a 24x14 design space, and
 * updateGeometry rescales them to the view's size on each size change. onDraw only paints those
 * cached scaled shapes, so the geometry must be set before drawing shows anything. Colors come
 * from styled attributes as resource ids that are resolved through the theme, and tint() resolves
 * them again after a theme change.
 */
package com.vallezo.galaxy.booxreader.read.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.theme.widgets.Tintable
import com.vallezo.galaxy.booxreader.R
import kotlin.math.min

class BatteryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), Tintable {

    // Shapes below are given in a 24x14 design space and scaled to the view size.
    private val batteryWidth = 24f
    private val batteryHeight = 14f

    /**
     * Body outline in design units. At scale 2 its left edge lands at 5.2 px.
     */
    private val bodyBounds = RectF(2.6f, 2.81f, 19.5053f, 11.18895f)
    /**
     * Each pair is the (x, y) end of a vertical segment drawn past the body's right edge as the
     * terminal.
     */
    private val terminalTop = 21.5053f to 5.10498f
    private val terminalBottom = 21.5053f to 8.89445f
    /**
     * Area that the fill bar grows across, from left to right.
     */
    private val innerBounds = RectF(4.34727f, 4.75772f, 17.7053f, 9.24193f)

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.BLACK
    }

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.BLACK
        strokeWidth = 0.8f
    }

    /**
     * These objects are reused across size changes through set and reset, not reallocated.
     */
    private var scaledBody = RectF()
    private var scaledInner = RectF()
    private var terminalPath = Path()

    /**
     * Until the view first has a non-empty size, the scales stay at 1 and the scaled shapes stay
     * empty.
     */
    private var scaleX = 1f
    private var scaleY = 1f

    private var fillColorRes = Color.BLACK
    private var strokeColorRes = Color.BLACK

    /**
     * Charge in percent. Setting it clamps the value to 0..100 and redraws, and assigning the
     * current value again does nothing.
     */
    var batteryLevel: Float = 100f
        set(value) {
            if (value == field) return
            field = value.coerceIn(0f, 100f)
            invalidate()
        }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.BatteryView, defStyleAttr, 0)
        try {
            fillColorRes = a.getResourceId(R.styleable.BatteryView_batteryFillColor, Color.BLACK)
            strokeColorRes = a.getResourceId(R.styleable.BatteryView_batteryStrokeColor, Color.BLACK)
            applyColors()
            // Clamped here as well as in the setter, and defaults to full.
            batteryLevel = a.getFloat(R.styleable.BatteryView_batteryLevel, 100f).coerceIn(0f, 100f)
        } finally {
            a.recycle()
        }
    }

    private fun applyColors() {
        fillPaint.color = ThemeUtils.getColorById(fillColorRes)
        strokePaint.color = ThemeUtils.getColorById(strokeColorRes)
    }

    /**
     * Prefers 24x14 px. Under AT_MOST with 20 available it takes 20, EXACTLY takes the given size,
     * and any other mode falls back to 24 or 14.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val desiredWidth = batteryWidth.toInt()
        val desiredHeight = batteryHeight.toInt()

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        val finalWidth = when (widthMode) {
            MeasureSpec.EXACTLY -> widthSize
            MeasureSpec.AT_MOST -> min(desiredWidth, widthSize)
            else -> desiredWidth
        }

        val finalHeight = when (heightMode) {
            MeasureSpec.EXACTLY -> heightSize
            MeasureSpec.AT_MOST -> min(desiredHeight, heightSize)
            else -> desiredHeight
        }

        setMeasuredDimension(finalWidth, finalHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateGeometry()
    }

    private fun updateGeometry() {
        val availableWidth = width.toFloat()
        val availableHeight = height.toFloat()
        // A zero-size layout keeps the previous scales and shapes.
        if (availableWidth <= 0f || availableHeight <= 0f) return

        // The axes scale independently, so a view that is not 24:14 stretches the icon. For
        // example, 48x14 gives scaleX 2 and scaleY 1.
        scaleX = availableWidth / batteryWidth
        scaleY = availableHeight / batteryHeight

        scaledBody.set(
            bodyBounds.left * scaleX,
            bodyBounds.top * scaleY,
            bodyBounds.right * scaleX,
            bodyBounds.bottom * scaleY
        )

        terminalPath.reset()
        terminalPath.moveTo(terminalTop.first * scaleX, terminalTop.second * scaleY)
        terminalPath.lineTo(terminalBottom.first * scaleX, terminalBottom.second * scaleY)

        scaledInner.set(
            innerBounds.left * scaleX,
            innerBounds.top * scaleY,
            innerBounds.right * scaleX,
            innerBounds.bottom * scaleY
        )

        // Keeps the 0.8-unit stroke proportional by using the smaller axis, so 48x28 gives 1.6 px.
        strokePaint.strokeWidth = 0.8f * min(scaleX, scaleY)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The corner radius is 1.4 design units on the smaller axis, which is 2.8 px at scale 2.
        val corner = min(scaleX, scaleY) * 1.4f
        canvas.drawRoundRect(scaledBody, corner, corner, strokePaint)
        canvas.drawPath(terminalPath, strokePaint)

        val levelRatio = batteryLevel / 100f
        // The bar grows with the level. At level 25 and an inner width of 26.7 px it ends about
        // 6.7 px right of its left edge, and at 0 it has zero width.
        val fillRight = scaledInner.left + (scaledInner.right - scaledInner.left) * levelRatio
        canvas.drawRect(
            RectF(scaledInner.left, scaledInner.top, fillRight, scaledInner.bottom),
            fillPaint
        )
    }

    /**
     * Takes a color value, not a resource id. A later tint() replaces it with the themed color.
     */
    fun setFillColor(color: Int) {
        fillPaint.color = color
        invalidate()
    }

    fun setStrokeColor(color: Int) {
        strokePaint.color = color
        invalidate()
    }

    /**
     * Resolves both stored resource ids again against the current theme.
     */
    override fun tint() {
        applyColors()
        invalidate()
    }
}
