/*
 * Caches rendered page bitmaps keyed by RendererPageInfo, turning each key into text with
 * JSONUtils.toJson. Searches by page id or layer scan a snapshot of the whole cache and parse each
 * key back with JSONUtils.parseObject, so they cost more as the cache grows. Removal recycles the
 * removed bitmap, so callers must stop drawing a bitmap once its entry is cleared.
 */
package com.vallezo.android.sdk.note.common.data.render

import android.graphics.Bitmap
import com.vallezo.android.sdk.base.utils.BitmapUtils
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.note.common.utils.BitmapLruCache
import org.apache.commons.lang3.StringUtils

class RendererCacheManager {

    private fun toCacheKey(pageInfo: RendererPageInfo): String {
        // Two infos share a slot only when their JSON text is identical.
        return JSONUtils.toJson(pageInfo) ?:  StringUtils.EMPTY
    }

    /**
     * Sized 40 * 1024 * 1024 = 41,943,040 in BitmapLruCache's size units.
     */
    private val bitmapCache = BitmapLruCache(40 * 1024 * 1024)

    fun addRendererBitmap(pageInfo: RendererPageInfo?, bitmap: Bitmap?) {
        // A null info or an invalid bitmap is ignored.
        if (pageInfo != null && BitmapUtils.isValid(bitmap)) {
            bitmapCache.put(toCacheKey(pageInfo), bitmap)
        }
    }

    fun removeRendererBitmap(pageInfo: RendererPageInfo) {
        BitmapUtils.recycle(bitmapCache.remove(toCacheKey(pageInfo)))
    }

    fun getRendererBitmap(pageInfo: RendererPageInfo): Bitmap {
        return bitmapCache[toCacheKey(pageInfo)]
    }

    fun findRendererPageInfo(pageUniqueId: String?, layerId: Int): RendererPageInfo? {
        bitmapCache.snapshot().entries.forEach {
            // Returns the first match in snapshot order. Any other entries for the same page and
            // layer are not reported.
            val key = JSONUtils.parseObject(it.key, RendererPageInfo::class.java)
            if (key != null && StringUtils.equals(key.pageUniqueId, pageUniqueId) && key.layerId == layerId) {
                return key
            }
        }
        return null
    }

    fun listPageInfosByUniqueId(pageUniqueId: String?): List<RendererPageInfo> {
        val result = mutableListOf<RendererPageInfo>()
        bitmapCache.snapshot().entries.forEach {
            val pageInfo = JSONUtils.parseObject(it.key, RendererPageInfo::class.java)
            if (pageInfo != null && StringUtils.equals(pageInfo.pageUniqueId, pageUniqueId)) {
                result.add(pageInfo)
            }
        }
        return result
    }

    fun containsKey(pageInfo: RendererPageInfo): Boolean {
        // An entry that BitmapUtils.isValid rejects counts as absent.
        return BitmapUtils.isValid(getRendererBitmap(pageInfo))
    }

    fun clearBitmapCache() {
        bitmapCache.evictAll()
    }

    fun clearPageCacheByUniqueId(pageUniqueId: String) {
        // The list is built from a snapshot before anything is removed, so the removals do not
        // disturb the scan.
        val pageInfoList = listPageInfosByUniqueId(pageUniqueId)
        pageInfoList.forEach {
            removeRendererBitmap(it)
        }
    }

    fun ensureClearPageDiffCache(pageInfo: RendererPageInfo) {
        val pageUniqueId = pageInfo.pageUniqueId ?: return
        val cacheInfo = findRendererPageInfo(pageUniqueId, pageInfo.layerId)
        if (cacheInfo != null) {
            // If the cached parameters for this page and layer equal the requested ones, the
            // bitmap is kept. Otherwise, for example after a matrix change, that one entry is
            // removed and recycled.
            if (pageInfo == cacheInfo) {
                return
            }
            removeRendererBitmap(cacheInfo)
        }
    }
}
