/*
 * Result of updating one page's render slices. It reports whether the cache keys of the content
 * slice and the content-note slice changed between the old and new versions.
 */
package com.vallezo.android.sdk.universal.editor.data

import com.vallezo.android.sdk.geometry.data.SliceInfo

class UpdatePageRenderNodeSliceResult(val pageId: String, val success: Boolean, val oldContent: SliceInfo?, val oldContentNote: SliceInfo?, val newContent: SliceInfo?, val newContentNote: SliceInfo?) {

    val isContentCacheKeyChanged: Boolean
        get() = isCacheKeyChanged(oldContent, newContent)

    val isContentNoteCacheKeyChanged: Boolean
        get() = isCacheKeyChanged(oldContentNote, newContentNote)

    private fun isCacheKeyChanged(old: SliceInfo?, info: SliceInfo?): Boolean {
        return info?.cacheKey() != (old?.cacheKey() ?: "")
    }
}
