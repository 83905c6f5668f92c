/*
 * Counts stashed shapes per page and picks the pages to save. A page qualifies once its count
 * reaches 50. If no page in the batch qualifies but the total reaches 300, every tracked page is
 * returned. Callers pass the pages they saved to clearPageStashCount to drop those counts.
 */
package com.vallezo.android.sdk.universal.editor.data

import com.vallezo.android.sdk.base.extension.transform
import com.vallezo.android.sdk.note.common.data.NoteDrawingArgs
import com.vallezo.android.sdk.note.common.shape.Shape

class NoteInfo {

    companion object {
        private const val TOTAL_PAGE_MAX_STASH_COUNT = 300
        /**
         * 300 / 6 = 50 shapes per page.
         */
        private const val PAGE_MAX_STASH_COUNT = TOTAL_PAGE_MAX_STASH_COUNT / 6
    }

    private val pageStashShapeCountMap = mutableMapOf<String, Int>()
    private var totalShapeCount = 0
    
    var noteDrawingArgs = NoteDrawingArgs()

    fun addPageStashShapeCount(shapeList: List<Shape>): List<String> {
        // Groups the batch by pageUniqueId and pairs each page with its running count after this
        // batch is added.
        val pageStashCountPairList = shapeList.groupBy { it.pageUniqueId }.map { it.key to addPageStashShapeCount(it.key, it.value.size) }
        return pageStashCountPairList.transform { filterSavePageIds(it) }
    }

    private fun addPageStashShapeCount(pageId: String, stashShapeCount: Int): Int {
        val pageShapeCount = (pageStashShapeCountMap[pageId] ?: 0) + stashShapeCount
        pageStashShapeCountMap[pageId] = pageShapeCount
        totalShapeCount += stashShapeCount
        return pageShapeCount
    }

    private fun filterSavePageIds(pageShapeCountPairList: List<Pair<String, Int>>): List<String> {
        val pageIds = pageShapeCountPairList.filter { it.second >= PAGE_MAX_STASH_COUNT }.map { it.first }
        return if (pageIds.isEmpty() && totalShapeCount >= TOTAL_PAGE_MAX_STASH_COUNT) {
            pageStashShapeCountMap.keys.toList()
        } else {
            pageIds
        }
    }

    fun clearPageStashCount(pageIdList: List<String>) {
        pageIdList.forEach {
            pageStashShapeCountMap.remove(it)
        }
        // Rebuilds the total from the remaining pages, so it always equals the sum of the map.
        totalShapeCount = 0
        pageStashShapeCountMap.entries.forEach {
            totalShapeCount += it.value
        }
    }

    fun destroy() {
        pageStashShapeCountMap.clear()
        totalShapeCount = 0
    }
}
