/*
 * Carries the Metadata list for a request to read covers and metadata.
 */
package com.vallezo.galaxy.booxreader.bookshelf.event

import com.vallezo.android.sdk.reader.db.model.Metadata

class ReadCoverAndMetadataEvent(val list: List<Metadata>)
