/*
 * Draws a centered row of rounded dots, one per page, with the selected page shown as a wider bar
 * in the active color. setIndicatorIndex stores the index and count and invalidates the drawable.
 * draw then lays out the row from the current bounds.
 */
package com.vallezo.galaxy.booxreader.common.view

import android.graphics.Canvas
import android.graphics.Paint
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.device.R

class PageIndicatorDrawable : BaseDrawable() {
    private val dotSize = ResManager.getDimension(R.dimen.dp_2)
    private val selectedWidth = ResManager.getDimension(R.dimen.dp_12)
    private val inactiveColor = ResManager.getColor(com.vallezo.galaxy.booxreader.R.color.background_color_03)
    private val activeColor = ResManager.getColor(com.vallezo.galaxy.booxreader.R.color.primary_color_01)
    private val dotHeight = ResManager.getDimension(R.dimen.dp_2)
    private val cornerRadius = ResManager.getDimension(R.dimen.dp_1)
    private val spacing = ResManager.getDimension(R.dimen.dp_4)
    private var pageCount = 0
    /**
     * A value of -1 means no page is selected, so every dot keeps the plain dot width.
     */
    private var selectedIndex = -1

    private val inactivePaint = Paint().apply { color = inactiveColor }
    private val activePaint = Paint().apply { color = activeColor }

    override fun draw(canvas: Canvas) {
        if (pageCount <= 0) return

        // The selected dot is drawn wider than the others.
        var contentWidth = pageCount * dotSize + (pageCount - 1) * spacing
        // For 3 pages with a 2dp dot, 4dp spacing and a 12dp bar, the row is 3*2 + 2*4 = 14dp, or
        // 14 - 2 + 12 = 24dp with a selection.
        if (selectedIndex >= 0) {
            contentWidth = contentWidth - dotSize + selectedWidth
        }

        // Subtracting the row width from the bounds width and halving the result centers the row
        // horizontally, and the same is done vertically with the dot size.
        val x = bounds.left + (bounds.width() - contentWidth) / 2
        var x1 = x.toFloat()
        val y = bounds.top + (bounds.height() - dotSize) / 2
        val y1 = y.toFloat()

        for (i in 0 until pageCount) {
            if (i == selectedIndex) {
                canvas.drawRoundRect(x1, y1, x1 + selectedWidth, y1 + dotHeight, cornerRadius, cornerRadius, activePaint)
                x1 += selectedWidth + spacing
            } else {
                canvas.drawRoundRect(x1, y1, x1 + dotSize, y1 + dotHeight, cornerRadius, cornerRadius, inactivePaint)
                x1 += dotSize + spacing
            }
        }
    }

    fun setIndicatorIndex(currentIndex: Int, totalPages: Int) {
        selectedIndex = currentIndex
        pageCount = totalPages
        invalidateSelf()
    }
}
