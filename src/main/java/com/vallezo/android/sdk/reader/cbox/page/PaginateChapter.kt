/*
 * Holds one chapter's pagination state as pages arrive. updatePaginationPageInfo appends each
 * page, updates the progress fraction and marks completion when the chapter's last page comes in.
 * Completion and the cache-clear flag are kept in AtomicBooleans, and copy and reset duplicate or
 * clear all of this state.
 */
package com.vallezo.android.sdk.reader.cbox.page

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.reader.cbox.utils.CBoxUtils
import com.vallezo.engine.sdk.Chapter
import com.vallezo.engine.sdk.PageInfo
import java.util.concurrent.atomic.AtomicBoolean

class PaginateChapter(val chapter: Chapter, val uniqueKey: String = CBoxUtils.chapterUniqueKey(chapter)) {
    var pageList = ArrayList<PageInfo>()

    val isChapterLastPage = AtomicBoolean(false)

    val isPaginationComplete: Boolean get() = isChapterLastPage.get()

    // Function forms, as the page loaders and managers call them.
    @JvmName("isPaginationCompleteFunction") fun isPaginationComplete(): Boolean = isPaginationComplete

    val needClearPaginationCache = AtomicBoolean(false)

    var currentPaginationProgress = 0F

    @JvmName("currentPaginationProgressFunction") fun getCurrentPaginationProgress(): Float = currentPaginationProgress

    fun updateProgress(newPage: PageInfo) {
        // Example: a chapter spanning 100 to 300 and a page ending at 150 give 50 / 200 = 0.25.
        val current = newPage.endPositionInt - chapter.startPos
        val total = (chapter.endPos - chapter.startPos)
        currentPaginationProgress = current * 1F / total
        Debug.d(PaginateChapter::class.java, "$current / $total, progress = $currentPaginationProgress")
    }

    /**
     * The copy shares the same PageInfo objects and copies both flags' values, but restarts
     * progress at 0.
     */
    fun copy(): PaginateChapter = PaginateChapter(chapter, uniqueKey).apply {
        pageList.addAll(this@PaginateChapter.pageList)
        this.isChapterLastPage.set(this@PaginateChapter.isChapterLastPage.get())
        this.needClearPaginationCache.set(this@PaginateChapter.needClearPaginationCache.get())
        currentPaginationProgress = 0F
    }

    fun reset() {
        pageList.clear()
        isChapterLastPage.set(false)
        needClearPaginationCache.set(false)
        currentPaginationProgress = 0F
    }

    fun updatePaginationPageInfo(pageInfo: PageInfo) {
        pageList.add(pageInfo)
        updateProgress(pageInfo)
        // Once set, completion stays true until reset is called.
        if (pageInfo.isChapterLastPage) isChapterLastPage.set(true)
    }
}
