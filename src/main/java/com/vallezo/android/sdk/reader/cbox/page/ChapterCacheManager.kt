/*
 * Keeps the most recently used laid-out chapters in an LruCache keyed by chapter id, three entries
 * by default. The native engine recycles a chapter whenever its entry leaves the cache.
 */
package com.vallezo.android.sdk.reader.cbox.page

import android.util.LruCache
import com.vallezo.engine.sdk.NeoBaseNative

class ChapterCacheManager(private val neoNative: NeoBaseNative, private val maxSize: Int = defaultMaxSize) :
    LruCache<String, LayoutChapter>(maxSize) {

    /**
     * Runs on eviction, removal and replacement alike, so evictAll recycles every cached chapter.
     */
    override fun entryRemoved(
        evicted: Boolean,
        key: String?,
        oldValue: LayoutChapter?,
        newValue: LayoutChapter?
    ) {
        oldValue?.run {
            neoNative.recycleChapter(key)
        }
    }

    fun cacheChapter(chapter: LayoutChapter?) {
        if (chapter == null) {
            evictAll()
        } else {
            // get also marks a cached entry most recently used, and put runs only when the id is
            // absent.
            val cachedChapter: LayoutChapter? = get(chapter.chapter.chapterId)
            cachedChapter
                ?: put(chapter.chapter.chapterId, chapter)
        }
    }

    companion object {
        const val defaultMaxSize = 3
    }
}
