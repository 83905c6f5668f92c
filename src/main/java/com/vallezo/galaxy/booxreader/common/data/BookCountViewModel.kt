/*
 * A data model that shows the book count as localized formatted text and reports itself as the
 * book-count type.
 */
package com.vallezo.galaxy.booxreader.common.data

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.galaxy.booxreader.R

class BookCountViewModel(val bookCount: Int) : DataModel() {

    override val name: String get() {
        return ResManager.getStringSafely(R.string.format_books_count, bookCount)
    }

    override val type: Type get() {
        return Type.BookCount
    }
}
