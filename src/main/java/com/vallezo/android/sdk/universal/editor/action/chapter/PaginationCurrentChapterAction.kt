/*
 * Paginates the chapter that holds pagePosition on the pagination scheduler and collects the
 * resulting chapters. It then switches back to the reader scheduler to push them to the layout
 * through SyncPaginationConsumer. A dummy position, a missing reader or pagination, an unknown
 * key, or an already complete chapter makes it emit itself with no work. Inside collectChapters,
 * setAbortPagination(false) and onPaginationStart come before the paging loop, and
 * onPaginationFinally comes after the list is built.
 */
package com.vallezo.android.sdk.universal.editor.action.chapter

import com.vallezo.android.sdk.reader.api.PaginationChapterInfo
import com.vallezo.android.sdk.reader.api.ReaderPagination
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.cbox.page.PaginateChapter
import com.vallezo.android.sdk.reader.extension.isDummy
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.displayPagePerScreen
import com.vallezo.android.sdk.universal.editor.extension.ensureReaderByPath
import com.vallezo.android.sdk.universal.editor.extension.paginationScheduler
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer

/**
 * 分页当前章节，如果多页显示，分页下一章.
 */
class PaginationCurrentChapterAction(
        editorBundle: EditorBundle,
        private val pagePosition: ReaderPosition
) : RxBaseAppAction<PaginationCurrentChapterAction>(editorBundle) {

    override fun create(): Observable<PaginationCurrentChapterAction> {
        return Observable.just(this).observeOn(editorBundle.readerScheduler()).flatMap {
            it.paginateCurrentChapter()
        }
    }

    fun paginateCurrentChapter(): Observable<PaginationCurrentChapterAction> {
        // Each early return emits the action unchanged, so the caller's chain still continues.
        if (pagePosition.isDummy()) {
            return Observable.just(this)
        }
        val reader = editorBundle.workBundle.ensureReaderByPath() ?: return Observable.just(this)
        val pagination = reader.pagination ?: return Observable.just(this)
        val uniqueKey = pagination.getUniqueKey(pagePosition) ?: return Observable.just(this)
        // Only a chapter that is not yet complete is paginated here.
        if (!pagination.isPaginationComplete(uniqueKey)) {
            // Collection runs on the pagination scheduler, and the layout sync runs back on the
            // reader scheduler. Both hops are made before the action itself is emitted.
            return Observable.just(this).observeOn(editorBundle.paginationScheduler()).map {
                collectChapters(pagination, uniqueKey)
            }.observeOn(editorBundle.readerScheduler()).doOnNext(SyncPaginationConsumer(pagination))
                    .map {
                        this
                    }
        }
        return Observable.just(this)
    }

    /**
     * In multi-page display, returns the next chapter's key when the current chapter cannot fill a
     * screen. It also paginates that chapter toward the missing page count as a side effect. It
     * returns null for single-page display, a chapter that already fills the screen, the last
     * chapter, a chapter missing from or last in the key list, or a next chapter that is already
     * complete. For example, with 3 pages per screen and a 1-page chapter, the target is 2 pages.
     * With 12 pages per screen and 2 pages, the target of 10 is capped at 8.
     */
    fun findNextUniqueKey(pagination: ReaderPagination, uniqueKey: String): String? {
        val displayPage = editorBundle.workBundle.displayPagePerScreen
        if (displayPage <= 1) {
            return null
        }
        val paginationChapter = pagination.getPaginationChapter(uniqueKey)
        val paginationPageCount = paginationChapter.pageList.size
        if (paginationPageCount >= displayPage) {
            return null
        }
        val chapter = paginationChapter.chapter
        if (chapter.isLastChapter) {
            return null
        }
        val orderedUniqueKeyList = pagination.getUniqueKeyList()
        if (orderedUniqueKeyList.isEmpty()) {
            return null
        }
        val chapterIndex = orderedUniqueKeyList.indexOf(uniqueKey)
        if (chapterIndex < 0 || chapterIndex >= orderedUniqueKeyList.size - 1) {
            return null
        }
        val nextChapterUniqueKey = orderedUniqueKeyList[chapterIndex + 1]
        if (pagination.isPaginationComplete(nextChapterUniqueKey)) {
            return null
        }
        val maxChapterPageSize = 8
        var lastPageCount = paginationPageCount
        var targetPageCount = displayPage - lastPageCount
        val maxPageCount = maxChapterPageSize
        if (targetPageCount > maxPageCount) {
            targetPageCount = maxPageCount
        }
        if (targetPageCount < 1) {
            targetPageCount = 1
        }
        var lastPosition = pagination.getInitPaginationPosition(nextChapterUniqueKey)
        var paginationChapterInfo = PaginationChapterInfo(nextChapterUniqueKey, lastPosition, lastPosition)
        // Pagination of the next chapter stops once its page list reaches the target or no next
        // step remains. The key is returned even if the target was never reached.
        while (pagination.hasPaginationNext(paginationChapterInfo)) {
            val chapterCount = pagination.getPaginationChapter(nextChapterUniqueKey).pageList.size
            if (chapterCount >= targetPageCount) {
                return nextChapterUniqueKey
            }
            // A null step ends the loop early, and the key is still returned.
            paginationChapterInfo = pagination.paginationNext(paginationChapterInfo) ?: break
        }
        return nextChapterUniqueKey
    }

    /**
     * Pages the chapter from its start. Pages that begin before pagePosition are stepped past. At
     * the first page starting at or after the position, one more page is paginated with the
     * force-sync flag set, and the loop stops. The result holds the completed chapters plus the
     * current chapter and any next chapter from findNextUniqueKey, each added only if its key is
     * not already present.
     */
    fun collectChapters(pagination: ReaderPagination, uniqueKey: String): List<PaginateChapter> {
        pagination.setAbortPagination(false)
        pagination.onPaginationStart()
        val startPosition = pagination.getInitPaginationPosition(uniqueKey)
        var apiPaginationChapterInfo = PaginationChapterInfo(uniqueKey, startPosition, startPosition)
        while (pagination.hasPaginationNext(apiPaginationChapterInfo)) {
            val nextInfo = pagination.paginationNext(apiPaginationChapterInfo) ?: break
            apiPaginationChapterInfo = nextInfo
            val comparePosition = nextInfo.pageStartPosition.compare(pagePosition)
            if (comparePosition < 0) {
                continue
            }
            if (pagination.hasPaginationNext(apiPaginationChapterInfo)) {
                // The flag is set only on this final extra step, not on the pages stepped past.
                apiPaginationChapterInfo.isForceSyncCurrentChapterToLayout = true
                pagination.paginationNext(apiPaginationChapterInfo)
            }
            break
        }
        // This is called after the current chapter is paged, so the page count it reads includes
        // this run.
        val nextChapterUniqueKey = findNextUniqueKey(pagination, uniqueKey)
        // A new mutable list, so adding the current or next chapter does not alter what the
        // pagination returned.
        val chapterPageList = pagination.getCompletePaginationChapter().map { it }.toMutableList()
        if (chapterPageList.find { it.uniqueKey == uniqueKey } == null) {
            chapterPageList.add(pagination.getPaginationChapter(uniqueKey))
        }
        if (nextChapterUniqueKey != null && chapterPageList.find { it.uniqueKey == nextChapterUniqueKey } == null) {
            chapterPageList.add(pagination.getPaginationChapter(nextChapterUniqueKey))
        }
        pagination.onPaginationFinally()
        return chapterPageList
    }

    /**
     * Used as doOnNext, so the chapter list is synced to the layout and then passes through
     * unchanged.
     */
    class SyncPaginationConsumer(private val pagination: ReaderPagination) :
            Consumer<List<PaginateChapter>> {

        override fun accept(o: List<PaginateChapter>) {
            pagination.syncPaginationToLayout(o)
        }
    }
}
