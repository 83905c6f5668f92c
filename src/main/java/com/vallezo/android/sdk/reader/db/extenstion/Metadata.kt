/*
 * Adds read-only helpers to Metadata for a display title, a recent-read test and a reflow check.
 */
package com.vallezo.android.sdk.reader.db.extenstion

import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.reader.Reader
import com.vallezo.android.sdk.reader.db.model.Metadata

val Metadata.titleOrName: String
    get() = if (this.title.isNotEmpty()) {
        this.title
    } else {
        // An empty title falls back to the base name derived from the stored file name.
        FileUtils.getFileBaseName(this.name)
    }

val Metadata.isRecentRead get() = !this.isUnread && !this.isRecordDeleted

/**
 * A null receiver yields false, so callers need no null check.
 */
val Metadata?.isReflowDoc get() = if (this == null) false else Reader.isReflowDoc(nativeAbsolutePath)
