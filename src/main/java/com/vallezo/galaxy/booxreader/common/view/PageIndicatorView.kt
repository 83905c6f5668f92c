/*
 * A plain View that uses a PageIndicatorDrawable as its background and forwards the index and page
 * count to it.
 */
package com.vallezo.galaxy.booxreader.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

class PageIndicatorView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attributeSet,defStyleAttr) {
    private val indicatorDrawable: PageIndicatorDrawable = PageIndicatorDrawable()

    init {
        setBackground(indicatorDrawable)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The bounds follow the new size so that draw centers the row within the whole view.
        indicatorDrawable.setBounds(0, 0, measuredWidth, measuredHeight)
    }

    fun setIndicatorIndex(currentIndex: Int, totalPages: Int) {
        indicatorDrawable.setIndicatorIndex(currentIndex, totalPages)
    }
}
