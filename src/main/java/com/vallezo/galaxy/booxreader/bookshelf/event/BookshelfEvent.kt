/*
 * Defines four bookshelf action constants that a receiver can branch on with when.
 */
package com.vallezo.galaxy.booxreader.bookshelf.event

enum class BookshelfEvent {
    TOGGLE_BOOKS_DISPLAY_TYPE,
    TOGGLE_BOOKS_CATEGORY_TYPE,
    MANAGER_BOOKS,
    SORT_BOOKS
}
