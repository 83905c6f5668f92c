/*
 * Carries a list of Metadata for a cover-reading notification event.
 */
package com.vallezo.galaxy.booxreader.bookshelf.event

import com.vallezo.android.sdk.reader.db.model.Metadata

class ReadCoverNotifyEvent(val list: List<Metadata>)
