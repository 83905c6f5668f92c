/*
 * Defines the three main screens in order, each pairing a title string resource with a selector
 * drawable icon.
 */
package com.vallezo.galaxy.booxreader.common.data

import com.vallezo.galaxy.booxreader.R

enum class ReaderMainType(
    val titleResId: Int,
    val iconResId: Int
) {
    Recent(R.string.recent, R.drawable.selector_recent),
    Bookshelf(R.string.bookshelf, R.drawable.selector_bookshelf),
    Mine(R.string.mine, R.drawable.selector_mine)
}
