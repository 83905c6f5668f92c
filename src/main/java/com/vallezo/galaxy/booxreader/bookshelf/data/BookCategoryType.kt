/*
 * Lists the bookshelf category kinds, each tied to the string resource of its label, with helpers
 * that test for the all-books and library kinds, and AllBooks as the default.
 */
package com.vallezo.galaxy.booxreader.bookshelf.data

import com.vallezo.galaxy.booxreader.R

enum class BookCategoryType(val resId: Int) {
    AllBooks(R.string.book_category_all_books),
    Format(R.string.book_category_format),
    Author(R.string.book_category_author),
    Library(R.string.book_category_library),
    Series(R.string.book_category_series),
    Favourite(R.string.book_category_favourite),
    Progress(R.string.book_category_progress);

    fun isAllBooks() = this == AllBooks

    fun isLibrary() = this == Library

    companion object {
        val DEFAULT_TYPE = AllBooks
    }

}
