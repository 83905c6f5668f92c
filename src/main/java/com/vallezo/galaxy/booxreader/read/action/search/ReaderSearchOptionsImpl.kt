/*
 * Supplies fixed settings to the reader's search API: a case-insensitive, partial-word search for
 * the pattern, starting at startPosition and including it, with no result limit, a context length
 * of 100 and an optional end position. It also keeps the abort handle that the search registers,
 * so the search can be cancelled later.
 */
package com.vallezo.galaxy.booxreader.read.action.search

import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.api.ReaderSearchOptions
import com.vallezo.android.sdk.reader.api.ReaderSearchProgressCallback

import java.io.Closeable

class ReaderSearchOptionsImpl(private val startPosition: ReaderPosition,
                              private val endPosition: ReaderPosition? = null,
                              private val searchPattern: String,
                              private val searchCallback: ReaderSearchProgressCallback) : ReaderSearchOptions {
    var closeable: Closeable? = null

    /**
     * Closes any handle registered through setCurrentChapterAbortCall and then clears it, so a
     * second call does nothing.
     */
    override fun abortChapterContentSearch() {
        closeable?.close()
        closeable = null
    }

    override fun contextLength(): Int = 100

    /**
     * The start page is read from the start position rather than stored separately.
     */
    override fun fromPage(): Int = startPosition.pageIndex

    override fun fromPosition(): ReaderPosition = startPosition

    override fun isCaseSensitive(): Boolean = false

    override fun isExcludeStartPosition(): Boolean = false

    override fun isMatchWholeWord(): Boolean = false

    override fun limit(): Int = Int.MAX_VALUE

    override fun pattern(): String = searchPattern

    override fun progressCallback(): ReaderSearchProgressCallback = searchCallback

    override fun setCurrentChapterAbortCall(closeable: Closeable?) {
        this.closeable = closeable
    }

    override fun toPosition(): ReaderPosition? = endPosition
}
