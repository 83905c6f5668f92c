/*
 * Carries one FontModel in a read-only property and nothing else.
 */
package com.vallezo.android.sdk.replicator.event

import com.vallezo.android.sdk.replicator.note.db.model.FontModel

class FontThumbnailDownloadedEvent(val fontModel: FontModel)
