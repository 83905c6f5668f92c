/*
 * Sets the bottom offset of each RecyclerView item: items in the last row get lastRwoSpacing and
 * all others get spacing. isLastRowItem picks the test by layout manager type, and only
 * outRect.bottom is written.
 */
package com.vallezo.android.sdk.ui

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

// 继承自 ItemDecoration ，设置間距
class RowSpacingItemDecoration(val spacing: Int = 0, val lastRwoSpacing: Int = 0) :
    RecyclerView.ItemDecoration() {
    fun isLastRowItem(recycler: RecyclerView, position: Int): Boolean {
        // GridLayoutManager extends LinearLayoutManager, so the grid case must be checked first or
        // grids would fall into the list test; any other layout manager is never treated as a last
        // row.
        return when (val layoutManager = recycler.layoutManager) {
            is GridLayoutManager -> {
                isInLastSpanGroup(recycler, layoutManager, position)
            }
            is LinearLayoutManager -> {
                isLastLinearItem(recycler, layoutManager, position)
            }
            else -> {
                false
            }
        }
    }

    // 判斷是否為 GridLayoutManager 的最後一排
    fun isInLastSpanGroup(recycler: RecyclerView, gridLayoutManager: GridLayoutManager, position: Int): Boolean {
        val totalItemCount = recycler.adapter!!.itemCount
        val spanSizeLookup: GridLayoutManager.SpanSizeLookup = gridLayoutManager.spanSizeLookup!!
        // Items in one row share a span group index, so matching the last item's group marks the
        // last row; e.g. spanCount 3 and 7 single-span items give groups 0,0,0,1,1,1,2, so only
        // position 6 matches.
        return spanSizeLookup.getSpanGroupIndex(
                position,
                gridLayoutManager.spanCount
        ) == spanSizeLookup.getSpanGroupIndex(
                totalItemCount - 1,
                gridLayoutManager.spanCount
        )
    }

    // 判斷是否為 LinearLayoutManager 的最後一個
    fun isLastLinearItem(recycler: RecyclerView, layoutManager: LinearLayoutManager, position: Int): Boolean {
        val orientation = layoutManager.orientation
        // 若為橫向滑動，始終視為最後一個
        if (orientation == RecyclerView.HORIZONTAL) {
            // With horizontal orientation every item gets lastRwoSpacing.
            return true
        }
        // 若position為總數-1，表示為垂直 LinearLayoutManager 的最後一個
        return position == recycler.adapter!!.itemCount - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (isLastRowItem(
                parent,
                parent.getChildAdapterPosition(view)
        )
        ) { // 若為最後一排則設定下間距
            outRect.bottom = lastRwoSpacing
        } else { // 不是最後一排則设置
            outRect.bottom = spacing // 下間距
        }
    }
}
