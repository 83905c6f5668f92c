/*
 * Display type option for the bookshelf list, using the default MMKV instance.
 */
package com.vallezo.galaxy.booxreader.settings.data

class BookshelfDisplayTypeOption : BookDisplayTypeOption(
    key = "library_book_list_display_type"
)
