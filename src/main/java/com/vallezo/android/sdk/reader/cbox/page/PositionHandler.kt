/*
 * Maps between positions, page numbers and table-of-contents entries over a list of laid-out
 * chapters. Chapters that are not yet fully paginated count as a single page in the position and
 * page-number lookups. TOC trees are flattened depth-first before titles are looked up or page
 * numbers are written into the entries.
 */
package com.vallezo.android.sdk.reader.cbox.page

import com.vallezo.android.sdk.base.extension.getSize
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.reader.api.ReaderDocumentTableOfContent
import com.vallezo.android.sdk.reader.api.ReaderDocumentTableOfContentEntry
import com.vallezo.android.sdk.reader.utils.TocUtils
import com.vallezo.engine.sdk.PageInfo
import com.vallezo.engine.sdk.PinPosition
import com.vallezo.engine.sdk.TableOfContent
import com.vallezo.engine.sdk.TableOfContentEntry
import java.util.Comparator

object PositionHandler {
    /**
     * Walks depth-first, adding the parent before its children; entries with an invalid position
     * are skipped, but their children are still visited unless the entry is empty.
     */
    fun collectTocEntries(entryList: MutableList<TableOfContentEntry>, entry: TableOfContentEntry) {
        if (!entry.position.isInvalid) {
            entryList.add(entry)
        }
        if (entry.isEmpty()) {
            return
        }
        entry.children.forEach { collectTocEntries(entryList, it) }
    }

    // Linear scan for the title of the entry that covers the position
    fun findTitleAtPosition(tocEntryList: List<TableOfContentEntry>, positionInt: Int): String? {
        if (tocEntryList.isEmpty()) return null
        // Compares each neighbouring pair of entries. A position before the first entry returns
        // null, and one at or past the last start falls through to the last title. Example: starts
        // 0, 100 and 200 with position 150 return the title at 100.
        for (i in 1 until tocEntryList.size) {
            val preEntry = tocEntryList[i - 1]
            if (preEntry.position.chapterStartPosition == positionInt) {
                return preEntry.title
            }
            if (preEntry.position.positionInt > positionInt) return null
            val nextEntry = tocEntryList[i]
            if (nextEntry.position.positionInt > positionInt) {
                // An exact match on the next entry's chapter start wins over the entry before it.
                return if (nextEntry.position.chapterStartPosition == positionInt) nextEntry.title else preEntry.title
            }
        }
        return tocEntryList.last().title
    }

    /**
     * Incomplete chapters give one placeholder PageInfo and complete ones give all their pages,
     * matching the page numbering below.
     */
    fun collectPageInfos(bookChapters: List<LayoutChapter>): List<PageInfo> {
        val array = arrayListOf<PageInfo>()
        bookChapters.forEach { chapter->
            if (!chapter.isPaginationComplete) {
                array.add(createPageInfo(chapter))
            }else{
                chapter.layoutList.forEach {array.add(it)}
            }
        }
        return array
    }

    fun createPageInfo(chapter: LayoutChapter)= PageInfo(chapter.chapter)

    fun flatTocEntryList(toc: TableOfContent): List<TableOfContentEntry> {
        val entryList = arrayListOf<TableOfContentEntry>()
        if (toc.isEmpty()) return entryList
        toc.root.children.forEach { entry ->
            collectTocEntries(entryList, entry)
        }
        return entryList
    }

    fun getChapterName(tableOfContent: TableOfContent, position: PinPosition): String? {
        if (tableOfContent.isEmpty()) return null
        return findTitleAtPosition(flatTocEntryList(tableOfContent), position.positionInt)
    }

    fun getPageNumberOfPosition(position: PinPosition, bookChapters: List<LayoutChapter>): Int {
        var pageIndex = 0
        if (position.isInvalid) return pageIndex

        for (chapter in bookChapters) {
            val layoutPageList = chapter.layoutList
            if (!chapter.isPaginationComplete) {
                // An unfinished chapter occupies one page number.
                if (chapter.chapter.contains(position.chapterStartPosition)) return pageIndex
                pageIndex++
                continue
            }
            // Whole chapters that end before the position are skipped by adding their page count.
            if (position.positionInt >= chapter.chapter.endPos) {
                pageIndex += layoutPageList.size
                continue
            }
            for (layoutPage in layoutPageList) {
                if (layoutPage.pageRange.contains(position)) return pageIndex
                pageIndex++
            }
        }
        // When the position is not found, this gives the last page number, or -1 for an empty
        // chapter list.
        return pageIndex - 1
    }

    /**
     * Works as the inverse of getPageNumberOfPosition. An unfinished chapter yields a PinPosition
     * built from the chapter, and a finished one yields the start of the matching page. A page out
     * of range gives a default PinPosition.
     */
    fun getPositionOfPageNumber(page: Int, bookChapters: List<LayoutChapter>): PinPosition {
        var currentPage = 0
        for (chapter in bookChapters) {
            val layoutList = chapter.layoutList
            if (!chapter.isPaginationComplete) {
                if (currentPage == page) {
                    return PinPosition(chapter.chapter)
                }
                currentPage++
                continue
            }
            if (page in currentPage until (currentPage + layoutList.size)) {
                return layoutList[page - currentPage].pageRange.start
            }
            currentPage += layoutList.size
        }
        return PinPosition()
    }

    fun getPageNumberInChapter(position: PinPosition, chapter: LayoutChapter): Int {
        val layoutList = chapter.layoutList
        layoutList.forEachIndexed { pageIndex, pageInfo ->
            if (pageInfo.pageRange.contains(position)) {
                return pageIndex
            }
        }
        // A position that lies on no page counts as the chapter's first page.
        return 0
    }

    fun getTotalPage(bookChapters: List<LayoutChapter>): Int {
        var total = 0
        bookChapters.forEach {
            // Each chapter counts as at least one page, even when it has no laid-out pages.
            total += MathUtils.atLeast(getChapterTotalPageCount(it), 1)
        }
        return total
    }

    fun getChapterTotalPageCount(chapter: LayoutChapter): Int = chapter.layoutList.getSize()

    fun updateTocPageNumber(
        toc: ReaderDocumentTableOfContent,
        bookChapters: List<LayoutChapter>,
    ) {
        if (toc.isEmpty()) return
        val layoutPageList = collectPageInfos(bookChapters)
        val flatTocEntryList = TocUtils.flatTocEntryList(toc).toMutableList()
        // Entries are sorted by position so that each page scan can resume after the last assigned
        // entry.
        flatTocEntryList.sortWith(Comparator.comparing(ReaderDocumentTableOfContentEntry::getPositionInt))
        val pageInfoSize = layoutPageList.size
        var startIndex = -1
        for (i in 0 until pageInfoSize) {
            val pageInfo = layoutPageList[i]
            // Example: page 0 spans 0 to 100 with entries at 50 and 120; 50 gets page 0, 120 ends
            // the scan and is matched on page 1. Entries before a page's start are passed over but
            // stay open for later pages.
            for (idx in startIndex + 1 until flatTocEntryList.size) {
                val tocEntry = flatTocEntryList[idx]
                if (pageInfo.startPositionInt <= tocEntry.positionInt && tocEntry.positionInt < pageInfo.endPositionInt) {
                    tocEntry.pageNumber = i
                    startIndex = idx
                } else if (tocEntry.positionInt > pageInfo.endPositionInt) {
                    break
                }
            }
        }
    }

}
