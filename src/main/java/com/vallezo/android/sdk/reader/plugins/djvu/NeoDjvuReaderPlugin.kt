/*
 * Adapts NeoDjvuReaderWrapper to the reader interfaces. Opening, drawing, page sizes, the table of
 * content and positions go straight to the wrapper. Page text, selections, sentences and search
 * are rebuilt on each call from the page's extracted characters through
 * FixedDocumentPageTextHelper. Positions are read only through their page index. The one state
 * shared between calls is searchResultList: the search methods fill it and searchResults hands it
 * out.
 */
package com.vallezo.android.sdk.reader.plugins.djvu

import android.graphics.RectF

import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.reader.api.DrawArgs
import com.vallezo.android.sdk.reader.api.ReaderDocument
import com.vallezo.android.sdk.reader.api.ReaderDocumentFeatures
import com.vallezo.android.sdk.reader.api.ReaderDocumentOptions
import com.vallezo.android.sdk.reader.api.ReaderDocumentTableOfContent
import com.vallezo.android.sdk.reader.api.ReaderDrmManager
import com.vallezo.android.sdk.reader.api.ReaderException
import com.vallezo.android.sdk.reader.api.ReaderHitTestArgs
import com.vallezo.android.sdk.reader.api.ReaderHitTestManager
import com.vallezo.android.sdk.reader.api.ReaderHitTestOptions
import com.vallezo.android.sdk.reader.api.ReaderImage
import com.vallezo.android.sdk.reader.api.ReaderNavigator
import com.vallezo.android.sdk.reader.api.ReaderPageDataProvider
import com.vallezo.android.sdk.reader.api.ReaderPlugin
import com.vallezo.android.sdk.reader.api.ReaderPluginFeatures
import com.vallezo.android.sdk.reader.api.ReaderPluginOptions
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.api.ReaderRenderer
import com.vallezo.android.sdk.reader.api.ReaderRendererFeatures
import com.vallezo.android.sdk.reader.api.ReaderSearchManager
import com.vallezo.android.sdk.reader.api.ReaderSearchOptions
import com.vallezo.android.sdk.reader.api.ReaderSelection
import com.vallezo.android.sdk.reader.api.ReaderSentence
import com.vallezo.android.sdk.reader.api.ReaderSentenceOptions
import com.vallezo.android.sdk.reader.api.ReaderTextStyleManager
import com.vallezo.android.sdk.reader.api.ReaderView
import com.vallezo.android.sdk.reader.common.FixedDocumentPageTextHelper
import com.vallezo.android.sdk.reader.impl.ReaderImageImpl
import com.vallezo.android.sdk.reader.impl.ReaderPositionImpl
import com.vallezo.android.sdk.reader.impl.ReaderSelectionImpl
import com.vallezo.android.sdk.reader.utils.GetDocumentSentencesArgs
import com.vallezo.android.sdk.reader.utils.ReaderPluginUtils

/**
 * DjVu, a fixed-layout format: one object plays every reader role, so each getter returns this.
 * A screen is a whole page; the page text, hit tests, search and sentences come from the
 * characters the engine extracts (NeoDjvuReaderWrapper.getPageTextCharInfoList).
 */
class NeoDjvuReaderPlugin : ReaderPlugin,
    ReaderDocument,
    ReaderView,
    ReaderRenderer,
    ReaderNavigator,
    ReaderSearchManager,
    ReaderTextStyleManager,
    ReaderDrmManager,
    ReaderHitTestManager,
    ReaderRendererFeatures,
    ReaderPluginFeatures,
    ReaderPageDataProvider,
    ReaderDocumentFeatures {

    companion object {
        /**
         * Matched exactly as getFileExtension returns the extension; accept needs no instance.
         */
        private val extensionFilters: Set<String> by lazy {
            mutableSetOf("djvu", "djv")
        }

        fun accept(path: String): Boolean {
            return extensionFilters.contains(FileUtils.getFileExtension(path))
        }
    }

    private var viewSize = Size()
    private var documentPath: String = ""
    private val wrapper = NeoDjvuReaderWrapper()
    /**
     * Filled by searchInPage and returned as is by searchResults.
     */
    private val searchResultList = mutableListOf<ReaderSelectionImpl>()

    override fun displayName(): String = NeoDjvuReaderPlugin::class.java.simpleName

    override fun getView(): NeoDjvuReaderPlugin = this

    override fun getRenderer(): NeoDjvuReaderPlugin = this

    override fun getNavigator(): NeoDjvuReaderPlugin = this

    override fun getSearchManager(): NeoDjvuReaderPlugin = this

    override fun getTextStyleManager(): NeoDjvuReaderPlugin = this

    override fun getReaderHitTestManager(): NeoDjvuReaderPlugin = this

    override fun getRendererFeatures(): NeoDjvuReaderPlugin = this

    override fun getPageDataProvider(): NeoDjvuReaderPlugin = this

    override fun getDocumentFeatures(): NeoDjvuReaderPlugin = this

    override fun getPluginFeatures(): NeoDjvuReaderPlugin = this

    override fun supportScale(): Boolean = true

    override fun updateViewSize(size: Size) {
        viewSize = size.copy()
    }

    override fun abortCurrentJob() {
    }

    override fun clearAbortFlag() {
    }

    /**
     * The path is kept even when the open fails.
     */
    override fun open(path: String, documentOptions: ReaderDocumentOptions, pluginOptions: ReaderPluginOptions): ReaderDocument {
        documentPath = path
        // Any non-zero engine code becomes a cannot-open ReaderException, and the code itself is
        // not passed on.
        if (wrapper.openDocument(path, documentOptions) != 0L) {
            throw ReaderException.cannotOpen()
        }
        return this
    }

    override fun close(): Boolean {
        // Reports success whatever state the wrapper was in.
        wrapper.closeDocument()
        return true
    }

    override fun readTableOfContent(toc: ReaderDocumentTableOfContent): Boolean {
        return wrapper.readTableOfContent(toc)
    }

    override fun draw(args: DrawArgs): Boolean {
        return wrapper.drawPage(args)
    }

    override fun getTotalPage(): Int {
        return wrapper.pageCount
    }

    /**
     * Document size is measured in pages.
     */
    override fun getDocumentSize(): Int {
        return getTotalPage()
    }

    override fun getInitPosition(): ReaderPosition {
        return firstPage()
    }

    fun pageIndexByPosition(position: ReaderPosition): Int {
        // Only the page index is read; the string and integer forms of the position play no part.
        return position.pageIndex
    }

    override fun isValidPosition(position: ReaderPosition): Boolean {
        // The engine judges the index, the dummy's -1 included.
        return wrapper.isValidPage(pageIndexByPosition(position))
    }

    override fun positionByPageIndex(pageIndex: Int): ReaderPosition {
        return wrapper.positionByPageIndex(pageIndex)
    }

    override fun positionByPositionInt(positionInt: Int): ReaderPosition {
        // In this format an integer position is a page index.
        return positionByPageIndex(positionInt)
    }

    /**
     * The flag is not consulted: the string is the page index.
     */
    override fun positionByPositionString(positionString: String, useJsonPageIndexIfValid: Boolean): ReaderPosition {
        return wrapper.positionByPositionString(positionString)
    }

    override fun nextScreen(position: ReaderPosition): ReaderPosition {
        return nextPage(position)
    }

    /**
     * Past the last page the dummy position is returned.
     */
    override fun nextPage(position: ReaderPosition): ReaderPosition {
        // Example with 10 pages: page 8 gives page 9; page 9 gives 10, which is not below 10, so
        // the dummy comes back. The dummy's index is -1, so nextPage on it yields page 0.
        val pageIndex = pageIndexByPosition(position) + 1
        return if (pageIndex < getTotalPage()) positionByPageIndex(pageIndex) else ReaderPositionImpl.getDummy()
    }

    override fun prevScreen(position: ReaderPosition): ReaderPosition {
        return prevPage(position)
    }

    /**
     * Before the first page the dummy position is returned.
     */
    override fun prevPage(position: ReaderPosition): ReaderPosition {
        // Page 0 and the dummy (index -1) both fail the check and give the dummy.
        val pageIndex = pageIndexByPosition(position)
        return if (pageIndex > 0) positionByPageIndex(pageIndex - 1) else ReaderPositionImpl.getDummy()
    }

    override fun getPageOriginSize(position: ReaderPosition): RectF {
        // The page size as the engine reports it, before any scaling to the view.
        return wrapper.getPageSize(pageIndexByPosition(position))
    }

    override fun getImages(position: ReaderPosition): List<ReaderImage> {
        // Each page is one image at its original size.
        return listOf(ReaderImageImpl(getPageOriginSize(position), position = position))
    }

    private fun pageTextHelper(pagePosition: ReaderPosition): FixedDocumentPageTextHelper {
        // A new helper is built on every call from the characters the wrapper returns for the
        // page, with the position rebuilt from the bare index.
        val pageIndex = pageIndexByPosition(pagePosition)
        return FixedDocumentPageTextHelper(positionByPageIndex(pageIndex), wrapper.getPageTextCharInfoList(pageIndex))
    }

    override fun getPageText(position: ReaderPosition): String {
        return pageTextHelper(position).getPageText()
    }

    override fun hasText(pagePosition: ReaderPosition): Boolean {
        // Asks the wrapper for the characters directly instead of building the page text.
        return wrapper.getPageTextCharInfoList(pageIndexByPosition(pagePosition)).isNotEmpty()
    }

    override fun firstText(pagePosition: ReaderPosition): ReaderSelection? {
        val charInfoList = wrapper.getPageTextCharInfoList(pageIndexByPosition(pagePosition))
        // The page's first extracted character as a selection; null on a page without text.
        return charInfoList.firstOrNull()?.let { wrapper.convertToReaderSelectionImpl(pageIndexByPosition(pagePosition), it) }
    }

    override fun lastText(pagePosition: ReaderPosition): ReaderSelection? {
        val charInfoList = wrapper.getPageTextCharInfoList(pageIndexByPosition(pagePosition))
        // The page's last extracted character as a selection; null on a page without text.
        return charInfoList.lastOrNull()?.let { wrapper.convertToReaderSelectionImpl(pageIndexByPosition(pagePosition), it) }
    }

    override fun allText(pagePosition: ReaderPosition): List<ReaderSelection> {
        val pageIndex = pageIndexByPosition(pagePosition)
        // One selection per extracted character, in the order the wrapper lists them.
        return wrapper.getPageTextCharInfoList(pageIndex).map { wrapper.convertToReaderSelectionImpl(pageIndex, it) }
    }

    override fun selectOnScreen(start: ReaderHitTestArgs, end: ReaderHitTestArgs, hitTestOptions: ReaderHitTestOptions): ReaderSelection? {
        // Only the start point chooses the page; the end point is hit-tested against that same
        // page, in coordinates of its original size.
        val pagePosition = positionByPageIndex(start.pageIndex)
        return pageTextHelper(pagePosition).selectOnScreen(getPageOriginSize(pagePosition), start, end, hitTestOptions)
    }

    /**
     * Both positions are character indexes on the start position's page.
     */
    override fun selectOnScreen(startPosition: ReaderPosition, endPosition: ReaderPosition): ReaderSelection? {
        return pageTextHelper(startPosition).selectOnScreen(startPosition.asInteger(), endPosition.asInteger())
    }

    /**
     * The position's integer form is the index of the sentence's first character on its page.
     */
    override fun getSentence(startPosition: ReaderPosition, options: ReaderSentenceOptions): ReaderSentence? {
        // The helper also gets the total page count.
        return pageTextHelper(startPosition).getSentence(startPosition.asInteger(), getTotalPage())
    }

    override fun getSentences(startPosition: ReaderPosition, endPosition: ReaderPosition, options: ReaderSentenceOptions): List<ReaderSentence>? {
        // The shared fixed-document routine gets this same object as navigator, page data provider
        // and hit-test manager, plus both end positions; the options are passed on unchanged.
        val args = GetDocumentSentencesArgs()
        args.navigator = getNavigator()
        args.pageDataProvider = getPageDataProvider()
        args.hitTestManager = getReaderHitTestManager()
        args.sentenceStartPosition = startPosition
        args.sentenceEndPosition = endPosition
        return ReaderPluginUtils.getFixedDocumentSentences(args, options)
    }

    /**
     * Hits accumulate until a call passes clear = true.
     */
    override fun searchInPage(currentPage: Int, options: ReaderSearchOptions, clear: Boolean): Boolean {
        if (clear) {
            // Without clear, this page's hits are appended after the ones already held.
            searchResultList.clear()
        }
        // The helper adds this page's hits to the shared list, and its result is what searchNext
        // and searchPrevious test.
        return pageTextHelper(positionByPageIndex(currentPage)).searchInPage(options, searchResultList)
    }

    /**
     * Searches from options.fromPage() to the last page and stops at the first page with a hit.
     */
    override fun searchNext(options: ReaderSearchOptions): Boolean {
        // Cleared once here, and each page is then searched with clear = false, so the list ends
        // up holding the hits of the page found. Example with 5 pages and fromPage 3: pages 3 and
        // 4 are searched; a fromPage of 5 or more searches nothing and gives false.
        searchResultList.clear()
        for (page in options.fromPage() ..< getTotalPage()) {
            if (searchInPage(page, options, false)) {
                return true
            }
        }
        return false
    }

    override fun searchPrevious(options: ReaderSearchOptions): Boolean {
        searchResultList.clear()
        // Walks from fromPage back to page 0 and stops at the first page with hits; a negative
        // fromPage searches nothing.
        for (page in options.fromPage() downTo 0) {
            if (searchInPage(page, options, false)) {
                return true
            }
        }
        return false
    }

    override fun searchResults(): List<ReaderSelection> {
        // The live list, not a copy: the next search clears and refills it.
        return searchResultList
    }
}
