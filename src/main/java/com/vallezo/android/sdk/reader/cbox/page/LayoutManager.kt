/*
 * Tracks the reader's current chapter and current page over a list of chapters, and drives the
 * native engine to lay out and draw pages. setChapter must run before anything else, because it
 * fills the chapter list and map and sets the current chapter and page; reading the lateinit
 * fields before that throws. Page moves first look for a page in the current chapter's cached
 * layoutList and layoutMap, matched by start position, and ask the engine for a layout only when
 * no page matches. While the chapter's pagination is incomplete, a newly laid-out page is appended
 * to that cache. Every page gets its page number and total from PositionHandler over the whole
 * chapter list before it becomes current.
 */
package com.vallezo.android.sdk.reader.cbox.page

import android.graphics.Bitmap

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.reader.api.ReaderDocumentTableOfContent
import com.vallezo.android.sdk.reader.api.ReaderException
import com.vallezo.android.sdk.reader.cbox.exception.PageException
import com.vallezo.android.sdk.reader.cbox.utils.CBoxUtils
import com.vallezo.android.sdk.reader.common.PageResultList
import com.vallezo.engine.sdk.Chapter
import com.vallezo.engine.sdk.NeoBaseNative
import com.vallezo.engine.sdk.PageInfo
import com.vallezo.engine.sdk.PageRange
import com.vallezo.engine.sdk.PinPosition

import java.util.Collections

class LayoutManager(private val neoNative: NeoBaseNative) {

    /**
     * Every native layout first hands the current chapter to this cache through
     * cacheCurrentChapter; close evicts all of it.
     */
    private val cacheManager = ChapterCacheManager(neoNative)
    /**
     * Its layoutList and layoutMap answer all page lookups; it changes only through setChapter and
     * setCurrentChapter.
     */
    private lateinit var currentChapter: LayoutChapter
    private lateinit var currentPage: PageInfo
    private lateinit var chapterList: List<LayoutChapter>
    /**
     * Keyed by uniqueKey; setChapter takes the starting chapter from the first entry of this map,
     * so the map's iteration order decides it.
     */
    private lateinit var chapterMap: Map<String, LayoutChapter>

    fun getBookPosition(): PinPosition {
        return currentPage.pageRange.start
    }

    fun getBookPositionInt(): Int {
        return currentPage.startPositionInt
    }

    fun getChapterByIndex(index: Int): LayoutChapter {
        // getOrNull turns a negative or too-large index into a PageException instead of an
        // IndexOutOfBoundsException.
        return chapterList.getOrNull(index) ?: throw PageException("Illegal chapter index: $index")
    }

    fun getChapterByUniqueKey(uniqueKey: String): LayoutChapter {
        return chapterMap[uniqueKey] ?: throw PageException("Not found chapter by uniqueKey: $uniqueKey")
    }

    fun getCurrentChapter(): LayoutChapter {
        return currentChapter
    }

    fun getCurrentPage(): PageInfo {
        // A negative number, set by setChapter and updateStyle, marks the current page as stale,
        // so gotoPage lays it out again and stamps its number first.
        if (currentPage.pageNumber < 0) {
            gotoPage(currentPage)
        }
        return currentPage
    }

    fun getNextScreenChapter(): Chapter {
        return when {
            // The check is inclusive, so a page ending exactly at the chapter's endPos makes the
            // next screen belong to the next chapter; the last chapter throws instead.
            isAtChapterEnd() -> {
                if (currentChapter.chapter.isLastChapter) {
                    throw ReaderException(PageException("is last chapter"))
                }
                // nextSiblingId is used directly as an index into chapterList.
                getChapterByIndex(currentChapter.chapter.nextSiblingId).chapter
            }

            else -> {
                currentChapter.chapter
            }
        }
    }


    fun getPageNumberOfPosition(position: PinPosition): Int {
        return PositionHandler.getPageNumberOfPosition(position, chapterList)
    }

    fun getPageRangeList(args: LoadPageRangeListArgs): PageResultList<PageRange> {
        val strategy = PageRangeLoaderFactory.create(args.strategy)
        return strategy.getPageRangeList(args)
    }

    fun getPositionOfPageNumber(pageNumber: Int): PinPosition {
        return PositionHandler.getPositionOfPageNumber(pageNumber, chapterList)
    }

    /**
     * Chapter must not is null
     */
    fun getPositionOfPositionInt(positionInt: Int): PinPosition {
        val chapter = getChapter(positionInt)
        // nodePosition is the offset inside the chapter; for example, positionInt 1250 in a
        // chapter starting at 1000 gives 250.
        return PinPosition(chapter).apply {
            nodePosition = positionInt - chapter.startPos
        }
    }

    fun getPrevChapterPosition(position: Int): PinPosition? {
        // indexOfChapterAt gives -1 for an unknown position, so prevIndex becomes -2; that index,
        // like -1 for the first chapter, yields null through getOrNull.
        val prevIndex = indexOfChapterAt(position) - 1
        return chapterList.getOrNull(prevIndex)?.let { PinPosition(it.chapter) }
    }

    fun getPrevScreenChapter(): Chapter {
        return when {
            isAtChapterStart() -> {
                if (currentChapter.chapter.isFirstChapter) {
                    throw ReaderException(PageException("is first chapter"))
                }
                getChapterByIndex(currentChapter.chapter.prevSiblingID).chapter
            }

            else -> {
                currentChapter.chapter
            }
        }
    }

    fun getTotalPage(): Int {
        return PositionHandler.getTotalPage(chapterList)
    }

    /**
     * Switches chapters when the page's chapter index differs, then uses a cached page or lays out
     * a new one, restamps its numbers and makes it current.
     */
    fun gotoPage(page: PageInfo): PageInfo? {
        ensureChapterFor(page)
        return findOrLayoutPage(page).also {
            updatePageNumbers(it)
            currentPage = it
        }
    }

    fun getChapter(position: Int): Chapter {
        // This is a linear scan, and the first chapter whose range contains the position wins.
        for (chapter in chapterList) {
            if (chapter.chapter.contains(position)) {
                return chapter.chapter
            }
        }
        throw PageException("Not found chapter by position: $position")
    }

    fun getChapterOfPage(page: PageInfo): LayoutChapter {
        return getChapterByIndex(page.startChapterIndex)
    }

    fun getChapter(position: PinPosition): Chapter {
        if (position.isInvalid) {
            throw PageException("Invalid position: $position")
        }
        return getChapterByIndex(position.chapterIndex).chapter
    }

    fun cacheCurrentChapter() {
        cacheManager.cacheChapter(currentChapter)
    }

    /**
     * Only the cache and the collections are cleared; currentChapter and currentPage keep their
     * last values.
     */
    fun close() {
        cacheManager.evictAll()
        chapterList = emptyList()
        chapterMap = emptyMap()
    }

    fun drawPage(bitmap: Bitmap): PageInfo {
        cacheCurrentChapter()
        // If either native step fails, a PageException is thrown and currentPage stays as it was.
        val page = neoNative.gotoPage(currentPage)
            ?: throw PageException(
                "goto page failed, current chapter:${currentPage.startChapterID}, position:${currentPage.startPositionInt}"
            )
        if (!neoNative.drawPage(bitmap)) {
            throw PageException("draw page failed, page:${page.startChapterID}-${page.startPositionInt}")
        }
        updatePageNumbers(page)
        copyXpaths(page)
        currentPage = page
        return page
    }

    fun hasPrevChapter(position: PinPosition): Boolean {
        // True only for a position inside a chapter at index 1 or above; an unknown position gives
        // -1 and so false.
        return indexOfChapterAt(position.positionInt) > 0
    }

    fun hitPageCache(position: PinPosition): Boolean {
        val chapter = getChapterByIndex(position.chapterIndex)
        // The cache is trusted only after pagination is complete, so a partly paginated chapter
        // reports false even if the page is present.
        if (!chapter.isPaginationComplete) {
            return false
        }
        val page = PageInfo(PageRange(position))
        return findPage(chapter.layoutList, chapter.layoutMap, page) != null
    }

    /**
     * Returns -1 when no chapter contains the position.
     */
    fun indexOfChapterAt(position: Int): Int {
        chapterList.forEachIndexed { index, chapter ->
            if (chapter.chapter.contains(position)) {
                return index
            }
        }
        return -1
    }

    fun findNextPage(currentPage: PageInfo): PageInfo {
        val pageList = currentChapter.layoutList
        val position = binarySearchPage(pageList, currentChapter.layoutMap, currentPage)
        // A negative search result or a match on the last cached page means the page isn't cached,
        // so one is laid out from the current page's end. With 10 cached pages, a match at index 3
        // returns index 4, while a match at 9 triggers a layout.
        return if (position < 0 || position >= (pageList.size - 1)) {
            layoutAndRecord(neoNative, PageInfo(PageRange(currentPage.pageRange.end)))
        } else {
            pageList[position + 1]
        }
    }

    fun findPrevPage(currentPage: PageInfo): PageInfo? {
        val pageList = currentChapter.layoutList

        val position = binarySearchPage(pageList, currentChapter.layoutMap, currentPage)

        // If the matched cached page starts somewhere other than the current page, that page
        // itself counts as the previous one; if it starts at the same spot, the entry before it
        // does.
        return if (position > 0) {
            val target = pageList[position]
            if (target.startPositionInt != currentPage.startPositionInt) {
                target
            } else {
                pageList[position - 1]
            }
        } else {
            // Index 0 or a miss means no earlier cached page exists. A finished chapter logs this
            // as an anomaly, and an unfinished one logs how far pagination has got; both return
            // null without laying anything out.
            if (currentChapter.isPaginationComplete) {
                Debug.w(
                    LayoutManager::class.java, PageException(
                        "PrevPage exception, current " +
                                CBoxUtils.chapterInfo(currentChapter.chapter) +
                                ", current " + CBoxUtils.pagePositionInfo(currentPage)
                    )
                )
            } else {
                val lastPageInfo = pageList.lastOrNull()
                Debug.w(LayoutManager::class.java, "Haven't paginated here yet, " +
                        "current " + CBoxUtils.chapterInfo(currentChapter.chapter) +
                        ", current " + CBoxUtils.pagePositionInfo(currentPage) +
                        "，last " + CBoxUtils.pagePositionInfo(lastPageInfo)
                )
            }
            null
        }
    }

    fun findOrLayoutPage(pageInfo: PageInfo): PageInfo {
        return findPageInCurrentChapter(pageInfo)
            ?: layoutAndRecord(neoNative, pageInfo)
    }

    fun layoutCurrentPage(): PageInfo {
        cacheCurrentChapter()
        // Unlike drawPage, a null from the engine surfaces here as a NullPointerException.
        val page = neoNative.gotoPage(currentPage)!!
        updatePageNumbers(page)
        currentPage = page
        return currentPage
    }

    /**
     * Uses the engine passed in, not the field. The range and order checks are called here so that
     * they only log a warning and never throw.
     */
    fun layoutPage(neoNative: NeoBaseNative, pageInfo: PageInfo, verifyPageRange: Boolean): PageInfo {
        cacheCurrentChapter()
        val page = neoNative.gotoPage(pageInfo)
            ?: throw PageException("native goto page[${pageInfo.startChapterID}-${pageInfo.startPositionInt}] failed")

        if (verifyPageRange) {
            checkPageRange(pageInfo, page)
        }
        checkPageOrder(page, false)

        return page
    }

    fun isAtChapterStart(): Boolean {
        return currentPage.startPositionInt <= currentChapter.chapter.startPos
    }

    fun isAtChapterEnd(): Boolean {
        return currentPage.endPositionInt >= currentChapter.chapter.endPos
    }

    /**
     * At a chapter's end it moves to the next chapter's first page; on the last chapter it throws
     * a plain PageException, whereas getNextScreenChapter wraps it in ReaderException.
     */
    fun nextPage(): PageInfo? {
        if (isAtChapterEnd()) {
            if (currentChapter.chapter.isLastChapter) {
                throw PageException("No next page")
            }
            val nextChapter = getChapterByIndex(currentChapter.chapter.nextSiblingId)
            setCurrentChapter(nextChapter)
            val page = findOrLayoutPage(PageInfo(nextChapter.chapter))
            updatePageNumbers(page)
            currentPage = page
            return currentPage
        }
        return findNextPage(currentPage).also {
            updatePageNumbers(it)
            currentPage = it
        }
    }

    fun prevPage(): PageInfo? {
        if (isAtChapterStart()) {
            if (currentChapter.chapter.isFirstChapter) {
                throw PageException("No prev page")
            }
            val prevChapter = getChapterByIndex(currentChapter.chapter.prevSiblingID)
            setCurrentChapter(prevChapter)
            val pages = prevChapter.layoutList
            // The current chapter has already switched, but currentPage is left unchanged when
            // nothing is cached.
            if (pages.isEmpty()) {
                return null
            }
            val lastPage = pages.last()
            // The last cached page is reused only when it reaches the chapter's end; otherwise the
            // fallback goes to the chapter's start, not its end.
            if (lastPage.endPositionInt == prevChapter.chapter.endPos) {
                updatePageNumbers(lastPage)
                currentPage = lastPage
                return currentPage
            }
            val page = findOrLayoutPage(PageInfo(prevChapter.chapter))
            updatePageNumbers(page)
            currentPage = page
            return currentPage
        }
        // A null from findPrevPage leaves currentPage unchanged.
        return findPrevPage(currentPage)?.also {
            updatePageNumbers(it)
            currentPage = it
        }
    }

    private fun layoutAndRecord(neoNative: NeoBaseNative, pageInfo: PageInfo): PageInfo {
        val page = layoutPage(neoNative, pageInfo, false)
        // A page is added to the cache only while the chapter is incomplete; in a complete chapter
        // a miss is logged as an error, and the page is returned without being cached.
        if (currentChapter.isPaginationComplete) {
            Debug.e(
                LayoutManager::class.java,
                "pagination completed, but not found matched page, target: ${pageInfo.pageRange.start}"
            )
        } else {
            currentChapter.addPageInfo(page)
        }
        return page
    }

    private fun binarySearchPage(pageList: List<PageInfo>, pageMap: Map<Int, PageInfo>, pageInfo: PageInfo): Int {
        // The fast path is an exact start-position key. The same object must also be in the list,
        // or a PageException reports that the two are out of sync.
        val matched = pageMap[pageInfo.startPositionInt]
        return if (matched != null) {
            pageList.indexOf(matched).also {
                if (it < 0) {
                    throw PageException("PageList not match PageMap")
                }
            }
        } else {
            // This fallback needs the list sorted by position; when nothing matches, it returns
            // -(insertion point) - 1.
            Collections.binarySearch(pageList, pageInfo) { value, key ->
                value.compare(key.pageRange.start)
            }
        }
    }

    private fun checkPageRange(expectPage: PageInfo, actualPage: PageInfo) {
        // A mismatch is only logged, and the engine's page is still used.
        if (expectPage.startPositionInt != actualPage.startPositionInt ||
            expectPage.endPositionInt != actualPage.endPositionInt
        ) {
            val exception = PageException(
                "checkPageRange, exception, please clear page cache. expectRange " +
                        CBoxUtils.pagePositionInfo(expectPage) + ", actualRange " +
                        CBoxUtils.pagePositionInfo(actualPage) + ". "
            )
            Debug.w(LayoutManager::class.java, exception)
        }
    }

    private fun checkPageOrder(pageInfo: PageInfo, isThrow: Boolean) {
        // A start after the end means a broken layout; it throws only when isThrow is true, and
        // otherwise logs.
        if (pageInfo.startPositionInt > pageInfo.endPositionInt) {
            val exception = PageException(
                "layout exception! current " +
                        CBoxUtils.chapterInfo(currentChapter.chapter) + ", pageInfo " +
                        CBoxUtils.pagePositionInfo(pageInfo) + ')'
            )
            if (isThrow) {
                throw exception
            }
            Debug.w(LayoutManager::class.java, exception)
        }
    }

    private fun findPageInCurrentChapter(pageInfo: PageInfo): PageInfo? {
        return findPage(currentChapter.layoutList, currentChapter.layoutMap, pageInfo)
    }

    private fun findPage(pageList: List<PageInfo>, pageMap: Map<Int, PageInfo>, pageInfo: PageInfo): PageInfo? {
        val position = binarySearchPage(pageList, pageMap, pageInfo)
        // A negative search result or an index outside the list means no cached page.
        if (position >= 0 && position < pageList.size) {
            return pageList[position]
        }
        return null
    }

    private fun setCurrentChapter(chapter: LayoutChapter) {
        if (currentChapter != chapter) {
            currentChapter = chapter
        }
    }

    private fun ensureChapterFor(page: PageInfo) {
        // The page's startChapterIndex is compared with playOrder and also serves as the index
        // into chapterList.
        if (currentChapter.chapter.playOrder != page.startChapterIndex) {
            val targetChapter = getChapterOfPage(page)
                ?: throw PageException(
                    "goto chapter: ${page.startChapterID}, position " + CBoxUtils.pagePositionInfo(page)
                )
            setCurrentChapter(targetChapter)
        }
    }

    private fun updatePageNumbers(pageInfo: PageInfo) {
        // The page number is taken from the start of pageRange
        val start = pageInfo.pageRange.start
        // The number depends only on the page's start position, so a page that spans chapters is
        // numbered by where it begins.
        pageInfo.pageNumber = getPageNumberOfPosition(start)
        pageInfo.totalPage = getTotalPage()
    }


    fun setChapter(chapterList: List<LayoutChapter>, chapterMap: Map<String, LayoutChapter>) {
        this.chapterList = chapterList
        this.chapterMap = chapterMap
        // first() throws NoSuchElementException when the map is empty.
        val currentChapter = chapterMap.values.first()
        this.currentChapter = currentChapter
        this.currentPage = PageInfo(currentChapter.chapter)
        // reset to invalid
        this.currentPage.pageNumber = -1
    }

    fun copyXpaths(pageInfo: PageInfo) {
        // Xpaths are filled in only when the current start has none; existing values are kept.
        if (currentPage.pageRange.start.xpath == null) {
            currentPage.pageRange.start.xpath = pageInfo.pageRange.start.xpath
            currentPage.pageRange.end.xpath = pageInfo.pageRange.end.xpath
        }
    }

    private fun updateChapter(chapter: PaginateChapter) {
        // A chapter whose key is not in the map is skipped; for a known one, the cached pages are
        // replaced and the last-page flag follows pagination completeness.
        chapterMap[chapter.uniqueKey]?.let {
            it.setLayoutPageList(chapter.pageList)
            it.isChapterLastPage.set(chapter.isPaginationComplete)
        }
    }

    fun updatePaginationPages(paginationList: List<PaginateChapter>) {
        paginationList.forEach { chapter ->
            updateChapter(chapter)
        }
    }

    fun updateStyle() {
        // A negative page number makes getCurrentPage lay the page out again
        currentPage.pageNumber = -1
        // Every chapter's cached layout is reset before gotoPage lays the current page out again.
        chapterMap.values.forEach { it.reset() }
        gotoPage(currentPage)
    }

    fun updateTocPageNumber(toc: ReaderDocumentTableOfContent) {
        return PositionHandler.updateTocPageNumber(toc, chapterList)
    }
}
