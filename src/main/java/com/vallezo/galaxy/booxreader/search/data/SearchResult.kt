/*
 * Wraps a book's Metadata for search listings, adding a lazily loaded thumbnail resource, optional
 * name and author, and cover and progress strings.
 */
package com.vallezo.galaxy.booxreader.search.data

import androidx.annotation.DrawableRes

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.reader.data.ThumbnailKind
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.extension.ThumbnailBundle

class SearchResult constructor(val metadata: Metadata) {

    @get:DrawableRes
    var thumbnail: Int = 0
        get() {
            // Zero means the thumbnail has not been looked up yet, so the first read fetches it
            // and later reads reuse it. A lookup that returns zero is repeated on the next read.
            if (0 == field) {
                field = ThumbnailBundle.getThumbnail(metadata.uniqueId)
            }
            return field
        }
        private set

    var name: CharSequence? = null
    var author: CharSequence? = null

    fun getCover(thumbnailKind: ThumbnailKind = ThumbnailKind.DEFAULT_THUMBNAIL_KIND): String {
        return metadata.getCoverUrl(thumbnailKind)
    }

    fun getFormatProgress(): String {
        return ResManager.getStringSafely(R.string.format_book_progress, metadata.progressPercent)
    }
}
