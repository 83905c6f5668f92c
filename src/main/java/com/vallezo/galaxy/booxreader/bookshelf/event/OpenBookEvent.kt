/*
 * Data class with one Metadata, so two events are equal when their metadata are equal.
 */
package com.vallezo.galaxy.booxreader.bookshelf.event

import com.vallezo.android.sdk.reader.db.model.Metadata

data class OpenBookEvent(val metadata: Metadata)
