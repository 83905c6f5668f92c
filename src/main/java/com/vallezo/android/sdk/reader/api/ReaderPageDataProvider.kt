/*
 * Declares the per-page queries a document answers: page type, bitmaps, page size, text and its
 * rectangle, sentences, paragraphs, content matrix and text pieces. Every member has a default
 * (false, null, empty or zero-sized values, a dummy page type, or no action), so an implementation
 * overrides only what its format supports.
 */
package com.vallezo.android.sdk.reader.api

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import com.vallezo.android.sdk.reader.cbox.page.CBoxDataOnScreen
import com.vallezo.android.sdk.reader.impl.ReaderPageTypeImpl

/**
 * Provides per-page data such as text, bitmaps, layout metadata, and annotation availability.
 * Default implementations return empty values.
 */
interface ReaderPageDataProvider {
    // support option
    fun hasAnnotationData(page: Int): Boolean = false

    // document
    fun pageType(position: ReaderPosition): ReaderPageType = ReaderPageTypeImpl.dummy

    fun getBitmap(readerImage: ReaderImage): Bitmap? = null

    fun getPageOriginSize(position: ReaderPosition): RectF = RectF()

    /**
     * Falls back to the unscaled origin size, so dpi has no effect unless this is overridden.
     */
    fun getPageSizeWithDpi(position: ReaderPosition, dpi: Float): RectF =
        getPageOriginSize(position)

    fun getPageText(position: ReaderPosition): String = ""

    fun getPageTextContentRect(position: ReaderPosition): RectF = RectF()

    /**
     * The default returns null without throwing, so null means no sentence data rather than an
     * error.
     */
    @Throws(ReaderException::class)
    fun getSentence(startPosition: ReaderPosition, options: ReaderSentenceOptions): ReaderSentence? =
        null

    @Throws(ReaderException::class)
    fun getSentences(
        startPosition: ReaderPosition,
        endPosition: ReaderPosition,
        options: ReaderSentenceOptions,
    ): List<ReaderSentence>? = null

    @Throws(ReaderException::class)
    fun getLastSentence(position: ReaderPosition): ReaderSentence? = null

    fun getPageParagraphList(position: ReaderPosition): List<String> = listOf()

    fun getText(startPosition: ReaderPosition, endPosition: ReaderPosition): String = ""

    fun getPageContentMatrix(page: Int): Matrix = Matrix()

    /**
     * Both hooks do nothing by default, so calling them in any order is harmless unless an
     * implementation overrides them.
     */
    fun beginLookupPageData() {
    }

    fun endLookupPageData() {
    }

    fun getAllPieceOfText(): List<List<CBoxDataOnScreen.PieceOfText>> {
        return emptyList()
    }
}
