/*
 * Defines three named constants that a receiver can branch on with when.
 */
package com.vallezo.galaxy.booxreader.bookshelf.event

enum class BooksManagerEvent {
    LIBRARY_MANAGER,
    BOOK_DETAIL,
    BOOK_EDIT
}
