package com.vallezo.android.sdk.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Horizontal spacing between the columns of a grid. An adapter that is a GroupItemOffsetProvider
 * computes the offsets itself (with its item width); otherwise the spacing is shared out so that
 * every gap between two columns is columnSpacing and the outer edges get none. Items spanning the
 * whole row get no offsets. Columns count from the start of the item's group when the adapter is a
 * GroupPositionProvider.
 */
class GridColumnSpacingItemDecoration(private val columnSpacing: Float) : RecyclerView.ItemDecoration() {

    private fun columnOf(parent: RecyclerView, layoutManager: GridLayoutManager, position: Int): Int {
        val spanCount = layoutManager.spanCount
        val adapter = parent.adapter
        if (adapter is GroupPositionProvider) {
            return (position - adapter.findGroupStartPosition(position)) % spanCount
        }
        return layoutManager.spanSizeLookup.getSpanIndex(position, spanCount)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val spanCount = layoutManager.spanCount
        if (layoutManager.spanSizeLookup.getSpanSize(position) >= spanCount) {
            return
        }
        val column = columnOf(parent, layoutManager, position)
        val adapter = parent.adapter
        if (adapter is GroupItemOffsetProvider) {
            adapter.updateGridItemOffsets(
                GridSpacingParams(outRect, parent, column, spanCount, columnSpacing, adapter.getMetricsItemWidth())
            )
            return
        }
        // Column c of n gets c*s/n at its start and s-(c+1)*s/n at its end, so neighbours add up
        // to s and the outer edges to 0.
        val start = (column * columnSpacing / spanCount).toInt()
        val end = (columnSpacing - (column + 1) * columnSpacing / spanCount).toInt()
        if (parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            outRect.left = end
            outRect.right = start
        } else {
            outRect.left = start
            outRect.right = end
        }
    }
}
