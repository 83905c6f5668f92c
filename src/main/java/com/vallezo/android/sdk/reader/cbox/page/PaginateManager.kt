/*
 * Paginates a book chapter by chapter on a forked native engine, keeping each chapter's page list,
 * overall progress and a disk cache of page positions keyed by a hash of the layout style. Callers
 * set the chapters with setChapter, then call onPaginationStart to configure the engine and reload
 * cached positions. They then call hasPaginationNext and paginationNext for each chapter, and
 * finally onPaginationFinally to save the cache and release resources according to the status.
 * pagingStatus and abortFlag are atomics and are checked before and after each native step, so a
 * close, style update or abort made during a step stops the run and makes it return null instead
 * of recording a page.
 */
package com.vallezo.android.sdk.reader.cbox.page

import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.extension.safelyEquals
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.reader.api.PaginationChapterInfo
import com.vallezo.android.sdk.reader.cbox.exception.PageException
import com.vallezo.android.sdk.reader.cbox.proto.extension.toChapterCacheProto
import com.vallezo.android.sdk.reader.cbox.proto.extension.updateChapter
import com.vallezo.android.sdk.reader.cbox.utils.CBoxUtils
import com.vallezo.engine.sdk.DisplayMetrics
import com.vallezo.engine.sdk.GlobalInitializer
import com.vallezo.engine.sdk.NeoBaseNative
import com.vallezo.engine.sdk.PageInfo
import com.vallezo.engine.sdk.PageRange
import com.vallezo.engine.sdk.PinPosition
import com.vallezo.engine.sdk.ReaderTextStyle

import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * The metrics and style fields are separate instances filled by copy from the constructor
 * arguments, and onPaginationStart copies into them again, so the style key always reflects the
 * values of the latest start.
 */
class PaginateManager(val neoNative: NeoBaseNative,
                      displayMetrics: DisplayMetrics,
                      engineTextStyle: ReaderTextStyle,
                      diskCacheVersion: Int) {

    /**
     * There is no status 2. isClosed tests >= STATUS_CLOSED, so STATUS_ERROR also counts as
     * closed, which is why code that must treat errors apart checks isError first.
     */
    companion object {
        const val STATUS_IDLE = 0
        const val STATUS_PAGINATING = 1
        const val STATUS_UPDATING_STYLE = 3
        const val STATUS_CLOSED = 4
        const val STATUS_ERROR = 5
        /**
         * fillPaginationInfo asks the reader to refresh page info after every 50th page of a
         * chapter (page 50, 100, ...) and on the last page.
         */
        const val PAGE_BATCH_SIZE = 50
    }

    /**
     * Style key that the chapters' current page lists belong to; it is set by resetPageList and
     * compared again in savePageCache.
     */
    private var styleKey: String? = null
    /**
     * Created lazily by onPaginationStart and released by closeEngine; null means there is no
     * pagination engine.
     */
    private var paginationNative: NeoBaseNative? = null
    /**
     * setChapter must run before any method that reads chapterMap or currentChapter, or the
     * lateinit access throws.
     */
    private lateinit var chapterMap: Map<String, PaginateChapter>
    private lateinit var currentChapter: PaginateChapter
    /**
     * Sticky completion flag: once isAllPaginationComplete finds every chapter done it stays true
     * until updateStyle clears it.
     */
    private var allPaginationComplete = false
    private var bookPath: String? = null
    val displayMetrics = DisplayMetrics().also { it.copy(displayMetrics) }
    val readerTextStyle = ReaderTextStyle().also { it.copy(engineTextStyle) }
    val pagePositionCacheManager = PagePositionCacheManager(diskCacheVersion)
    val abortFlag = AtomicBoolean(false)
    val pagingStatus = AtomicInteger(STATUS_IDLE)
    /**
     * When false, savePageCache returns at once and nothing is written to disk.
     */
    private var cachePagePosition = true

    /**
     * Concatenates the text and display layout strings and returns the decimal hash, so any change
     * in either string gives another key and old cached positions are not reused.
     */
    fun computeStyleKey(): String {
        return (readerTextStyle.layoutStyle + displayMetrics.layoutStyle).hashCode().toString()
    }

    /**
     * True when an abort was requested or the status left PAGINATING, for example after close or
     * updateStyle.
     */
    fun shouldStopPagination(): Boolean {
        return isAbortPagination() || !isPaginating()
    }

    @Throws(PageException::class)
    fun validatePageInfo(pageInfo: PageInfo, throwException: Boolean) {
        // Only an empty or inverted range (start >= end) is treated as invalid.
        if (pageInfo.startPositionInt >= pageInfo.endPositionInt) {
            var message = "current ${CBoxUtils.chapterInfo(currentChapter.chapter)}， pageInfo ${CBoxUtils.pagePositionInfo(pageInfo)}"

            // An empty page with no table, or one whose start already exists in the chapter's
            // list, always fails and marks STATUS_ERROR; an empty table page only fails when
            // throwException is set. paginateToPosition passes false, so there it is just logged
            // and still recorded.
            if (!pageInfo.pageRange.hasTable()) {
                message += ", no table"
                pagingStatus.set(STATUS_ERROR)
                logPaginationError(message)
                throw PageException(message)
            } else if (isPageInCurrentChapter(pageInfo)) {
                message += ", exist in cache"
                pagingStatus.set(STATUS_ERROR)
                logPaginationError(message)
                throw PageException(message)
            } else if (throwException) {
                pagingStatus.set(STATUS_ERROR)
                logPaginationError(message)
                throw PageException(message)
            } else {
                logPaginationError(message)
                Debug.w(PaginateManager::class.java, PageException(message))
            }
        }
    }

    fun clearPaginationCache() {
        pagePositionCacheManager.clear()
    }

    /**
     * While idle, cache and engine are released at once. While paginating, only the status
     * changes, and onPaginationFinally releases everything after the loop stops. In any other
     * status the cache is dropped now and the engine is left for onPaginationFinally's closed
     * branch.
     */
    fun close() {
        Debug.d(this@PaginateManager.toSimpleNameString(), "close, pagingStatus=$pagingStatus")
        when {
            isIdle() -> {
                closeChapterCache()
                closeEngine()
            }
            isPaginating() -> pagingStatus.set(STATUS_CLOSED)
            else -> {
                closeChapterCache()
                pagingStatus.set(STATUS_CLOSED)
            }
        }
    }

    fun resetAllChapters() {
        chapterMap.values.forEach { it.reset() }
    }

    fun closeChapterCache() {
        Debug.d(this@PaginateManager.toSimpleNameString(), "closeCacheChapter")
        // Replaces the map with an empty one; currentChapter still refers to the previous chapter
        // object.
        chapterMap = emptyMap()
        pagePositionCacheManager.close()
    }

    fun closeEngine() {
        paginationNative?.close()
        paginationNative = null
    }

    /**
     * Always returns a page at the current chapter's start; a different requested position is only
     * warned about.
     */
    fun createChapterStartPageInfo(position: PinPosition): PageInfo {
        if (position.positionInt != currentChapter.chapter.startPos) {
            val message = "createChapterStartPageInfo, does not hit cache, must start from chapter.startPos, " +
                    "request position = ${position.positionInt}, " +
                    "current ${CBoxUtils.chapterInfo(currentChapter.chapter)}"
            Debug.w(PaginateManager::class.java, message)
        }
        return createPageInfo(PinPosition(currentChapter.chapter))
    }

    @Throws(PageException::class)
    fun getChapterByUniqueKey(uniqueKey: String): PaginateChapter {
        return chapterMap[uniqueKey] ?: throw PageException("Not found chapter by uniqueKey: $uniqueKey")
    }

    fun getChapterMap(): Map<String, PaginateChapter> {
        return chapterMap
    }

    fun getCurrentChapter(): PaginateChapter {
        return currentChapter
    }

    /**
     * Sums the spans of fully paginated chapters over the book size and adds the partial share of
     * the current chapter. Example: bookSize 1000 and completed chapters spanning 300 and 200 give
     * 0.5; a current chapter of 100 that is 40% done adds 0.04, so the result is 0.54. The
     * completed count is only logged.
     */
    fun getPaginationProgress(): Float {
        val allPaginationChapters = chapterMap.size.toFloat()
        val bookSize = neoNative.bookSize
        var completedArea = 0f
        var paginationCompleteCount = 0f
        chapterMap.entries.forEach { entry ->
            val chapter = entry.value
            if (chapter.isPaginationComplete()) {
                ++paginationCompleteCount
                completedArea += (chapter.chapter.endPos - chapter.chapter.startPos).toFloat()
            }
        }
        val paginationCompletePercent = completedArea / bookSize
        val currentPaginationPercent = getCurrentChapterProgress(bookSize)
        Debug.d(PaginateManager::class.java, "paginationCompletePercent = $paginationCompletePercent, " +
                "currentPaginationPercent = $currentPaginationPercent, " +
                "paginationCompleteCount = $paginationCompleteCount, " +
                "total = $allPaginationChapters, " +
                "percent = ${paginationCompleteCount / allPaginationChapters}")
        return paginationCompletePercent + currentPaginationPercent
    }

    fun createPageInfo(bookPosition: PinPosition): PageInfo {
        return PageInfo(PageRange(bookPosition))
    }

    @Throws(PageException::class)
    fun hasPaginationNext(info: PaginationChapterInfo): Boolean {
        switchToChapter(info.uniqueKey)
        if (currentChapter.isPaginationComplete()) {
            recycleChapter(currentChapter.chapter.playOrder)
            info.isPaginationComplete = true
            return false
        }
        return true
    }

    /**
     * Linear scan that matches pages by start position only.
     */
    fun isPageInCurrentChapter(pageInfo: PageInfo): Boolean {
        currentChapter.pageList.forEach {
            if (it.startPositionInt == pageInfo.startPositionInt) {
                return true
            }
        }
        return false
    }

    fun isAbortPagination(): Boolean {
        return abortFlag.get()
    }

    /**
     * With an empty chapter map this returns true and sets the sticky flag.
     */
    fun isAllPaginationComplete(): Boolean {
        if (allPaginationComplete) {
            return true
        }
        chapterMap.values.forEach {
            if (!it.isPaginationComplete()) {
                return false
            }
        }
        allPaginationComplete = true
        return true
    }

    @Throws(Exception::class)
    fun isNeedClearPaginationCache(): Boolean {
        return currentChapter.needClearPaginationCache.get()
    }

    /**
     * Unlike getChapterByUniqueKey, an unknown key yields false with a warning instead of an
     * exception.
     */
    fun isPaginationComplete(uniqueKey: String): Boolean {
        val paginationComplete: Boolean
        if (allPaginationComplete) {
            paginationComplete = true
        } else {
            val chapter = chapterMap[uniqueKey]
            if (chapter != null) {
                paginationComplete = chapter.isPaginationComplete()
            } else {
                paginationComplete = false
                Debug.w(this@PaginateManager.toSimpleNameString(), "Not found chapter by uniqueKey:$uniqueKey")
            }
        }
        return paginationComplete
    }

    /**
     * Returns the first chapter in map iteration order whose range contains the position.
     */
    @Throws(PageException::class)
    fun getChapterByPosition(position: Int): PaginateChapter {
        chapterMap.entries.forEach { entry ->
            val chapter = entry.value
            if (chapter.chapter.contains(position)) {
                return chapter
            }
        }
        throw PageException("Not found chapter by position: $position")
    }

    /**
     * A completed chapter returns 0 because getPaginationProgress already counts its whole span.
     * Otherwise the chapter's own progress is clamped to [0, 1] and scaled by the chapter's share
     * of the book, and a zero-size chapter gives 0.
     */
    fun getCurrentChapterProgress(bookSize: Int): Float {
        if (currentChapter.isPaginationComplete()) {
            return 0f
        }
        val paginationProgress = MathUtils.clamp(currentChapter.getCurrentPaginationProgress(), 0f, 1f)
        val chapterSize = currentChapter.chapter.endPos - currentChapter.chapter.startPos
        if (chapterSize <= 0) {
            return 0f
        }
        val chapterPercent = chapterSize * 1f / bookSize
        return paginationProgress * chapterPercent
    }

    fun toPaginationInfo(pageInfo: PageInfo): PaginationInfo {
        val paginationInfo = PaginationInfo()
        val pageRange = pageInfo.pageRange
        fillPaginationInfo(paginationInfo, pageRange, pageInfo.isChapterLastPage)
        return paginationInfo
    }

    fun isClosed(): Boolean {
        return pagingStatus.get() >= STATUS_CLOSED
    }

    fun isError(): Boolean {
        return pagingStatus.get() == STATUS_ERROR
    }

    fun isIdle(): Boolean {
        return pagingStatus.get() == STATUS_IDLE
    }

    /**
     * Branch order matters: error is tested before closed because STATUS_ERROR also passes
     * isClosed. The closed branch saves and releases everything. The abort branch saves, clears
     * the abort flag and keeps the engine. A normal finish saves and closes the engine only once
     * the whole book is paginated. Every branch except error ends idle.
     */
    fun onPaginationFinally() {
        when {
            isIdle() -> Debug.d(this@PaginateManager.toSimpleNameString(), "onPaginationFinally, idle")
            isError() -> Debug.d(this@PaginateManager.toSimpleNameString(), "onPaginationFinally, error")
            isClosed() -> {
                Debug.d(this@PaginateManager.toSimpleNameString(), "onPaginationFinally, closed")
                savePageCache()
                closeChapterCache()
                closeEngine()
                pagingStatus.set(STATUS_IDLE)
            }
            isAbortPagination() -> {
                Debug.d(this@PaginateManager.toSimpleNameString(), "onPaginationFinally, isAborted")
                savePageCache()
                if (isClosed()) {
                    closeChapterCache()
                    closeEngine()
                    Debug.d(this@PaginateManager.toSimpleNameString(), "onPaginationFinally, closed after aborted")
                }
                setAbortPagination(false)
                pagingStatus.set(STATUS_IDLE)
            }
            else -> {
                Debug.d(this@PaginateManager.toSimpleNameString(), "onPaginationFinally, other")
                savePageCache()
                if (isAllPaginationComplete()) {
                    closeEngine()
                }
                pagingStatus.set(STATUS_IDLE)
            }
        }
    }

    /**
     * After an error, chapters are reset and false is returned until the caller clears the cache.
     * Otherwise the engine is forked only once, restyled on every start, and resetPageList reloads
     * cached positions. The result is false if forking produced no engine.
     */
    fun onPaginationStart(metrics: DisplayMetrics, style: ReaderTextStyle): Boolean {
        if (isError()) {
            resetAllChapters()
            Debug.e(PaginateManager::class.java, "pagination occur error, please clear cache")
            return false
        }
        this@PaginateManager.displayMetrics.copy(metrics)
        this@PaginateManager.readerTextStyle.copy(style)
        if (paginationNative == null) {
            paginationNative = neoNative.forkForPagination()
        }
        paginationNative?.setReaderTextStyle(readerTextStyle)
        paginationNative?.setupDisplayMetrics(this@PaginateManager.displayMetrics)
        pagingStatus.set(STATUS_PAGINATING)
        resetPageList()
        return paginationNative != null
    }

    fun isPaginating(): Boolean {
        return pagingStatus.get() == STATUS_PAGINATING
    }

    /**
     * The chapter must already be current through hasPaginationNext; a different key throws
     * instead of switching.
     */
    @Throws(Exception::class)
    fun paginationNext(info: PaginationChapterInfo): PaginationInfo? {
        if (shouldStopPagination()) {
            Debug.d(PaginateManager::class.java, "before next, abort or style changed, abortPagination:$abortFlag, pagingStatus:$pagingStatus")
            return null
        }
        if (currentChapter.uniqueKey != info.uniqueKey) {
            val message = "Paginate error, current ${CBoxUtils.chapterInfo(currentChapter.chapter)}, need paginate chapter:${info.uniqueKey}"
            val e = PageException(message)
            Debug.e(PaginateManager::class.java, e)
            throw e
        }
        val pageInfo = CBoxUtils.convert(info.pageStartPosition)
        val paginationInfo = paginateToPosition(pageInfo)
        if (currentChapter.isPaginationComplete()) {
            recycleChapter(currentChapter.chapter.playOrder)
        }
        return paginationInfo
    }

    fun isUpdatingStyle(): Boolean {
        return pagingStatus.get() == STATUS_UPDATING_STYLE
    }

    /**
     * The next page always starts at the end of the last recorded page, not at the requested
     * position; a mismatch is only warned. An empty list starts at the chapter start.
     */
    @Throws(PageException::class)
    fun paginateToPosition(position: PinPosition): PaginationInfo? {
        val pageList = currentChapter.pageList
        val pageInfo = if (pageList.isEmpty()) {
            createChapterStartPageInfo(position)
        } else {
            val lastPageInfo = pageList.last()
            if (lastPageInfo.startPositionInt != position.positionInt) {
                val received = CBoxUtils.pagePositionInfo(lastPageInfo)
                val expected = position.positionInt
                Debug.w(PaginateManager::class.java, "create last next PageInfo, last $received, next pos:$expected]")
            }
            val nextPosition = lastPageInfo.pageRange.end.copy()
            createPageInfo(nextPosition)
        }
        // Throws NullPointerException if onPaginationStart has not created the engine or
        // closeEngine has released it.
        val nextPageInfo = paginationNative!!.gotoPage(pageInfo)
        // The native call can take a while, so stop requests and page-list changes are checked
        // again afterwards, and the result is dropped rather than recorded.
        if (shouldStopPagination()) {
            Debug.d(PaginateManager::class.java, "after next, abort or style changed, abortPaging:$abortFlag, pagingStatus:$pagingStatus")
            return null
        }
        // An identity check: if the current chapter's list is no longer the object read above, the
        // current chapter or its list changed during the native call, so the page is discarded.
        if (pageList !== currentChapter.pageList) {
            Debug.e(PaginateManager::class.java, "chapter page list changed，" + "current ${CBoxUtils.chapterInfo(currentChapter.chapter)}")
            return null
        }
        validatePageInfo(nextPageInfo, false)
        currentChapter.updatePaginationPageInfo(nextPageInfo)
        return toPaginationInfo(nextPageInfo)
    }

    /**
     * When the book is fully paginated under the same style key, the existing lists are kept and
     * false is returned. Otherwise all chapters are reset and refilled from the disk cache for the
     * key, and the result is true only when a cache entry exists and updateChapter reports true.
     */
    fun resetPageList(): Boolean {
        val currentStyleKey = computeStyleKey()
        if (isAllPaginationComplete() && styleKey == currentStyleKey) {
            return false
        }
        resetAllChapters()
        styleKey = currentStyleKey
        return pagePositionCacheManager.getCache(currentStyleKey)?.updateChapter(chapterMap.values) ?: false
    }

    fun recycleChapter(chapterIndex: Int) {
        paginationNative?.recycleChapter(chapterIndex)
    }

    fun setAbortPagination(abort: Boolean) {
        abortFlag.set(abort)
    }

    fun setBookKeyCode(bookKeyCode: String) {
        pagePositionCacheManager.init(bookKeyCode)
    }

    fun setBookPath(bookPath: String) {
        this.bookPath = bookPath
    }

    fun setCachePagePosition(cachePagePosition: Boolean) {
        this.cachePagePosition = cachePagePosition
    }

    /**
     * Each LayoutChapter is wrapped in a new PaginateChapter, and the first entry in the input's
     * iteration order becomes current; an empty map makes first() throw.
     */
    fun setChapter(chapterMap: Map<String, LayoutChapter>) {
        val newChapterMap = mutableMapOf<String, PaginateChapter>()
        chapterMap.entries.forEach { entry ->
            newChapterMap[entry.key] = PaginateChapter(entry.value.chapter)
        }
        this@PaginateManager.chapterMap = Collections.unmodifiableMap(newChapterMap)
        this@PaginateManager.currentChapter = this@PaginateManager.chapterMap.values.first()
    }

    /**
     * If the style changed since resetPageList, the lists belong to another layout, so they are
     * reset and not written under the new key.
     */
    fun savePageCache() {
        if (!cachePagePosition) {
            return
        }
        val benchmark = Benchmark()
        val currentStyleKey = computeStyleKey()
        if (styleKey != currentStyleKey) {
            resetAllChapters()
            Debug.e(PaginateManager::class.java, "wrong styleKey current: $styleKey <---> $currentStyleKey")
            return
        }
        val proto = chapterMap.values.toChapterCacheProto()
        val addCache = pagePositionCacheManager.addCache(currentStyleKey, proto)
        Debug.d(this@PaginateManager.toSimpleNameString(),
                "save page position cache, styleKey=$currentStyleKey, " +
                        "addCacheResult=$addCache, pagingStatus=$pagingStatus, " +
                        "chapterCount=${proto.rangeList.size}, ${benchmark.durationString()}")
    }

    /**
     * The same text goes to the error log and, with the book path and the failing message, to a
     * log file.
     */
    fun logPaginationError(paginateMessage: String) {
        val errorLog = "engine version: 1.5.23\n" +
                "style: ${readerTextStyle.toJson()}, \nisScaleImage: ${GlobalInitializer.isScaleImage()}, " +
                "absoluteLineSpacing: ${GlobalInitializer.isAbsoluteLineSpacing()}\n" +
                ", absoluteParagraphSpacing: ${GlobalInitializer.isAbsoluteParagraphSpacing()}\n" +
                "display metrics: ${displayMetrics.toJson()}"
        Debug.e(PaginateManager::class.java.simpleName, errorLog)

        val errorMsg = "\nBookPath: $bookPath" +
                " \n$errorLog \n$paginateMessage\n"
        LogUtils.file(PaginateManager::class.java.simpleName, errorMsg)
    }

    /**
     * progress is the page end relative to the chapter start: with startPos 1000 and a page ending
     * at 1450 it is 450.
     */
    fun fillPaginationInfo(paginationInfo: PaginationInfo, pageRange: PageRange, isLastPage: Boolean) {
        paginationInfo.uniqueKey = currentChapter.uniqueKey
        paginationInfo.pageRange = pageRange
        paginationInfo.progress = pageRange.endPositionInt - currentChapter.chapter.startPos
        paginationInfo.isFirstChapter = currentChapter.chapter.isFirstChapter
        paginationInfo.isLastChapter = currentChapter.chapter.isLastChapter
        paginationInfo.isPaginationComplete = isLastPage
        paginationInfo.updateReaderPageInfo =
            if (isLastPage) true else currentChapter.pageList.size % PAGE_BATCH_SIZE == 0
    }

    /**
     * The old chapter is recycled only after the new key is found, so an unknown key throws and
     * leaves the current chapter untouched.
     */
    @Throws(PageException::class)
    fun switchToChapter(uniqueKey: String) {
        if (currentChapter.uniqueKey.safelyEquals(uniqueKey)) {
            return
        }
        val nextChapter = getChapterByUniqueKey(uniqueKey)
        recycleChapter(currentChapter.chapter.playOrder)
        currentChapter = nextChapter
    }

    /**
     * Clearing the sticky flag makes the next resetPageList reset and reload instead of skipping,
     * and the status change makes a running pagination stop at its next check.
     */
    fun updateStyle() {
        allPaginationComplete = false
        pagingStatus.set(STATUS_UPDATING_STYLE)
        resetAllChapters()
    }
}
