/*
 * Display wrapper for a book's Metadata: title falls back to name when empty, and coverPath is
 * read once at construction.
 */
package com.vallezo.android.sdk.transfer.library.data

import com.vallezo.android.sdk.reader.db.model.Metadata

class MetadataModel(
    val metadata: Metadata
) {
    val name = metadata.name
    val title = metadata.title.ifEmpty { metadata.name }
    val coverPath = metadata.getCoverUrl()

}
