/*
 * Plain class rather than a data class, so instances compare by identity, not by Metadata.
 */
package com.vallezo.galaxy.booxreader.common.event

import com.vallezo.android.sdk.reader.db.model.Metadata

class UpdateMetadataEvent(val metadata: Metadata)
