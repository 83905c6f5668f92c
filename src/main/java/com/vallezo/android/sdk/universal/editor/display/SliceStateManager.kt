/*
 * Tracks the bitmap slices of pages in three stores: displayCache holds slices now on screen,
 * lruCache holds rendered slices that are off screen, and renderRequestManager holds slices still
 * being rendered. A slice's state decides where it moves. An IN_CACHE slice is promoted into
 * displayCache and dropped from the LRU, and a DISPLAY slice is demoted back. afterRefreshPage
 * promotes the new content and note slices, then demotes the old ones. Lookups search the stores
 * in a fixed order, and the clear methods sweep all three stores. log is empty, so the debug
 * strings built here go nowhere.
 */
package com.vallezo.android.sdk.universal.editor.display

import com.vallezo.android.sdk.base.extension.safelyByteCount
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.geometry.data.SaveBitmapListResult
import com.vallezo.android.sdk.geometry.data.SliceInfo
import com.vallezo.android.sdk.geometry.data.SliceLruCache
import com.vallezo.android.sdk.geometry.data.getDebugString
import com.vallezo.android.sdk.universal.editor.data.PageRenderNodeInfo
import com.vallezo.android.sdk.universal.editor.data.UpdatePageRenderNodeSliceResult

import kotlin.collections.LinkedHashMap

class SliceStateManager(val tag: String) {

    // 用于缓存显示过的slice
    val displayCache: MutableMap<String, SliceInfo> = mutableMapOf()

    val renderRequestManager = RenderRequestManager()

    // 缓存渲染好的slice
    val lruCache = SliceLruCache()

    /**
     * Size uses integer division, so anything under 1 MB shows as 0 MB.
     */
    val simpleDebugString: String
        get() {
            val builder = StringBuilder()
                .append("displayCacheCount = ${getDisplayCacheCount()}\n")
                .append(", displayCacheSize = ${getDisplayCacheSize() / (1024 * 1024)} MB\n")
                .append(", renderRequestManager: ${renderRequestManager.getDebugString()}\n")
                .append(", cacheInfo = ${lruCache.simpleDebugString}\n")
            return builder.toString()
        }

    fun afterRefreshPage(result: UpdatePageRenderNodeSliceResult) {
        // A failed refresh leaves every store untouched.
        if (!result.success) {
            return
        }

        val moveResult = mutableListOf<Boolean>()
        // The note result must be added first and the content result second, because the log reads
        // them back as moveResult[0] and moveResult[1].
        moveResult += moveCacheToDisplay(result.newContentNote)
        moveResult += moveCacheToDisplay(result.newContent)

        val builder = StringBuilder()
        builder
            .append("afterRefreshPage, id = ${result.pageId}\n")
            .append(", moveCacheToDisplay.contentNote = ${moveResult[0]}, ${result.newContentNote.getDebugString()}\n")
            .append(", moveCacheToDisplay.content = ${moveResult[1]}, ${result.newContent.getDebugString()}\n")

        // When the key is unchanged, the old and new slices share one displayCache entry. Demoting
        // the old slice would then remove the entry that was just promoted.
        if (result.isContentCacheKeyChanged) {
            builder.append(", moveDisplayToCache.content = ${moveDisplayToCache(result.oldContent)}")
        } else {
            builder.append(", contentCacheKey not changed, do not moveDisplayToCache")
        }
        builder.append(", ${result.oldContent.getDebugString()}\n")

        if (result.isContentNoteCacheKeyChanged) {
            builder.append(", moveDisplayToCache.contentNote = ${moveDisplayToCache(result.oldContentNote)}")
        } else {
            builder.append(", contentNoteCacheKey not changed, do not moveDisplayToCache")
        }

        builder.append(", ${result.oldContentNote.getDebugString()}\n")

        log(builder.toString())
    }

    fun getDisplayCacheCount(): Int {
        return displayCache.size
    }

    /**
     * Counts each distinct non-null bitmap once. For example, two entries sharing one 4 MB bitmap
     * add 4 MB, not 8 MB.
     */
    fun getDisplayCacheSize(): Int {
        return displayCache
            .values
            .map { it.safeBitmap.bitmap }
            .filterNotNull()
            .distinct()
            .fold(0) { acc, bitmap ->
                acc + bitmap.safelyByteCount()
            }
    }

    /**
     * sliceInfo is treated as the note slice and contentSliceInfo as the content slice, matching
     * the log labels.
     */
    fun moveDisplayToCache(pageNodeInfo: PageRenderNodeInfo) {
        val moveResult = mutableListOf<Boolean>()
        moveResult += moveDisplayToCache(pageNodeInfo.sliceInfo)
        moveResult += moveDisplayToCache(pageNodeInfo.contentSliceInfo)

        val builder = StringBuilder()
        builder
            .append("id = ${pageNodeInfo.virtualPageBoxInfo.id}\n")
            .append(", moveDisplayToCache.contentNote = ${moveResult[0]}, ${pageNodeInfo.sliceInfo.getDebugString()}\n")
            .append(", moveDisplayToCache.content = ${moveResult[1]}, ${pageNodeInfo.contentSliceInfo.getDebugString()}\n")

        log(builder.toString())
    }

    // 是否需要加锁？
    fun moveCacheToDisplay(sliceInfo: SliceInfo?): Boolean {
        // Returns true if the slice ends up displayed or already was. Null or any other state
        // returns false and changes nothing.
        sliceInfo ?: return false
        val cacheKey = sliceInfo.cacheKey()
        return when(sliceInfo.state) {
            SliceInfo.State.IN_CACHE -> {
                // The state is set on the caller's object before copying, so both the caller's
                // object and the stored copy read DISPLAY.
                sliceInfo.updateState(SliceInfo.State.DISPLAY)
                displayCache[cacheKey] = sliceInfo.copy()
                lruCache.remove(cacheKey)
                log("moveCacheToDisplay, IN_CACHE -> DISPLAY, ${sliceInfo.toSimpleNameString()}")
                true
            }
            SliceInfo.State.DISPLAY -> {
                log("moveCacheToDisplay, DISPLAY, do nothing")
                true
            }
            else -> {
                false
            }
        }
    }

    fun clear() {
        lruCache.clear()
        displayCache.clear()
        renderRequestManager.cancelAllRequest()
    }

    fun removeDisplayBitmap(sliceInfo: SliceInfo?): Boolean {
        sliceInfo ?: return false
        return displayCache.remove(sliceInfo.cacheKey()) != null
    }

    // 是否需要加锁？
    fun moveDisplayToCache(sliceInfo: SliceInfo?): Boolean {
        sliceInfo ?: return false
        val cacheKey = sliceInfo.cacheKey()
        return when(sliceInfo.state) {
            SliceInfo.State.IN_CACHE -> {
                log("moveDisplayToCache, inCache, do nothing")
                true
            }
            SliceInfo.State.DISPLAY -> {
                val exists = displayCache.remove(cacheKey)
                // Only a slice that was actually in displayCache is saved, and the caller's object
                // is saved rather than the removed copy.
                val saveToCacheResult = if (exists != null) lruCache.saveBitmapToCache(sliceInfo) else false
                log("moveDisplayToCache, removeFromDisplay = ${exists != null}, saveToCache = $saveToCacheResult")
                true
            }
            else -> {
                false
            }
        }
    }

    fun removeNotDisplayCache() {
        lruCache.clear()
    }

    // 是否有必要加锁？
    fun safeClearDisplayIf(predicate: (value: SliceInfo) -> Boolean = { true }) {
        // Iterates over a snapshot so entries can be removed from the live map during the loop.
        // The default predicate removes everything.
        displayCache
            .toMap()
            .asSequence()
            .filter { predicate(it.value) }
            .forEach {
                displayCache.remove(it.key)
            }
    }


    // 是否需要加锁？
    fun findDisplayCache(refSliceInfo: SliceInfo?): SliceInfo? {
        refSliceInfo ?: return null
        // Matches by isSamePage rather than by key, taking the first hit. The stored object itself
        // is updated by copyDisplayData and returned, not a copy. On a miss, the LRU is searched.
        val displayValue = displayCache
            .values
            .find { it.isSamePage(refSliceInfo) }
        if (displayValue != null) {
            displayValue.copyDisplayData(refSliceInfo)
            return displayValue
        }
        return lruCache.findDisplayCache(refSliceInfo)
    }

    /**
     * Search order is display, then rendering, then LRU, and finally newInfo itself. Display and
     * LRU hits are copied before copyDisplayData is applied. A rendering hit is updated in place
     * and returned.
     */
    fun ensureSliceCacheInfo(newInfo: SliceInfo): SliceInfo {
        val cacheKey = newInfo.cacheKey()
        val displayValue = displayCache[cacheKey]
        if (displayValue != null) {
            val result = displayValue.copy()
            result.copyDisplayData(newInfo)
            return result
        }

        val renderingInfo = renderRequestManager.getRenderingSlice(cacheKey)
        if (renderingInfo != null) {
            renderingInfo.copyDisplayData(newInfo)
            return renderingInfo
        }

        val cacheInfo = lruCache.get(cacheKey)
        if (cacheInfo != null) {
            val result = cacheInfo.copy()
            result.copyDisplayData(newInfo)
            return result
        }
        return newInfo
    }

    fun safeClearAllNoteSliceCache() {
        // Removes note slices from the LRU and the display cache, then cancels pending note
        // renders so they cannot refill the stores.
        lruCache.safeClearCacheIf {
            it.isNote()
        }
        safeClearDisplayIf {
            it.isNote()
        }
        renderRequestManager.cancelAllNoteRequest()
    }

    fun safeClearPageNoteSliceCache(pageId: String) {
        // Same sweep as above, limited to note slices of one page.
        lruCache.safeClearCacheIf {
            it.isSameNotePageId(pageId)
        }
        safeClearDisplayIf {
            it.isSameNotePageId(pageId)
        }
        renderRequestManager.cancelNoteRequest(pageId)
    }

    fun saveBitmapListToCache(sliceList: List<SliceInfo>): SaveBitmapListResult {
        return lruCache.saveBitmapListToCache(sliceList)
    }

    // No-op
    fun log(msg: String) {
    }

    // No-op
    fun logBitmapDisplayCount(pageRenderNodeMap: LinkedHashMap<String, PageRenderNodeInfo>) {
    }

}
