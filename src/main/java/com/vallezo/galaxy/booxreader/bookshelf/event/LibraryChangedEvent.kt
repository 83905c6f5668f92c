/*
 * Has no fields, so only its type carries meaning to a receiver.
 */
package com.vallezo.galaxy.booxreader.bookshelf.event

class LibraryChangedEvent
