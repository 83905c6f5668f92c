/*
 * Lazily creates one shared registry holding a normal and a high-quality slice rect provider under
 * string keys, and getProvider picks one by flag.
 */
package com.vallezo.android.sdk.universal.editor.cache

import android.graphics.RectF
import com.vallezo.android.sdk.geometry.data.BoxInfo

class SliceRectProviderManager {
    companion object {
        const val PAGE_NORMAL = "page_normal"
        const val PAGE_HIGH_QUALITY = "page_high_quality"
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls share one instance.
         */
        private val instanceHolder = lazy { SliceRectProviderManager() }

        fun getInstance(): SliceRectProviderManager {
            return instanceHolder.value
        }
    }

    private val providers: MutableMap<String, SliceRectProvider> = LinkedHashMap()
    /**
     * The !! depends on init having stored both keys, so a missing entry throws
     * NullPointerException.
     */
    val pageHighQualityProvider: SliceRectProvider
        get() = providers[PAGE_HIGH_QUALITY]!!
    val pageNormalProvider: SliceRectProvider
        get() = providers[PAGE_NORMAL]!!

    init {
        providers[PAGE_NORMAL] = PageNormalSliceRectProvider()
        providers[PAGE_HIGH_QUALITY] = PageHighQualitySliceRectProvider()
    }

    fun getProvider(isHighQuality: Boolean): SliceRectProvider {
        if (isHighQuality) {
            return pageHighQualityProvider
        }
        return pageNormalProvider
    }

    /**
     * Each method takes a page and the viewport and returns the rect to slice, or an empty RectF
     * when nothing is visible.
     */
    interface SliceRectProvider {
        fun collectVisibleContentSliceRect(
            virtualPage: BoxInfo,
            viewport: RectF,
        ): RectF


        fun collectVisibleNoteSliceRect(
            virtualPage: BoxInfo,
            viewport: RectF,
        ): RectF
    }
}
