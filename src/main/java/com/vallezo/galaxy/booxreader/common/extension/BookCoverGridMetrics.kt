/*
 * Holds one book cover's width and height, the column count and the item width; defaults come from
 * dimension resources, with one column.
 */
package com.vallezo.galaxy.booxreader.common.extension

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.galaxy.booxreader.R

data class BookCoverGridMetrics(
    val coverWidth: Float = ResManager.getDimension(R.dimen.library_grid_cover_region_width),
    val coverHeight: Float = ResManager.getDimension(R.dimen.library_grid_cover_region_height),
    val columnCount: Int = 1,
    val itemWidth: Float = coverWidth + 2 * ResManager.getDimension(R.dimen.library_grid_cover_region_margin)
)
