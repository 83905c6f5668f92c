/*
 * Declares the text hit-testing and selection calls a reader offers. Each method has a default
 * that reports no text: DOCUMENT state, a null selection, false or an empty list. An
 * implementation overrides only what its format supports, so callers must handle null and empty
 * results.
 */
package com.vallezo.android.sdk.reader.api

import android.graphics.RectF

interface ReaderHitTestManager {

    fun getPageTextInfoState(pagePosition: ReaderPosition): PageTextInfoState = PageTextInfoState.DOCUMENT

    fun selectOnDocument(args: ReaderSelectTextArgs): ReaderSelection? = null

    @Throws(ReaderException::class)
    fun selectOnScreen(start: ReaderHitTestArgs, end: ReaderHitTestArgs, hitTestOptions: ReaderHitTestOptions): ReaderSelection? = null

    @Throws(ReaderException::class)
    fun selectOnScreen(startPosition: ReaderPosition, endPosition: ReaderPosition): ReaderSelection? = null

    @Throws(ReaderException::class)
    fun selectSelection(startPosition: ReaderPosition, hitTestOptions: ReaderHitTestOptions): ReaderSelection? = null

    fun hasText(pagePosition: ReaderPosition): Boolean = false

    fun firstText(pagePosition: ReaderPosition): ReaderSelection? = null

    fun lastText(pagePosition: ReaderPosition): ReaderSelection? = null

    fun lastTextEndOfLine(pagePosition: ReaderPosition,startPosition:ReaderPosition): ReaderSelection? = null

    fun allText(pagePosition: ReaderPosition): List<ReaderSelection> = emptyList()

    fun lastSelectionEndOfLine(pagePosition: ReaderPosition,startPosition:ReaderPosition):ReaderSelection? = null

    fun getAllCharRectList(page:Int):List<RectF> = emptyList()
}
