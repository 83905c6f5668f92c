/*
 * Sort type option for the bookshelf list, keeping the default value and MMKV instance.
 */
package com.vallezo.galaxy.booxreader.settings.data

class BookshelfSortTypeOption : BookSortTypeOption(
    key = "library_book_list_sort_type"
)
