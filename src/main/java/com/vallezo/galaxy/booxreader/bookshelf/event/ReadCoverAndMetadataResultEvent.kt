/*
 * Data class, so equals and hashCode are derived from the wrapped Metadata list.
 */
package com.vallezo.galaxy.booxreader.bookshelf.event

import com.vallezo.android.sdk.reader.db.model.Metadata

data class ReadCoverAndMetadataResultEvent(val list: List<Metadata>)
