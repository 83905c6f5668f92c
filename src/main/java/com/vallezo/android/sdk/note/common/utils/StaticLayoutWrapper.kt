/*
 * Wraps a StaticLayout that is built with its text size and width multiplied by factor. Every
 * measurement is then divided by factor to give it back in caller units. Callers set the source,
 * paint, width, alignment and spacing (create does this in one call), may pick a factor with
 * updateFactor, and then query or draw. The first query builds the layout through
 * createStaticLayout, which subclasses override to change the layout type. The cached layout, the
 * paint whose text size it enlarged and factor are shared by every query, so the factor should be
 * chosen before anything reaches getLayout.
 */
package com.vallezo.android.sdk.note.common.utils

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import com.vallezo.android.sdk.base.utils.RectUtils
import org.apache.commons.lang3.math.NumberUtils

/**
 * common wrapper for StaticLayout
 */
open class StaticLayoutWrapper {
    private var source: CharSequence? = null
    private var paint: TextPaint? = null
    private var width: Float = 0f
    private var layout: StaticLayout? = null
    private var align: Layout.Alignment? = null
    private var spacingMult: Float = 0f
    private var spacingAdd: Float = 0f
    private var includePad: Boolean = false
    /**
     * Factor multiplies the text size and width when the layout is built; it starts at maxFactor
     * (100), and updateFactor switches it between 100 and 10.
     */
    private val maxFactor = 100
    private val minFactor = 10
    private var factor = 1.0f * maxFactor

    constructor()

    companion object {
        fun create(source: CharSequence?, paint: TextPaint?,
                   width: Float,
                   align: Layout.Alignment?,
                   spacingmult: Float, spacingadd: Float,
                   includepad: Boolean): StaticLayoutWrapper {
            val layoutWrapper = StaticLayoutWrapper()
            layoutWrapper.setSource(source)
            layoutWrapper.setPaint(paint)
            layoutWrapper.setWidth(width)
            layoutWrapper.setAlign(align)
            layoutWrapper.setSpacingmult(spacingmult)
            layoutWrapper.setSpacingadd(spacingadd)
            layoutWrapper.setIncludepad(includepad)
            return layoutWrapper
        }
    }

    /**
     * Layout coordinates are factor times larger than caller units, so the requested scale is
     * divided by factor; with scaleX 2 and factor 100 the canvas scales by 0.02.
     */
    fun draw(canvas: Canvas, scaleX: Float, scaleY: Float) {
        canvas.scale(scaleX / factor, scaleY / factor)
        getLayout().draw(canvas)
    }

    open fun createStaticLayout(source: CharSequence?, paint: TextPaint?,
                                widthInt: Int,
                                align: Layout.Alignment?,
                                spacingmult: Float, spacingadd: Float,
                                includepad: Boolean): StaticLayout {
        return StaticLayout(source, paint, widthInt, align, spacingmult, spacingadd, includepad)
    }

    /**
     * Unlike the other draw, nothing divides out factor here, so the matrix itself carries the
     * whole mapping from layout units.
     */
    fun draw(canvas: Canvas, matrix: Matrix?) {
        canvas.concat(matrix)
        getLayout().draw(canvas)
    }

    /**
     * Ascent is negative, so its absolute value is the distance from the top down to the baseline.
     * Once getLayout has run, the paint's text size includes factor, which the division undoes.
     */
    fun getBaseLineHeight(): Float {
        return Math.abs(0.0f - paint!!.fontMetrics.ascent) / getFactor()
    }

    /**
     * Gives the full glyph height from ascent to descent, in caller units.
     */
    fun getDescentHeight(): Float {
        val fontMetrics = paint!!.fontMetrics
        return (fontMetrics.descent - fontMetrics.ascent) / getFactor()
    }

    fun getFactor(): Float {
        return factor
    }

    fun getFontWidth(c: Char): Float {
        var widths = FloatArray(1)
        paint!!.getTextWidths(c.toString(), widths)
        return widths[0] / getFactor()
    }

    open fun getHeight(): Float {
        return getLayout().height / factor
    }

    /**
     * Builds the layout on first use and caches it until setLayout replaces it. The passed paint
     * is changed in place: at factor 100 a text size of 12 becomes 1200, and a width of 200.5
     * becomes a layout width of 20050 + 1 = 20051. Later calls skip this block, so the paint is
     * enlarged only once per built layout.
     */
    fun getLayout(): StaticLayout {
        if (layout == null) {
            paint!!.textSize = paint!!.textSize * factor
            layout = createStaticLayout(source, paint, (width * factor + 1).toInt(), align, spacingMult, spacingAdd, includePad)
        }
        return layout!!
    }

    fun getLineBaseline(line: Int): Float {
        return getLayout().getLineBaseline(line) / factor
    }

    /**
     * Fills bounds with the line's full-width band in layout units. It then hands the band to
     * RectUtils.scale with 1/factor on both axes and returns the baseline divided by the same
     * factor.
     */
    open fun getLineBounds(line: Int, bounds: RectF): Float {
        bounds.left = 0.0f
        bounds.top = getLayout().getLineTop(line).toFloat()
        bounds.right = getLayout().width.toFloat()
        bounds.bottom = getLayout().getLineTop(line + 1).toFloat()
        RectUtils.scale(bounds, NumberUtils.FLOAT_ONE / factor, NumberUtils.FLOAT_ONE / factor)
        return getLayout().getLineBaseline(line) / factor
    }

    fun getLineCount(): Int {
        return getLayout().lineCount
    }

    fun getLineDescent(line: Int): Float {
        return getLayout().getLineDescent(line) / factor
    }

    /**
     * Offsets are character indices, so line start, line end and offset lookups pass through
     * without division by factor.
     */
    open fun getLineEnd(line: Int): Int {
        return getLayout().getLineEnd(line)
    }

    open fun getLineForOffset(offset: Int): Int {
        return getLayout().getLineForOffset(offset)
    }

    fun getLineHeight(line: Int): Float {
        return (getLayout().getLineBottom(line) - getLayout().getLineTop(line)) / getFactor()
    }

    open fun getLineStart(line: Int): Int {
        return getLayout().getLineStart(line)
    }

    /**
     * horiz arrives in caller units and is multiplied by factor to reach layout coordinates; the
     * result is a character index.
     */
    open fun getOffsetForHorizontal(line: Int, horiz: Float): Int {
        return getLayout().getOffsetForHorizontal(line, horiz * factor)
    }

    open fun getPrimaryHorizontal(offset: Int): Float {
        return getLayout().getPrimaryHorizontal(offset) / factor
    }

    fun getSecondaryHorizontal(offset: Int): Float {
        return getLayout().getSecondaryHorizontal(offset) / factor
    }

    open fun getWidth(): Float {
        return getLayout().width / factor
    }

    fun getText(): CharSequence? {
        return getLayout().text
    }

    open fun needRotate(ch: Char): Boolean {
        return false
    }

    fun setAlign(align: Layout.Alignment?) {
        this.align = align
    }

    fun setIncludepad(includepad: Boolean) {
        this.includePad = includepad
    }

    fun setLayout(layout: StaticLayout?): StaticLayoutWrapper {
        this.layout = layout
        return this
    }

    fun setPaint(paint: TextPaint?) {
        this.paint = paint
    }

    fun setSource(source: CharSequence?) {
        this.source = source
    }

    fun setSpacingadd(spacingadd: Float) {
        this.spacingAdd = spacingadd
    }

    fun setSpacingmult(spacingmult: Float) {
        this.spacingMult = spacingmult
    }

    /**
     * Sets the size on the cached layout's paint, scaled by factor; the layout is not rebuilt, so
     * its existing line breaks stay as they are.
     */
    fun setTextSize(textSize: Float) {
        getLayout().paint.textSize = textSize * factor
    }

    fun setWidth(width: Float) {
        this.width = width
    }

    fun measureText(textPaint: TextPaint, content: String?): Float {
        return textPaint.measureText(content) / factor
    }

    /**
     * The layout's paint already includes factor in its size, so the division returns caller
     * units.
     */
    fun measureText(content: String?): Float {
        return measureText(getLayout().paint, content)
    }

    /**
     * Only the horizontal scale entry of the matrix is read.
     */
    fun updateFactor(matrix: Matrix) {
        val vs = FloatArray(9)
        matrix.getValues(vs)
        updateFactor(vs[Matrix.MSCALE_X])
    }

    /**
     * A scale above 1 selects 100 and anything at or below 1 selects 10; for example, 1.5 gives
     * 100 while 1.0 or 0.5 gives 10.
     */
    fun updateFactor(scale: Float) {
        factor = maxFactor.toFloat()
        if (scale <= 1.0f) {
            factor = minFactor.toFloat()
        }
    }
}
