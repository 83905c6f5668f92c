/*
 * Builds the page range window for the chapter-based strategy. It starts from the chapter that
 * holds the pin, falling back to the first chapter, and adds later chapters and then earlier
 * chapters until at least minVisibleCount pages lie on each side of the pin, where pagination
 * allows. Each chapter prepended in front shifts the pin's index by that chapter's page count, and
 * the result pairs the list with that index.
 */
package com.vallezo.android.sdk.reader.cbox.page

import com.vallezo.android.sdk.reader.common.PageResultList
import com.vallezo.engine.sdk.PageRange

class PageRangeChapterBasedLoader : PageRangeListLoader {
    /**
     * Retrieves a list of page ranges for display based on the provided `LoadPageRangeListArgs`.
     * The result carries the index of the pinned page within the list.
     */
    override fun getPageRangeList(args: LoadPageRangeListArgs): PageResultList<PageRange> {
        val (pinPosition, bookChapters, strategy) = args
        if (strategy !is LoadStrategy.ChapterBased) {
            return PageResultList()
        }
        if (pinPosition.isInvalid()) {
            return PageResultList()
        }
        // indexOfFirst gives -1 when no chapter contains the pin, and the range check below then
        // selects chapter 0.
        var chapterIndex =
            bookChapters.indexOfFirst {
                it.chapter.contains(pinPosition.chapterStartPosition)
            }
        if (chapterIndex !in bookChapters.indices) {
            chapterIndex = 0
        }

        // Only null when bookChapters is empty, which gives an empty result.
        val chapter = bookChapters.getOrNull(chapterIndex)
        if (chapter == null) {
            return PageResultList()
        }

        val loadList = mutableListOf<PageRange>()
        loadList.addAll(chapter.layoutList.map { it.pageRange })

        var pageNumberInList = PositionHandler.getPageNumberInChapter(pinPosition, chapter)
        // A chapter still being paginated is returned alone, because its page count and the pin's
        // index may still change.
        if (!chapter.isPaginationComplete) {
            return PageResultList(loadList, pageNumberInList)
        }

        // Example with minVisibleCount 30: a 40-page chapter with the pin at 25 leaves 15 pages
        // ahead. Next chapters of 20 and 12 pages are appended, and the loop stops at 32. Only
        // appended pages count toward the limit, not the 15 already ahead.
        if (chapter.layoutList.size - pageNumberInList <
            strategy.minVisibleCount
        ) {
            var nextLayoutCount = 0
            for (i in (chapterIndex + 1)..<bookChapters.size) {
                val nextChapter = bookChapters[i]
                val nextChapterLayoutList = nextChapter.layoutList.map { it.pageRange }
                loadList.addAll(nextChapterLayoutList)
                nextLayoutCount += nextChapter.layoutList.size
                // An incomplete chapter is still appended, but nothing after it is.
                if (nextLayoutCount >= strategy.minVisibleCount ||
                    !nextChapter.isPaginationComplete
                ) {
                    break
                }
            }
        }
        if (pageNumberInList < strategy.minVisibleCount) {
            // Too few pages before the pinned page: prepend fully paginated previous chapters.
            for (i in (chapterIndex - 1) downTo 0) {
                val previousChapter = bookChapters[i]
                // Unlike the forward loop, an incomplete earlier chapter is not added, so the
                // pin's index never depends on a count that may change.
                if (!previousChapter.isPaginationComplete) {
                    break
                }
                loadList.addAll(0, previousChapter.layoutList.map { it.pageRange })
                // Example: with the pin at 5, an 18-page previous chapter moves it to 23, which is
                // still below 30. A further 10-page chapter moves it to 33 and stops the loop.
                pageNumberInList += previousChapter.layoutList.size
                if (pageNumberInList >= strategy.minVisibleCount) {
                    break
                }
            }
        }
        return PageResultList(loadList, pageNumberInList)
    }
}
