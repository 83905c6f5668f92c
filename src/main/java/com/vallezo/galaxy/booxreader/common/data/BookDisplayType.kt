/*
 * Lists the two library display modes, each pairing a label string with an icon resource. Linear
 * is the default mode.
 */
package com.vallezo.galaxy.booxreader.common.data

import com.vallezo.galaxy.booxreader.R

enum class BookDisplayType(val displayNameId: Int, val iconResId: Int) {
    Grid(R.string.library_book_list_view, R.drawable.ic_display_linear),
    Linear(R.string.library_book_grid_view, R.drawable.ic_display_grid);

    fun isGrid(): Boolean {
        return this == Grid
    }

    companion object {
        val DEFAULT_TYPE = Linear
    }
}
