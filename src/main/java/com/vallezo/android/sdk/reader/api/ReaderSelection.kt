/*
 * Declares what a selected text span exposes: its text, page id and index, page and selection
 * ranges, on-screen rectangles, neighbouring text, writing mode and bidirectional-edge flags.
 */
package com.vallezo.android.sdk.reader.api

import android.graphics.RectF

interface ReaderSelection {
    fun text(): String
    fun updateText(text: String)
    fun linkType(): Int
    fun updatePageId(pageId: String)
    fun pageId(): String
    fun pageRange(): PageRange
    fun pageIndex(): Int
    fun selectionRange(): PageRange
    fun rectangles(): MutableList<RectF>
    fun charRectList(): List<RectF>
    fun rightText(): String
    fun leftText(): String
    fun hitCharRect(): RectF?
    fun writingMode(): ReaderWritingMode
    fun copy(): ReaderSelection
    /**
     * Unless overridden, returns whatever text() gives, which may already reflect updateText.
     */
    fun originText(): String {
        return text()
    }
    fun isBeginBidi(): Boolean
    fun isEndBidi(): Boolean
}
