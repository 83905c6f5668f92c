/*
 * Seek bar that draws a tick and an optional centred label under each integer position, in the
 * space reserved by bottom padding. setEntries stores one entry per position, measures the tallest
 * label and redraws. onDraw lets the bar draw itself, then drawSteps places the ticks using
 * stepPosition, which maps a position linearly across the padded track. The current progress gets
 * a longer, thicker tick in selectedColor, and tint refreshes the line and label colour from its
 * resource id.
 */
package com.vallezo.galaxy.booxreader.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import androidx.annotation.ColorRes
import com.vallezo.android.sdk.base.extension.isNotEmpty
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.extension.safeDivide
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.theme.widgets.TintSeekBar
import com.vallezo.galaxy.booxreader.R

class StepSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : TintSeekBar(context, attrs, defStyleAttr) {

    /**
     * Tallest label among named entries, or 0 if none. It sets how much of stepHeight is left for
     * ticks.
     */
    private var maxTextHeight = 0
    private var halfTextHeight = 0
    private val entries = mutableListOf<StepEntry<*>>()
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private var lineColor = Color.BLACK
    @ColorRes
    private var lineColorResId = R.color.black_38

    private var selectedColor = Color.RED

    // that share with step entity
    private var lineWidth: Int = ResManager.getDimensionPixelSize(R.dimen.dp_0_5)
    private var textSize: Int = ResManager.getDimensionPixelSize(R.dimen.sp_10)
    /**
     * Vertical space for ticks plus labels. The default of 0 makes drawSteps draw nothing.
     */
    private var stepHeight: Int = 0

    init {
        context.obtainStyledAttributes(attrs, R.styleable.StepSeekBar, defStyleAttr, defStyleAttr).apply {
            try {
                lineColorResId = getResourceId(R.styleable.StepSeekBar_lineColor, R.color.black_38)
                lineColor = ThemeUtils.getColorById(lineColorResId)
                selectedColor = getColor(R.styleable.StepSeekBar_selectedColor, Color.RED)
                stepHeight = getDimensionPixelSize(R.styleable.StepSeekBar_stepHeight, 0)
                lineWidth = getDimensionPixelSize(R.styleable.StepSeekBar_textSize, lineWidth)
                textSize = getDimensionPixelSize(R.styleable.StepSeekBar_textSize, textSize)
                linePaint.strokeWidth = lineWidth.toFloat()
                textPaint.textSize = textSize.toFloat()
                textPaint.color = lineColor
            } finally {
                recycle()
            }
        }
    }

    private fun updateTextMetrics() {
        maxTextHeight = 0
        entries.forEach {
            if (it.name.isNotEmpty()) {
                val rect = Rect()
                // getTextBounds gives the height of the drawn glyphs, not the font's line height.
                textPaint.getTextBounds(it.name, 0, it.name.length, rect)
                maxTextHeight = maxTextHeight.coerceAtLeast(rect.height())
            }
        }
        halfTextHeight = maxTextHeight / 2
    }


    private fun drawSteps(canvas: Canvas) {
        if (entries.isEmpty()) {
            return
        }
        val paddingB = paddingBottom
        // Ticks need the bottom padding to hold stepHeight. stepHeight must also exceed two label
        // heights so that some tick length remains.
        if (paddingB < stepHeight || stepHeight <= maxTextHeight * 2) {
            return
        }
        // Draws only when there is exactly one entry per integer from min to max, so each entry
        // lines up with a position.
        if (entries.size == max - min + 1) {
            val boundY = measuredHeight.toFloat()
            // With stepHeight 40 and maxTextHeight 10, stepHalfH is 10. Long ticks then span
            // startY to startY+20, short ones startY+10 to startY+20, and the label baseline sits
            // at startY+35.
            val stepHalfH: Float = ((stepHeight - 2 * maxTextHeight) / 2f)
            val startY: Float = boundY - paddingB
            val shortEndY: Float = startY + stepHalfH
            val longEndY: Float = startY + stepHalfH * 2
            val textY: Float = boundY - paddingB + stepHalfH * 2 + halfTextHeight + maxTextHeight
            entries.forEachIndexed { index, stepEntry ->
                val x = stepPosition(index).toFloat()
                // The selected step's tick is drawn full length and one pixel thicker, whatever
                // its type.
                if (index == progress) {
                    linePaint.color = selectedColor
                    linePaint.strokeWidth = lineWidth.toFloat() + 1
                    canvas.drawLine(x, startY, x, longEndY, linePaint)
                } else {
                    linePaint.color = lineColor
                    linePaint.strokeWidth = lineWidth.toFloat()
                    when (stepEntry.type) {
                        StepType.LONG -> canvas.drawLine(x, startY, x, longEndY, linePaint)
                        else -> canvas.drawLine(x, shortEndY, x, longEndY, linePaint)
                    }
                }
                if (stepEntry.name.isNotEmpty()) {
                    val letterWidth = textPaint.measureText(stepEntry.name)
                    // Shifts the label left by half its measured width so it is centred on the
                    // tick.
                    canvas.drawText(stepEntry.name, x - letterWidth / 2, textY, textPaint)
                }
            }
        }
    }

    private fun stepPosition(progress: Int): Int {
        val trackWidth: Int = width - paddingStart - paddingEnd
        val maxMinusMin = max - min
        // Uses integer arithmetic. With width 300, paddings of 20, min 0 and max 4, trackWidth is
        // 260, so position 2 lands at 520/4 + 20 = 150.
        return ((progress - min) * trackWidth).safeDivide(maxMinusMin) + paddingStart
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawSteps(canvas)
    }

    fun setEntries(entries: List<StepEntry<*>>?) {
        this.entries.clear()
        safeAddAll(this.entries, entries)
        // Label heights are remeasured because the tick geometry depends on the new names.
        updateTextMetrics()
        invalidate()
    }

    override fun tint() {
        super.tint()
        // Re-resolves the colour from the stored resource id so it follows the current theme.
        // selectedColor is not refreshed.
        lineColor = ThemeUtils.getColorById(lineColorResId)
        textPaint.color = lineColor
    }
}
