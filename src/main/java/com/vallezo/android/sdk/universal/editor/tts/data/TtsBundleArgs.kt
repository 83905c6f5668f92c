/*
 * Holds the document metadata, a thumbnail value, the document size and a start/end position range
 * for a speech session. Metadata fields are exposed as strings that fall back to empty when no
 * metadata is set. reset clears only the position range; destroy also drops metadata and size but
 * leaves the thumbnail.
 */
package com.vallezo.android.sdk.universal.editor.tts.data

import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.data.ThumbnailKind
import com.vallezo.android.sdk.reader.db.model.Metadata

class TtsBundleArgs {
    var metadata: Metadata? = null
    var thumbnail: Int? = null
    var documentSize: Int = 0
    var startPosition: ReaderPosition? = null
    var endPosition: ReaderPosition? = null

    fun reset() {
        startPosition = null
        endPosition = null
    }

    fun destroy() {
        metadata = null
        documentSize = 0
        startPosition = null
        endPosition = null
    }

    fun getDocumentTitle(): String {
        return metadata?.title ?: ""
    }

    fun getCover(thumbnailKind: ThumbnailKind = ThumbnailKind.DEFAULT_THUMBNAIL_KIND): String {
        return metadata?.getCoverUrl(thumbnailKind) ?: ""
    }

    fun getDocumentPath(): String {
        return metadata?.nativeAbsolutePath() ?: ""
    }

    fun documentId(): String {
        return metadata?.uniqueId ?: ""
    }

    /**
     * Only a positive size counts; the default 0 and any negative value do not.
     */
    fun isValidDocumentSize(): Boolean = documentSize > 0

    fun hasMetadata(): Boolean = metadata?.hasValidPath() == true
}
