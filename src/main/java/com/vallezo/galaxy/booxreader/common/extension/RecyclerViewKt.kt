/*
 * Configures a RecyclerView's GridLayoutManager for book display. Both functions stop scrolling,
 * clear existing decorations and start from one column. They use several columns only for the
 * all-books category in grid display. The adaptive variant takes its column count and spacing from
 * BookCoverGridSizer over the screen width and passes the metrics to the adapter. The other
 * variant divides a given width by a minimum item width and spreads the leftover space as spacing
 * or margin.
 */
package com.vallezo.galaxy.booxreader.common.extension

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.extension.removeAllDecorations
import com.vallezo.android.sdk.ui.GridColumnSpacingItemDecoration
import com.vallezo.android.sdk.ui.ItemMarginDecoration
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.bookshelf.data.BookCategoryType
import com.vallezo.galaxy.booxreader.common.data.BookDisplayType

fun RecyclerView.setAdaptiveGridLayoutManager(
    displayType: BookDisplayType,
    categoryType: BookCategoryType = BookCategoryType.AllBooks,
): GridLayoutManager {
    // Scrolling is stopped before decorations and the layout manager are swapped under it.
    this.stopScroll()
    this.removeAllDecorations()
    var spanCount = 1
    if (categoryType.isAllBooks() && displayType.isGrid()) {
        val recyclerWidth: Float = ResManager.getScreenWidth(this.context)
        val gridSizer = BookCoverGridSizer(recyclerWidth)
        val gridMetrics = gridSizer.calculateGridMetrics()
        spanCount = gridMetrics.columnCount
        // Column spacing only matters between columns, so a single column gets no decoration.
        if (spanCount > 1) {
            addItemDecoration(GridColumnSpacingItemDecoration(gridSizer.itemHorizontalSpacing))
        }

        val adapter = this.adapter
        // The adapter receives the same metrics used for the span count, so cover sizes match the
        // columns.
        if (adapter is BookCoverGridMetricsUpdater) {
            adapter.updateBookCoverGridMetrics(gridMetrics)
        }
    }
    val adapter = this.adapter
    // The adapter is detached and reattached around the layout manager swap so its items are laid
    // out again with the new span count.
    setAdapter(null)
    val layoutManager = GridLayoutManager(this.context, spanCount)
    this.layoutManager = layoutManager
    setAdapter(adapter)
    return layoutManager
}

fun RecyclerView.setGridLayoutManager(
    displayType: BookDisplayType,
    categoryType: BookCategoryType = BookCategoryType.AllBooks,
    recyclerWidth: Int = (ResManager.getScreenWidth(this.context) - ResManager.getDimens(R.dimen.reader_common_padding_x) * 2).toInt(),
    minItemWidth: Int = ResManager.getDimens(R.dimen.library_grid_item_width),
): GridLayoutManager {
    this.stopScroll()
    this.removeAllDecorations()
    var spanCount = 1
    if (categoryType.isAllBooks() && displayType.isGrid()) {
        // 计算能容纳的列数
        spanCount = (recyclerWidth / minItemWidth).coerceAtLeast(1)
        // 计算剩余空间并平分
        val surplusWidth = recyclerWidth - minItemWidth * spanCount
        // spanCount == 1 不需要额外的间距
        if (spanCount == 1) {
            // With one column the surplus is split as equal side margins: width 500 and minimum
            // 300 give a margin of 100 on each side.
            addItemDecoration(ItemMarginDecoration(surplusWidth / 2))
        } else {
            val itemSpacing =  surplusWidth / (spanCount - 1).toFloat()
            addItemDecoration(GridColumnSpacingItemDecoration(itemSpacing))
        }
    }
    val currentLayoutManager = layoutManager
    // An existing GridLayoutManager is reused with its span count updated, not replaced.
    if (currentLayoutManager is GridLayoutManager) {
        currentLayoutManager.spanCount = spanCount
    } else {
        this.layoutManager = GridLayoutManager(this.context, spanCount)
    }
    // Either branch leaves a GridLayoutManager installed, so this cast holds.
    return layoutManager as GridLayoutManager
}
