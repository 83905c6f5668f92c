/*
 * A horizontal scroll view whose measured width can be capped by viewportMaxWidthPx. The setter
 * requests a new layout only when the value actually changes, and onMeasure narrows the incoming
 * width spec before normal measuring.
 */
package com.vallezo.galaxy.booxreader.read.menu

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

class MenuHorizontalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs) {

    var viewportMaxWidthPx: Int = Int.MAX_VALUE
        set(value) {
            if (field == value) return
            field = value
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        // A value of zero or below, or Int.MAX_VALUE, turns the cap off and measures normally.
        if (viewportMaxWidthPx !in 1..<Int.MAX_VALUE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        val mode = MeasureSpec.getMode(widthMeasureSpec)
        // For example, a parent offering 500 AT_MOST with a cap of 288 measures as 288 AT_MOST,
        // and an EXACTLY spec is shrunk the same way.
        val desiredWidth = MeasureSpec.getSize(widthMeasureSpec)
            .coerceAtMost(viewportMaxWidthPx)

        val finalWidthSpec = when (mode) {
            MeasureSpec.EXACTLY -> MeasureSpec.makeMeasureSpec(desiredWidth, MeasureSpec.EXACTLY)
            MeasureSpec.AT_MOST -> MeasureSpec.makeMeasureSpec(desiredWidth, MeasureSpec.AT_MOST)
            else -> MeasureSpec.makeMeasureSpec(viewportMaxWidthPx, MeasureSpec.AT_MOST)
        }
        super.onMeasure(finalWidthSpec, heightMeasureSpec)
    }
}
