/*
 * Carries search settings: matching rules, start and end positions, limits, a progress callback,
 * the pattern, and hooks to abort the current chapter's search.
 */
package com.vallezo.android.sdk.reader.api

import com.vallezo.android.sdk.reader.extension.isValid
import java.io.Closeable

interface ReaderSearchOptions {
    fun isCaseSensitive(): Boolean
    fun isMatchWholeWord(): Boolean
    fun contextLength(): Int
    fun fromPosition(): ReaderPosition?
    fun toPosition(): ReaderPosition?
    fun fromPage(): Int
    fun limit(): Int
    fun progressCallback(): ReaderSearchProgressCallback?
    fun pattern(): String?
    fun isExcludeStartPosition(): Boolean
    /**
     * A range exists only when both the from and to positions pass the isValid extension; one
     * valid end is not enough.
     */
    fun hasRange(): Boolean = fromPosition().isValid && toPosition().isValid
    fun setCurrentChapterAbortCall(closeable: Closeable?)
    fun abortChapterContentSearch()
}
