/*
 * Category type option for the bookshelf list, kept under its own MMKV key.
 */
package com.vallezo.galaxy.booxreader.settings.data

class BookshelfCategoryTypeOption : BookCategoryTypeOption(
    key = "library_book_list_category_type"
)
