/*
 * Caches bitmap slices under their cache key, weighs each entry by its bitmap byte count, and
 * picks which cached slice to show for a requested scale. Slices enter through saveBitmapToCache
 * or saveBitmapListToCache, which mark the slice IN_CACHE and store a copy of it. When an entry
 * leaves, entryRemoved marks it NO_CACHE and drops its bitmap. findDisplayCache takes a snapshot,
 * keeps the displayable slices that match the request, picks one by actualScale and reads it back
 * so it counts as recently used. sizeConfig sets the byte limit and the bytes per viewport used in
 * the debug strings, and resize updates both together.
 */
package com.vallezo.android.sdk.geometry.data

import android.graphics.Bitmap

import com.vallezo.android.sdk.base.data.bitmap.SafeBitmap
import com.vallezo.android.sdk.base.extension.clearBitmap
import com.vallezo.android.sdk.base.extension.isValid
import com.vallezo.android.sdk.base.extension.safelyByteCount
import com.vallezo.android.sdk.base.extension.boundingRectF
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.BaseBitmapReferenceLruCache
import com.vallezo.android.sdk.base.utils.Debug

class SliceLruCache(var sizeConfig: SizeConfig = SizeConfig()) : BaseBitmapReferenceLruCache<SliceInfo>(sizeConfig.bitmapCacheMaxByteCount()) {

    companion object {
        /**
         * One switch shared by every instance. When it is false, each dump and per-slice log
         * method returns at once.
         */
        var DEBUG_LOG = false
    }
    private fun debugSliceInfo(sliceInfo: SliceInfo) {
        if (!DEBUG_LOG) {
            return
        }
        val bitmapByteCount = sliceInfo.safeBitmap.bitmap.safelyByteCount()
        val boundingRectF = sliceInfo.safeBitmap.bitmap?.boundingRectF()
        val bitmapMB = bitmapByteCount * 1.0f / (1024 * 1024)
        // Expresses the bitmap size in viewports. For example, 8,294,400 bytes with
        // bytePerViewport of 4,147,200 gives 2.0.
        val bitmapViewportCount = bitmapByteCount * 1.0f / sizeConfig.bytePerViewport
        Debug.d(
            toSimpleNameString(),
            "bitmapByteCount = ${bitmapByteCount}," +
                    " bitmapMB = ${bitmapMB}MB," +
                    " bitmapViewportCount = $bitmapViewportCount\n," +
                    " isHighQuality = ${sliceInfo.isHighQuality}\n," +
                    " state = ${sliceInfo.state}\n," +
                    " type = ${sliceInfo.type}\n," +
                    " boundingRectF = $boundingRectF\n," +
                    " key = ${sliceInfo.cacheKey()}"
        )
    }

    private fun afterPut() {
        if (!DEBUG_LOG) {
            return
        }
        Debug.d(this.toSimpleNameString(), "dump cache start, afterPut")
        val snapshot = snapshot()
        snapshot.forEach {
            val value = it.value
            debugSliceInfo(value)
        }
        Debug.d(this.toSimpleNameString(), "dump cache finish\n ${getSimpleDebugString()}")
    }

    private fun beforePut() {
        if (!DEBUG_LOG) {
            return
        }
        Debug.d(this.toSimpleNameString(), "dump cache start, beforePut")
        val snapshot = snapshot()
        snapshot.forEach {
            val value = it.value
            debugSliceInfo(value)
        }
        Debug.d(this.toSimpleNameString(), "dump cache finish\n ${getSimpleDebugString()}")
    }

    // Reading the entry marks it as most recently used.
    private fun updateLruOrder(sliceInfo: SliceInfo?) {
        if (sliceInfo == null) {
            return
        }
        get(sliceInfo.cacheKey())
    }

    override fun isValid(t: SliceInfo?): Boolean {
        return t?.safeBitmap?.bitmap.isValid()
    }
    override fun create(width: Int, height: Int, config: Bitmap.Config): SliceInfo {
        val result = SliceInfo()
        val bitmap: Bitmap = Bitmap.createBitmap(width, height, config)
        // The new bitmap is cleared right after it is allocated. It starts as NO_CACHE because it
        // has not been stored in the cache yet.
        bitmap.clearBitmap()
        result.safeBitmap = SafeBitmap.create(bitmap)
        result.updateState(SliceInfo.State.NO_CACHE)
        return result
    }

    override fun getBitmap(t: SliceInfo): Bitmap? {
        return t.safeBitmap.bitmap
    }

    override fun cloneBitmapReference(t: SliceInfo): SliceInfo {
        val result = SliceInfo()
        // The clone gets its own SafeBitmap from copyBitmap rather than the cached one, and it is
        // marked NO_CACHE because it is not itself a cache entry.
        result.safeBitmap = t.safeBitmap.copyBitmap()
        result.updateState(SliceInfo.State.NO_CACHE)
        return result
    }

    override fun sizeOf(key: String, value: SliceInfo): Int {
        // Entries are weighed in bytes, so the limit taken from bitmapCacheMaxByteCount is a byte
        // budget.
        return value.safeBitmap.bitmap.safelyByteCount()
    }

    override fun entryRemoved(evicted: Boolean, key: String?, oldValue: SliceInfo?, newValue: SliceInfo?) {
        super.entryRemoved(evicted, key, oldValue, newValue)
        debugOnEntryRemoved(oldValue)
        // Marking the removed SliceInfo NO_CACHE before dropping its bitmap keeps its state in
        // step for anyone still holding that object.
        oldValue?.updateState(SliceInfo.State.NO_CACHE)
        oldValue?.safeBitmap?.removeBitmap()
    }

    private fun debugOnEntryRemoved(removed: SliceInfo?) {
        if (!DEBUG_LOG) {
            return
        }
        val item = removed ?: return
        val tag = this.toSimpleNameString()
        Debug.d(tag, "debugOnEntryRemoved start, removed.key = ${item.cacheKey()}")
        debugSliceInfo(item)
        Debug.d(tag, "debugOnEntryRemoved finish, removed.key = ${item.cacheKey()}")
    }

    override fun clearBitmap(t: SliceInfo) {
        t.safeBitmap.bitmap.clearBitmap()
    }

    fun safeClearCacheIf(predicate: (SliceInfo) -> Boolean = { true }) {
        // Works over a snapshot, so removing entries does not change the map being iterated. The
        // default predicate clears every entry.
        snapshot().asSequence().filter { predicate(it.value) }.forEach {
            remove(it.key)
        }
    }

    fun findAllScaleSliceList(newInfo: SliceInfo): List<SliceInfo> {
        val predicate = FindAllScaleSliceListPredicate(newInfo)
        return findAllScaleSliceList { compareSliceItem ->
            predicate.findAllScaleSliceInfo(compareSliceItem)
        }
    }

    fun findDisplayCache(newInfo: SliceInfo): SliceInfo? {
        val matchList = findAllScaleSliceList(newInfo)
        val sortedMatchBigScaleList = matchList.sortedBy { it.boxInfo.actualScale }
        // Prefers the smallest scale at or above the request. For example, cached scales of 1.0,
        // 2.0 and 4.0 with a request of 1.5 give 2.0.
        var result: SliceInfo? = sortedMatchBigScaleList.firstOrNull { it.boxInfo.actualScale >= newInfo.boxInfo.actualScale }
        if (result == null) {
            // This point is reached only when every match is below the request. The loop walks
            // matchList from its end, and matchList is in snapshot order rather than sorted, so it
            // takes the last match in that order. An empty list leaves result null.
            for (index in matchList.indices.reversed()) {
                val item = matchList[index]
                if (item.boxInfo.actualScale < newInfo.boxInfo.actualScale) {
                    result = item
                    break
                }
            }
        }
        updateLruOrder(result)
        return result
    }

    fun findAllScaleSliceList(predicate: (SliceInfo) -> Boolean): List<SliceInfo> {
        // Only slices with isCanDisplay set are passed to the predicate.
        return (snapshot().values).filter { it.isCanDisplay }.filter(predicate)
    }

    override fun getSimpleDebugString(): String {
        var result = ""
        // The MB figures use integer division and truncate, so 3,000,000 bytes shows as 2 MB.
        result += "maxViewportCount = ${maxSize() * 1.0f / (sizeConfig.bytePerViewport)}" +
                ", currentViewportCount = ${size() * 1.0f / sizeConfig.bytePerViewport}\n" +
                ", viewportSize = ${sizeConfig.viewportSize}\n" +
                ", maxSize = ${maxSize() / 1024 / 1024} MB\n" +
                ", currentSize = ${size() / 1024 / 1024} MB\n" +
                ", currentCount = ${(snapshot()).size}"
        return result
    }

    fun resize(sizeConfig: SizeConfig) {
        // sizeConfig is replaced before resizing so the viewport figures in later debug output use
        // the new values.
        this.sizeConfig = sizeConfig
        resize(sizeConfig.bitmapCacheMaxByteCount())
    }

    fun saveBitmapToCache(slice: SliceInfo): Boolean {
        beforePut()
        if (!slice.isValid()) {
            debugSliceInfo(slice)
            Debug.w(toSimpleNameString(), "slice not valid, save fail!")
            return false
        }
        // The state is set on the caller's slice before copy(), and the cache then holds the copy
        // rather than the caller's object.
        slice.updateState(SliceInfo.State.IN_CACHE)
        put(slice.cacheKey(), slice.copy())
        afterPut()
        return true
    }

    fun saveBitmapListToCache(sliceList: List<SliceInfo>): SaveBitmapListResult {
        val saveBitmapListResult = SaveBitmapListResult()
        if (sliceList.isEmpty()) {
            return saveBitmapListResult
        }
        // Each slice is saved on its own, and a failure goes to failList without stopping the
        // rest. Both lists hold the caller's objects, not the cached copies.
        sliceList.forEach {
            if (saveBitmapToCache(it)) {
                saveBitmapListResult.successList.add(it)
            } else {
                saveBitmapListResult.failList.add(it)
            }
        }
        return saveBitmapListResult
    }
}
