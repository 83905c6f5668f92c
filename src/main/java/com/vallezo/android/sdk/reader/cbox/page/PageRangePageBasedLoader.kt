/*
 * Picks the window of laid-out page ranges around the pin position for page-based loading. It
 * finds the chapter holding the pin and slices previousOffset pages before the pinned page and
 * remainingOffset pages from it. When that slice is short and the chapter is fully paginated, it
 * tops the window up from the following chapters and then from the preceding ones. The result
 * carries the pinned page's index within the returned list.
 */
package com.vallezo.android.sdk.reader.cbox.page

import com.vallezo.android.sdk.base.extension.safelySubList
import com.vallezo.android.sdk.reader.common.PageResultList
import com.vallezo.engine.sdk.PageRange

class PageRangePageBasedLoader : PageRangeListLoader {
    override fun getPageRangeList(args: LoadPageRangeListArgs): PageResultList<PageRange> {
        val position = args.pinPosition
        val chapterList = args.bookChapters
        val strategy = args.strategy
        if (strategy !is LoadStrategy.PageBased) return PageResultList<PageRange>()
        if (position.isInvalid) return PageResultList<PageRange>()
        // If no chapter contains the pin, indexOfFirst gives -1 and the first chapter is used
        // instead.
        val chapterIndex = chapterList.indexOfFirst { it.chapter.contains(position.chapterStartPosition) }.run { if (this !in chapterList.indices) 0 else this }
        val chapter = chapterList.getOrNull(chapterIndex) ?: return PageResultList<PageRange>()
        val previousOffset = strategy.previousOffset
        val remainingOffset = strategy.remainingOffset
        val resultList = mutableListOf<PageRange>()
        var beforeCurrentPageSize = PositionHandler.getPageNumberInChapter(position, chapter)
        var startIndex = (beforeCurrentPageSize - previousOffset).coerceAtLeast(0)
        // Example: pinned page 5, previousOffset 2, remainingOffset 3 and 7 pages give the slice 3
        // until 7, which is four pages.
        var endIndex = (beforeCurrentPageSize + remainingOffset).coerceAtMost(chapter.layoutList.size)
        var list = chapter.layoutList.safelySubList(startIndex, endIndex)
        resultList.addAll(list.map { it.pageRange })
        if (list.size <= strategy.offsetSize() && chapter.isPaginationComplete) {
            //当前章节的剩余页小于 offset ，需要查找前后的章节，保持 offset 数量对应的页。
            var currentSize = list.size - (beforeCurrentPageSize - startIndex)
            var index = chapterIndex + 1
            while (index < chapterList.size) {
                val nextChapter = chapterList[index]
                if (nextChapter.layoutList.isEmpty()) break
                val nextChapterList = nextChapter.layoutList.safelySubList(0, remainingOffset - currentSize)
                currentSize += nextChapterList.size
                resultList.addAll(nextChapterList.map { it.pageRange })
                if (currentSize >= remainingOffset) break
                // Stops at a chapter that is still being paginated, since its later pages are not
                // known yet.
                if (!nextChapter.isPaginationComplete) break
                index += 1
            }
            index = chapterIndex - 1
            while (index >= 0) {
                val prevChapter = chapterList[index]
                // Pages are prepended only while fewer than previousOffset pages precede the pin,
                // taking the missing ones from the end of each earlier chapter.
                if (!prevChapter.isPaginationComplete || beforeCurrentPageSize >= previousOffset) break
                startIndex = (prevChapter.layoutList.size - (previousOffset - beforeCurrentPageSize)).coerceAtLeast(0)
                endIndex = prevChapter.layoutList.size
                list = prevChapter.layoutList.safelySubList(startIndex, endIndex)
                beforeCurrentPageSize += list.size
                resultList.addAll(0, list.map { it.pageRange })
                index -= 1
            }
            // beforeCurrentPageSize, capped at previousOffset, is the pinned page's position in
            // resultList.
            return PageResultList<PageRange>(resultList, beforeCurrentPageSize.coerceAtMost(previousOffset))
        }
        return PageResultList<PageRange>(resultList, beforeCurrentPageSize.coerceAtMost(previousOffset))
    }
}
