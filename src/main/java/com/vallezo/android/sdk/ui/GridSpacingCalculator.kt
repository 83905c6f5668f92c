package com.vallezo.android.sdk.ui

import android.view.View
import kotlin.math.roundToInt

/**
 * Places grid items of a fixed width metricsItemWidth columnSpacing apart, the whole row centred
 * in the list's content width. Each span cell of the GridLayoutManager is inset so that the item
 * left in it is exactly metricsItemWidth wide at its place in the row.
 */
object GridSpacingCalculator {

    /**
     * Example: content 1000, 4 columns, items 200, spacing 40 give a row of 920, 40 to spare on
     * each side; column 1 sits at 280, so its 250-wide cell starting at 250 gets left 30 and
     * right 20.
     */
    fun calculateGridItemOffsets(params: GridSpacingParams) {
        val recyclerView = params.recyclerView
        val spanCount = params.spanCount
        val contentWidth = (recyclerView.width - recyclerView.paddingLeft - recyclerView.paddingRight).toFloat()
        if (spanCount <= 0 || contentWidth <= 0f) {
            return
        }
        val cellWidth = contentWidth / spanCount
        val itemWidth = params.metricsItemWidth
        val rowWidth = itemWidth * spanCount + params.columnSpacing * (spanCount - 1)
        val margin = (contentWidth - rowWidth) / 2
        val itemStart = margin + params.column * (itemWidth + params.columnSpacing)
        val cellStart = params.column * cellWidth
        val startInset = (itemStart - cellStart).roundToInt()
        val endInset = (cellStart + cellWidth - itemStart - itemWidth).roundToInt()
        // In RTL the first column is the rightmost cell, so the start inset is the right one.
        if (recyclerView.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            params.outRect.right = startInset
            params.outRect.left = endInset
        } else {
            params.outRect.left = startInset
            params.outRect.right = endInset
        }
    }
}
