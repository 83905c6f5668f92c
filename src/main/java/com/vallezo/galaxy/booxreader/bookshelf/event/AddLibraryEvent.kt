/*
 * Carries one Library object as the payload of an add-library event.
 */
package com.vallezo.galaxy.booxreader.bookshelf.event

import com.vallezo.android.sdk.reader.db.model.Library

class AddLibraryEvent(val library: Library)
