/*
 * Names the thumbnail sizes, parses a size name from text and maps each size to a dimension
 * resource.
 */
package com.vallezo.android.sdk.reader.data

import com.vallezo.android.sdk.base.extension.safelyEqualsIgnoreCase
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.reader.R

enum class ThumbnailKind {
    Original,
    Large,
    Middle,
    Small;

    companion object {
        val DEFAULT_THUMBNAIL_KIND = Middle
        /**
         * Matches names ignoring case, so "small" gives Small; any name matching no constant falls
         * back to Middle.
         */
        fun safelyValueOf(name: String?): ThumbnailKind {
            ThumbnailKind.values().forEach {
                if (safelyEqualsIgnoreCase(it.name, name)) {
                    return it
                }
            }
            return DEFAULT_THUMBNAIL_KIND
        }
    }

    fun size(): Int {
        return when (this) {
            Large -> ResManager.getDimens(R.dimen.thumbnail_large_size)
            Middle -> ResManager.getDimens(R.dimen.thumbnail_middle_size)
            Small -> ResManager.getDimens(R.dimen.thumbnail_small_size)
            // Original has no resource size and reports -1.
            Original -> -1
        }
    }
}
