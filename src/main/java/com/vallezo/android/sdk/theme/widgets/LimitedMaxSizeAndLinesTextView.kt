/*
 * Keeps a TextView's text size inside a font-scale band whatever the system font scale is, and
 * switches to a separate max-lines value when the system scale is large. The base size, taken from
 * the XML textSize or any setTextSize call, is stored in sp in textSizePx. applyTextSize rescales
 * it against the current systemFontScale, and onConfigurationChanged refreshes that scale and
 * reapplies both the size and the line limit. With drawCentered set, plain text is drawn directly
 * on the canvas at a computed position instead of through the normal layout.
 */
package com.vallezo.android.sdk.theme.widgets

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.Spannable
import android.util.AttributeSet
import android.util.TypedValue
import com.vallezo.android.sdk.base.extension.isHorizontalCenter
import com.vallezo.android.sdk.base.extension.isVerticalCenter
import com.vallezo.android.sdk.skin.R
import kotlin.math.abs
import kotlin.ranges.ClosedFloatingPointRange

class LimitedMaxSizeAndLinesTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TintTextView(context, attrs, defStyle) {

    /**
     * Lower bound on the effective font scale. Together with maxFontScale it is normalised by
     * updateFontScaleRange before use.
     */
    private var minFontScale = DEFAULT_MIN_FONT_SCALE

    private var maxFontScale = DEFAULT_MAX_FONT_SCALE
    private var fontScaleRange: ClosedFloatingPointRange<Float> = minFontScale..maxFontScale

    /**
     * normalMaxLines applies at system scales up to LARGE_FONT_SCALE_THRESHOLD, and
     * limitedMaxLines applies above it.
     */
    private var normalMaxLines = 1
    private var limitedMaxLines = 1

    /**
     * Read at construction and updated only by onConfigurationChanged when the scale actually
     * moves.
     */
    private var systemFontScale = resources.configuration.fontScale

    private var drawCentered = false

    /**
     * Holds the base size in sp, as returned by convertToScaledSize.
     */
    private var textSizePx = 0f

    companion object {
        private const val DEFAULT_MIN_FONT_SCALE = 0.7F
        private const val DEFAULT_MAX_FONT_SCALE = 1.3F
        private const val DEFAULT_MAX_FONT_SCALE_LIMIT = 1.3F
        private const val LARGE_FONT_SCALE_THRESHOLD = 1.2F
        private const val DEFAULT_MAX_LINES = 100
    }



    init {
        // Read the base textSize and its unit, defaulting to 14sp.
        var unit = TypedValue.COMPLEX_UNIT_SP
        var defaultTextSize = 14f
        // Only android:textSize is requested, so index 0 is that attribute. Its unit is taken from
        // the complex dimension data so that a px or dp size can be converted to sp below.
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.textSize), defStyle, 0).apply {
            try {
                if (indexCount > 0) {
                    val v = TypedValue()
                    getValue(0, v)
                    if (v.type == TypedValue.TYPE_DIMENSION) {
                        val tU = (v.data shr TypedValue.COMPLEX_UNIT_SHIFT) and TypedValue.COMPLEX_UNIT_MASK
                        unit = tU
                        defaultTextSize = TypedValue.complexToFloat(v.data)
                    }
                }
            } finally {
                recycle()
            }
        }
        context.obtainStyledAttributes(attrs, R.styleable.LimitedMaxSizeTextView).apply {
            try {
                // Load drawCentered from attributes
                drawCentered = getBoolean(R.styleable.LimitedMaxSizeTextView_drawCentered, false)

                minFontScale = getFloat(R.styleable.LimitedMaxSizeTextView_minFontScale, DEFAULT_MIN_FONT_SCALE)
                maxFontScale = getFloat(R.styleable.LimitedMaxSizeTextView_maxFontScale, DEFAULT_MAX_FONT_SCALE)
                normalMaxLines = getInt(R.styleable.LimitedMaxSizeTextView_normalMaxLines, DEFAULT_MAX_LINES)
                limitedMaxLines = getInt(R.styleable.LimitedMaxSizeTextView_limitedMaxLines, DEFAULT_MAX_LINES)
            } finally {
                recycle()
            }
        }

        // The range must be normalised before applyTextSize reads it, and textSizePx must be set
        // before the size is applied.
        updateFontScaleRange()
        textSizePx = convertToScaledSize(context, unit, defaultTextSize)
        applyTextSize()
        updateMaxLines()
    }

    private fun applyTextSize() {
        val targetScale = systemFontScale.coerceIn(fontScaleRange)
        // An SP size is multiplied by the system scale again when rendered, so dividing by
        // systemFontScale leaves targetScale as the effective scale. For example, 14sp at a system
        // scale of 2.0 with range 0.7..1.3 becomes 9.1sp, which renders like 14sp at 1.3. super is
        // called so that the overrides below do not overwrite textSizePx.
        super.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizePx * targetScale / systemFontScale)
    }

    private fun updateMaxLines() {
        // The comparison is strict, so a system scale of exactly 1.2 still uses normalMaxLines.
        val max = if (systemFontScale > LARGE_FONT_SCALE_THRESHOLD) limitedMaxLines else normalMaxLines
        setMaxLines(max)
    }

    // Converts a px or dp size to sp; other units are returned unchanged.
    private fun convertToScaledSize(context: Context, unit: Int, size: Float): Float {
        val metrics = context.resources.displayMetrics
        val rawSize = size
        return when (unit) {
            // Pixels are divided by scaledDensity: 28px with a scaledDensity of 2 gives 14sp.
            TypedValue.COMPLEX_UNIT_PX -> rawSize / metrics.scaledDensity
            TypedValue.COMPLEX_UNIT_DIP -> rawSize * metrics.density / metrics.scaledDensity
            else -> size
        }
    }

    private fun drawCenteredText(canvas: Canvas, text: String) {
        val textBounds = Rect()
        val paint = this.paint
        paint.color = currentTextColor
        paint.getTextBounds(text, 0, text.length, textBounds)
        val fontMetrics: Paint.FontMetrics = paint.fontMetrics

        var textX: Float = paddingLeft.toFloat()
        if (isHorizontalCenter()) {
            // The width left inside the padding is halved with integer arithmetic and added to the
            // left padding.
            textX += (width - paddingLeft - paddingRight -textBounds.width())/2
        }
        // This baseline centres the ascent-to-descent box in the full height and ignores padding.
        // With height 100, ascent -30 and descent 8 it gives (100 - 38) / 2 + 30 = 61.
        val textY = (height - (fontMetrics.descent - fontMetrics.ascent)) / 2 - fontMetrics.ascent

        canvas.drawText(text, textX, textY, paint)
    }

    private fun updateFontScaleRange() {
        // The min is kept within 0.1..1.3 and the max between the min and 1.3, so the range is
        // never empty. setMaxFontScale(0.5) with a min of 0.7 yields 0.7..0.7.
        minFontScale = minFontScale.coerceIn(0.1f, DEFAULT_MAX_FONT_SCALE_LIMIT)
        maxFontScale = maxFontScale.coerceIn(minFontScale, DEFAULT_MAX_FONT_SCALE_LIMIT)
        fontScaleRange = minFontScale..maxFontScale
    }

    override fun setTextSize(size: Float) {
        // Calls without a unit are treated as sp and go through the same conversion as calls with
        // a unit.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    override fun setTextSize(unit: Int, size: Float) {
        val ctx = context
        textSizePx = convertToScaledSize(ctx, unit, size)
        applyTextSize()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The 0.01 tolerance ignores configuration changes that leave the font scale essentially
        // unchanged.
        if (abs(newConfig.fontScale - systemFontScale) > 0.01f) {
            systemFontScale = newConfig.fontScale
            applyTextSize()
            updateMaxLines()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Spannable or empty text falls back to normal layout drawing, as does any gravity for
        // which isVerticalCenter() returns false.
        if (drawCentered && text !is Spannable && text.isNotEmpty() && isVerticalCenter()) {
            drawCenteredText(canvas, text.toString())
        } else {
            super.onDraw(canvas)
        }
    }

    fun setLimitedMaxLines(lines: Int) {
        limitedMaxLines = lines
        updateMaxLines()
    }

    /**
     * The font-scale setters renormalise the range before resizing, so out-of-band values are
     * clamped right away.
     */
    fun setMaxFontScale(maxScale: Float) {
        maxFontScale = maxScale
        updateFontScaleRange()
        applyTextSize()
    }

    fun setMinFontScale(minScale: Float) {
        minFontScale = minScale
        updateFontScaleRange()
        applyTextSize()
    }

    fun setNormalMaxLines(lines: Int) {
        normalMaxLines = lines
        updateMaxLines()
    }

}
