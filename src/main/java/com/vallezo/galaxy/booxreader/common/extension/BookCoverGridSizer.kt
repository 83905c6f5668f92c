/*
 * Computes how many book covers fit across a library grid of a given width, and how big each cover
 * must be to fill that width. Dimension resources are read when the instance is built, and
 * calculateGridMetrics combines them with the width.
 */
package com.vallezo.galaxy.booxreader.common.extension

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.device.DeviceUtils
import com.vallezo.galaxy.booxreader.R

data class BookCoverGridSizer(
    val recyclerViewWidth: Float
) {
    val horizontalPadding =
        ResManager.getDimension(R.dimen.library_grid_item_recyclerview_padding_left_right)
    val coverMargin =
        ResManager.getDimension(R.dimen.library_grid_cover_region_margin)
    val itemHorizontalSpacing =
        ResManager.getDimension(R.dimen.library_grid_item_spacing_left_right)
    private val coverRegionWidth =
        ResManager.getDimension(R.dimen.library_grid_cover_region_width)
    private val coverRegionHeight =
        ResManager.getDimension(R.dimen.library_grid_cover_region_height)
    private val designScreenGridCount =
        ResManager.getInteger(R.integer.design_screen_library_grid_column_count)

    fun calculateGridMetrics(): BookCoverGridMetrics {
        val availableWidth =
            recyclerViewWidth - horizontalPadding * 2
        val boxedCoverWidth = coverRegionWidth + coverMargin * 2 + itemHorizontalSpacing
        // Each column is charged its margins plus one spacing. With width 1000, padding 20, cover
        // 200, margin 10 and spacing 20, this gives 960 / 240 = 4, and a fit below one is raised
        // to 1.
        var columnCount =
            (availableWidth / boxedCoverWidth).coerceAtLeast(1f).toInt()

        // Phones never get fewer columns than the design count, so their covers shrink instead.
        if (DeviceUtils.isPhone(ResManager.getAppContext())) {
            columnCount = columnCount.coerceAtLeast(designScreenGridCount)
        }

        // Spreads the width left over: (960 - 80 - 60) / 4 = 205 in the example, and the height
        // keeps the resource aspect ratio.
        val coverWidth =
            (availableWidth - coverMargin * 2 * columnCount - itemHorizontalSpacing * (columnCount - 1)) / columnCount
        val coverHeight =
            coverWidth * coverRegionHeight / coverRegionWidth
        val itemWidth = coverWidth + coverMargin * 2

        return BookCoverGridMetrics(
            coverWidth = coverWidth,
            coverHeight = coverHeight,
            columnCount = columnCount,
            itemWidth = itemWidth
        )
    }
}
