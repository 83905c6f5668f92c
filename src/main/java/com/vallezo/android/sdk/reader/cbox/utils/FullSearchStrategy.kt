/*
 * Searches the whole document chapter by chapter through the native engine, adding converted
 * results to the caller's list until the result limit is reached or the search is aborted. A
 * Closeable registered on the options lets the caller stop the native search and set a flag that
 * is checked before each chapter. Returns false only on abort, and true when the limit is reached
 * or every chapter has been searched.
 */
package com.vallezo.android.sdk.reader.cbox.utils

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.reader.api.ReaderSearchOptions
import com.vallezo.android.sdk.reader.api.ReaderSelection
import com.vallezo.android.sdk.reader.cbox.CBoxDocument
import com.vallezo.engine.sdk.PinPosition
import java.util.concurrent.atomic.AtomicBoolean

class FullSearchStrategy(val options: ReaderSearchOptions, val list: MutableList<ReaderSelection>) : CBoxDocumentSearchStrategy {

    override fun executeSearch(cBoxDocument: CBoxDocument): Boolean {
        val startPosition = getStartPosition(options, cBoxDocument)
        val nativeSearchOptions = createSearchOptions(options, cBoxDocument)
        val total = cBoxDocument.totalPage
        val isAborted = AtomicBoolean(false)
        // The abort hook both stops a native search in progress and sets the flag, so the loop
        // returns false at the next chapter.
        options.setCurrentChapterAbortCall(java.io.Closeable {
            Debug.d(this::class.java, "NativeDocument abort search")
            cBoxDocument.neoBaseNative.abortSearch()
            isAborted.set(true)
        })
        val maxEntriesToDraw = nativeSearchOptions.limit
        for (layoutChapter in cBoxDocument.chapterList) {
            if (cBoxDocument.isAbort || isAborted.get()) {
                return false
            }
            // Chapters ending at or before the start position have nothing left to search.
            if (layoutChapter.chapter.endPos <= startPosition) {
                continue
            }
            nativeSearchOptions.run {
                chapterIndex = layoutChapter.chapter.playOrder
                // The start is made chapter-relative, e.g. start 500 in a chapter starting at 300
                // gives 200, and later chapters get 0.
                setStartPosition((startPosition - layoutChapter.chapter.startPos).coerceAtLeast(0))
            }

            options.progressCallback()?.apply {
                val current = cBoxDocument.getPageNumberOfPosition(PinPosition(layoutChapter.chapter))
                onProgress(current, total)
            }
            val nativeSelections = cBoxDocument.neoBaseNative.search(nativeSearchOptions)
            for (selection in nativeSelections) {
                val selectionImpl = cBoxDocument.convertToReaderSelection(selection)
                list.add(selectionImpl)
            }
            // The limit is compared against the whole list, including any entries it held before
            // this call.
            if (list.size >= maxEntriesToDraw) {
                return true
            }
            // only the remaining number of results is searched for in the next chapters
            nativeSearchOptions.limit = maxEntriesToDraw - list.size

        }
        return true
    }
}
