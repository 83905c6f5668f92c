/*
 * Bundles the output rectangle, host list, column index, span count, column spacing and item width
 * into one argument for grid offset calculation.
 */
package com.vallezo.android.sdk.ui

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView

data class GridSpacingParams(
        val outRect: Rect,
        val recyclerView: RecyclerView,
        val column: Int,
        val spanCount: Int,
        val columnSpacing: Float,
        val metricsItemWidth: Float
)
