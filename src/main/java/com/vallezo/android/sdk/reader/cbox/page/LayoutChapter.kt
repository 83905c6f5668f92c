/*
 * Holds the pages laid out for one chapter, both in layout order and indexed by start position. An
 * atomic flag marks pagination complete once the last page is known, and reset clears all three.
 */
package com.vallezo.android.sdk.reader.cbox.page

import com.vallezo.android.sdk.reader.cbox.utils.CBoxUtils
import com.vallezo.engine.sdk.Chapter
import com.vallezo.engine.sdk.PageInfo
import java.util.concurrent.atomic.AtomicBoolean

class LayoutChapter(
    val chapter: Chapter,
    val uniqueKey: String = CBoxUtils.chapterUniqueKey(chapter)
) {
    var layoutList: MutableList<PageInfo> = mutableListOf()
    // pages keyed by their start position
    var layoutMap: LinkedHashMap<Int, PageInfo> = linkedMapOf()
    val isChapterLastPage: AtomicBoolean = AtomicBoolean(false)

    fun addPageInfo(pageInfo: PageInfo) {
        layoutList.add(pageInfo)
        layoutMap[pageInfo.startPositionInt] = pageInfo
    }

    /**
     * JvmName keeps this getter's JVM name apart from the isPaginationComplete() function.
     */
    val isPaginationComplete: Boolean @JvmName("isPaginationCompleteProperty") get() = isPaginationComplete()

    fun isPaginationComplete(): Boolean {
        return isChapterLastPage.get()
    }

    fun reset() {
        layoutList.clear()
        layoutMap.clear()
        isChapterLastPage.set(false)
    }

    /**
     * Replaces both collections with fresh ones built from the list and leaves the completion flag
     * unchanged. With duplicate start positions, the map keeps the last page while the list keeps
     * all of them.
     */
    fun setLayoutPageList(list: List<PageInfo>) {
        layoutList = ArrayList(list)
        layoutMap = linkedMapOf()
        for (pageInfo in layoutList) {
            layoutMap[pageInfo.startPositionInt] = pageInfo
        }
    }
}
