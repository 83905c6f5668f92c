/*
 * Builds a StaticVerticalLayout instead of a plain StaticLayout and transposes the wrapper's
 * geometry so callers see columns. Width and height swap, line bounds run vertically, and the
 * horizontal cursor position comes from getCursorPosition. Every conversion still divides by the
 * inherited factor. The casts to StaticVerticalLayout succeed only while the cached layout comes
 * from createStaticLayout, not from setLayout given another StaticLayout type.
 */
package com.vallezo.android.sdk.note.common.utils

import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import com.vallezo.android.sdk.base.utils.RectUtils
import org.apache.commons.lang3.math.NumberUtils

class StaticVerticalLayoutWrapper : StaticLayoutWrapper() {

    companion object {
        fun create(source: CharSequence?, paint: TextPaint?, width: Float, align: Layout.Alignment?,
                   spacingmult: Float, spacingadd: Float, includepad: Boolean): StaticVerticalLayoutWrapper {
            val layoutWrapper = StaticVerticalLayoutWrapper()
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

    override fun createStaticLayout(source: CharSequence?, paint: TextPaint?, widthInt: Int, align: Layout.Alignment?, spacingmult: Float, spacingadd: Float, includepad: Boolean): StaticLayout {
        return StaticVerticalLayout(source, paint, widthInt, align, spacingmult, spacingadd, includepad)
    }

    override fun getLineForOffset(offset: Int): Int {
        return super.getLineForOffset(offset)
    }

    override fun getLineStart(line: Int): Int {
        return super.getLineStart(line)
    }

    override fun getLineEnd(line: Int): Int {
        return super.getLineEnd(line)
    }

    /**
     * Columns are stacked across the page, so the layout's total line height becomes the visual
     * width and its wrap width the visual height.
     */
    override fun getWidth(): Float {
        return getLayout().height / getFactor()
    }

    override fun getHeight(): Float {
        return getLayout().width / getFactor()
    }

    /**
     * Gives the base version's band with the axes swapped: the line's top and the next line's top
     * bound it horizontally, and the full layout width spans it vertically.
     */
    override fun getLineBounds(line: Int, bounds: RectF): Float {
        bounds.left = getLayout().getLineTop(line).toFloat()
        bounds.top = 0.0f
        bounds.right = getLayout().getLineTop(line + 1).toFloat()
        bounds.bottom = getLayout().width.toFloat()
        RectUtils.scale(bounds, NumberUtils.FLOAT_ONE / getFactor(), NumberUtils.FLOAT_ONE / getFactor())
        return getLayout().getLineBaseline(line) / getFactor()
    }

    override fun needRotate(ch: Char): Boolean {
        return (getLayout() as StaticVerticalLayout).needRotate(ch)
    }

    fun getLineHeight(): Float {
        return (getLayout() as StaticVerticalLayout).getLineHeight(0) / getFactor()
    }

    /**
     * Maps the cursor along the column, including the end-of-line adjustment, back to caller
     * units.
     */
    override fun getPrimaryHorizontal(offset: Int): Float {
        return (getLayout() as StaticVerticalLayout).getCursorPosition(offset) / getFactor()
    }

}
