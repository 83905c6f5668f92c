/*
 * Sets a horizontal gap on the trailing side of each RecyclerView item: the right side in
 * left-to-right layouts and the left side in right-to-left ones. The leading side is always set to
 * 0. Items judged to be in the last row get lastRowSpacing, and all others get spacing.
 */
package com.vallezo.android.sdk.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ColumnSpacingItemDecoration(private val spacing: Int = 0, private val lastRowSpacing: Int = 0) : RecyclerView.ItemDecoration() {

    /**
     * Grid is tested before Linear because GridLayoutManager is a subclass of LinearLayoutManager.
     * Any other layout manager counts as not last.
     */
    private fun isLastRow(recycler: RecyclerView, position: Int): Boolean {
        (recycler.layoutManager as? GridLayoutManager)?.let {
            return isGridLastRow(recycler, it, position)
        }
        (recycler.layoutManager as? LinearLayoutManager)?.let {
            return isLinearLastRow(recycler, it, position)
        }
        return false
    }

    private fun isGridLastRow(recycler: RecyclerView, gridLayoutManager: GridLayoutManager, position: Int): Boolean {
        // Requires an attached adapter. With 7 items and spanCount 3 at one span each, positions
        // 0–2 form group 0, 3–5 group 1 and 6 group 2. Only position 6 matches the last group.
        val totalCount = recycler.adapter!!.itemCount
        val spanSizeLookup = gridLayoutManager.spanSizeLookup!!
        val spanIndex = spanSizeLookup.getSpanGroupIndex(position, gridLayoutManager.spanCount)
        val lastSpanIndex = spanSizeLookup.getSpanGroupIndex(totalCount - 1, gridLayoutManager.spanCount)
        return spanIndex == lastSpanIndex
    }

    private fun isLinearLastRow(recycler: RecyclerView, layoutManager: LinearLayoutManager, position: Int): Boolean {
        // In a vertical list every item counts as the last row, so every item gets lastRowSpacing.
        if (layoutManager.orientation == RecyclerView.VERTICAL) {
            return true
        }
        // In a horizontal list only the final adapter item gets lastRowSpacing.
        return position == recycler.adapter!!.itemCount - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val rtl = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL
        val position = parent.getChildAdapterPosition(view)
        if (isLastRow(parent, position)) {
            if (rtl) {
                outRect.left = lastRowSpacing
                outRect.right = 0
            } else {
                outRect.right = lastRowSpacing
                outRect.left = 0
            }
        } else {
            if (rtl) {
                outRect.left = spacing
                outRect.right = 0
            } else {
                outRect.right = spacing
                outRect.left = 0
            }
        }
    }
}
