/*
 * Carries a list of Metadata records for a re-add metadata event.
 */
package com.vallezo.galaxy.booxreader.bookshelf.event

import com.vallezo.android.sdk.reader.db.model.Metadata

class ReAddMetadataEvent(val metadataList: List<Metadata>)
