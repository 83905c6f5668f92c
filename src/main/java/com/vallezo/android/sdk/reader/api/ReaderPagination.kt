/*
 * Defines how a document is split into chapters of pages and how that work is tracked. It covers
 * start and finish hooks, per-chapter results looked up by a unique key, completion and progress
 * queries, cache clearing, an abort flag, and stepping from one chapter's info to the next.
 * Optional members default to doing nothing or returning empty results, so only the abstract ones
 * must be implemented.
 */
package com.vallezo.android.sdk.reader.api

import androidx.annotation.FloatRange
import com.vallezo.android.sdk.reader.cbox.exception.PageException
import com.vallezo.android.sdk.reader.cbox.page.LoadStrategy
import com.vallezo.android.sdk.reader.cbox.page.PaginateChapter
import com.vallezo.android.sdk.reader.common.PageResultList

interface ReaderPagination {
    fun onPaginationStart(): Boolean {
        return true
    }

    fun onPaginationFinally()

    fun closePagination()

    @Throws(PageException::class)
    fun getPaginationChapter(uniqueKey: String): PaginateChapter

    fun layoutPageForSimpleDocument() {

    }

    fun getCompletePaginationChapter(): List<PaginateChapter>

    /**
     * Progress is a fraction from 0.0 to 1.0, not a percentage.
     */
    @FloatRange(from = 0.0, to = 1.0)
    fun getPaginationProgress(): Float

    /**
     * Null is a valid result when the position maps to no key; failures surface as PageException
     * instead.
     */
    @Throws(PageException::class)
    fun getUniqueKey(position: ReaderPosition): String?

    @Throws(PageException::class)
    fun getInitPaginationPosition(uniqueKey: String): ReaderPosition

    /**
     * Default returns an empty PageResultList, so callers get no ranges unless this is overridden.
     */
    fun getPageRangeList(readerPosition: ReaderPosition, strategy: LoadStrategy): PageResultList<PageRange> {
        return PageResultList()
    }

    fun getChapterPageRangeList(uniqueKey: String): List<PageRange> {
        return emptyList()
    }

    fun getUniqueKeyList(): List<String> {
        return emptyList()
    }

    fun getChapterIdList(): List<String> {
        return emptyList()
    }

    fun syncPaginationToLayout(paginationList: List<PaginateChapter>) {


    }

    fun isPaginationComplete(uniqueKey: String): Boolean

    fun isAllPaginationComplete(): Boolean

    fun isCurrentChapterPaginationComplete(): Boolean

    fun isNeedClearPaginationCache(): Boolean

    fun getSecureLogInfo(): String

    fun clearPaginationCache()

    /**
     * The value set here is what isAbortPagination is expected to report.
     */
    fun setAbortPagination(abort: Boolean)

    fun isAbortPagination(): Boolean

    /**
     * Steps chapter by chapter: this returns the next info or null. hasPaginationNext also accepts
     * a null info.
     */
    fun paginationNext(info: PaginationChapterInfo): PaginationChapterInfo?

    fun hasPaginationNext(info: PaginationChapterInfo?): Boolean

}
