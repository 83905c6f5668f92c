/*
 * Marks Metadata as one-time by prefixing its uniqueId, and recognizes such records by that
 * prefix.
 */
package com.vallezo.android.sdk.reader.db.utils

import com.vallezo.android.sdk.reader.db.model.Metadata
import java.io.File

/**
 * Returns null when createFromFile does; otherwise uniqueId becomes the prefix followed by
 * hashTag.
 */
fun Metadata.Companion.createFromOneTimeFile(file: File) =
    Metadata.createFromFile(file)?.also {
        it.uniqueId = ONE_TIME_METADATA_ID_PREFIX + it.hashTag
    }

val Metadata.Companion.ONE_TIME_METADATA_ID_PREFIX: String
    get() = "ONE_TIME_FILE_" // uniqueId prefix

val Metadata.isOneTime: Boolean
    get() = this.uniqueId.isOneTimeId

val String.isOneTimeId: Boolean
    get() = this.startsWith(Metadata.ONE_TIME_METADATA_ID_PREFIX) // uniqueId prefix
