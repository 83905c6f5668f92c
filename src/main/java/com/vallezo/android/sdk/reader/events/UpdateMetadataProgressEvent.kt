/*
 * Wraps a single Metadata so it can travel as an event object.
 */
package com.vallezo.android.sdk.reader.events

import com.vallezo.android.sdk.reader.db.model.Metadata

class UpdateMetadataProgressEvent(val metadata: Metadata)
