/*
 * Wraps exactly one of the five nested Event constants, each naming a book action.
 */
package com.vallezo.galaxy.booxreader.bookshelf.event

class BookManagerEvent(val event: Event) {

    enum class Event {
        Edit, Share, AddToLibrary, Synchronise, Delete
    }
}
