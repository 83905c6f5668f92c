/*
 * Adapts a native PDF engine, reached through a single NeoPdfJniWrapper, to the reader interfaces.
 * open loads the document into the wrapper, and every later call (drawing, page size, text,
 * search) passes a page index to it. Positions are plain page indexes, so navigation is index
 * arithmetic bounded by the page count, and stepping past either end returns the dummy position.
 * Each text operation builds a new FixedDocumentPageTextHelper from the page's character list.
 * Search hits are collected in one shared list: searchInPage appends to it, and the forward and
 * backward searches reset it first.
 */
package com.vallezo.android.sdk.reader.plugins.neopdf

import android.graphics.RectF

import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.neopdf.NeoPdfNative
import com.vallezo.android.sdk.reader.api.DrawArgs
import com.vallezo.android.sdk.reader.api.ReaderDocument
import com.vallezo.android.sdk.reader.api.ReaderDocumentFeatures
import com.vallezo.android.sdk.reader.api.ReaderDocumentMetadata
import com.vallezo.android.sdk.reader.api.ReaderDocumentOptions
import com.vallezo.android.sdk.reader.api.ReaderDocumentTableOfContent
import com.vallezo.android.sdk.reader.api.ReaderDocumentWriter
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
import com.vallezo.android.sdk.reader.plugins.internal.PluginPositionUtils
import com.vallezo.android.sdk.reader.utils.GetDocumentSentencesArgs
import com.vallezo.android.sdk.reader.utils.ReaderPluginUtils

/**
 * PDF through NeoPdf: one object plays every reader role, so each getter returns this. A screen
 * is a whole page. Page text, hit tests, search and sentences come from the character boxes of
 * the page; annotations and page edits go through the document writer (NeoPdfDocumentWriter).
 */
class NeoPdfReaderPlugin : ReaderPlugin,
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
         * accept is true only when the extension returned by FileUtils.getFileExtension exactly
         * equals an entry of this set.
         */
        private val extensionFilters: Set<String> by lazy {
            mutableSetOf("pdf")
        }

        fun accept(path: String): Boolean {
            return extensionFilters.contains(FileUtils.getFileExtension(path))
        }
    }

    private var viewSize = Size()
    private var documentPath: String = ""
    /**
     * The one native handle behind every call. createDocumentWriter passes this same instance to
     * the writer, so writes and reads act on the same open document.
     */
    private val wrapper = NeoPdfJniWrapper()
    /**
     * searchResults returns this list itself, not a copy, so a later search changes what earlier
     * callers hold.
     */
    private val searchResultList = mutableListOf<ReaderSelectionImpl>()

    override fun displayName(): String = NeoPdfReaderPlugin::class.java.simpleName

    override fun getView(): NeoPdfReaderPlugin = this

    override fun getRenderer(): NeoPdfReaderPlugin = this

    override fun getNavigator(): NeoPdfReaderPlugin = this

    override fun getSearchManager(): NeoPdfReaderPlugin = this

    override fun getTextStyleManager(): NeoPdfReaderPlugin = this

    override fun getReaderHitTestManager(): NeoPdfReaderPlugin = this

    override fun getRendererFeatures(): NeoPdfReaderPlugin = this

    override fun getPageDataProvider(): NeoPdfReaderPlugin = this

    override fun getDocumentFeatures(): NeoPdfReaderPlugin = this

    override fun getPluginFeatures(): NeoPdfReaderPlugin = this

    override fun supportScale(): Boolean = true

    /**
     * Highlights, shapes and Onyx bookmarks are written into the PDF itself.
     */
    override fun supportNoteEmbeded(): Boolean = true

    override fun updateViewSize(size: Size) {
        // Keeps its own copy, so the caller can reuse or change its Size object afterwards.
        viewSize = size.copy()
    }

    override fun abortCurrentJob() {
    }

    override fun clearAbortFlag() {
    }

    /**
     * The path is kept even when the open fails. A wrong or missing password asks for one, a DRM
     * protected file reports its DRM, anything else cannot be opened.
     */
    override fun open(path: String, documentOptions: ReaderDocumentOptions, pluginOptions: ReaderPluginOptions): ReaderDocument {
        documentPath = path
        when (wrapper.openDocument(path, documentOptions.documentPassword)) {
            // On success this object is the opened document as well.
            NeoPdfNative.NO_ERROR -> return this
            NeoPdfNative.ERROR_PASSWORD_INVALID -> throw ReaderException.passwordRequired()
            NeoPdfNative.ERROR_SECURITY_ONYX_DRM -> throw ReaderException.drmException()
            NeoPdfNative.ERROR_SECURITY_ADOBE_DRM -> throw ReaderException.adobeDrmException()
            else -> throw ReaderException.cannotOpen()
        }
    }

    override fun close(): Boolean {
        return wrapper.closeDocument()
    }

    override fun readMetadata(metadata: ReaderDocumentMetadata): Boolean {
        // The keys are PDF document information entries. The method returns true whatever the
        // lookups yield.
        metadata.title = wrapper.metadata("Title")
        metadata.addValidAuthor(wrapper.metadata("Author"))
        return true
    }

    override fun readTableOfContent(toc: ReaderDocumentTableOfContent): Boolean {
        return wrapper.readTableOfContent(toc)
    }

    override fun createDocumentWriter(): ReaderDocumentWriter {
        return NeoPdfDocumentWriter(wrapper)
    }

    override fun draw(args: DrawArgs): Boolean {
        return wrapper.drawPage(args)
    }

    override fun getTotalPage(): Int {
        return wrapper.pageCount()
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

    /**
     * The index is taken as is, without a bounds check. Callers that need a valid page use
     * isValidPosition.
     */
    fun pageIndexByPosition(position: ReaderPosition): Int {
        return position.pageIndex
    }

    override fun isValidPosition(position: ReaderPosition): Boolean {
        // With 10 pages, indexes 0 to 9 are valid and 10 is not. With 0 pages, no position is
        // valid.
        return pageIndexByPosition(position) in 0 until getTotalPage()
    }

    override fun positionByPageIndex(pageIndex: Int): ReaderPosition {
        return PluginPositionUtils.getPositionByPageIndex(pageIndex)
    }

    override fun positionByPositionInt(positionInt: Int): ReaderPosition {
        // The integer form of a position is its page index.
        return positionByPageIndex(positionInt)
    }

    /**
     * The flag is not consulted: the string is the page index.
     */
    override fun positionByPositionString(positionString: String, useJsonPageIndexIfValid: Boolean): ReaderPosition {
        return positionByPageIndex(MathUtils.parseInt(positionString))
    }

    override fun nextScreen(position: ReaderPosition): ReaderPosition {
        // A screen is a whole page, so screen steps are page steps.
        return nextPage(position)
    }

    override fun nextPage(position: ReaderPosition): ReaderPosition {
        // With 10 pages, page 8 gives page 9. Page 9 gives index 10, which is not below 10, so the
        // dummy position is returned.
        val pageIndex = pageIndexByPosition(position) + 1
        return if (pageIndex < getTotalPage()) positionByPageIndex(pageIndex) else ReaderPositionImpl.getDummy()
    }

    override fun prevScreen(position: ReaderPosition): ReaderPosition {
        return prevPage(position)
    }

    override fun prevPage(position: ReaderPosition): ReaderPosition {
        val pageIndex = pageIndexByPosition(position)
        // Page 3 gives page 2, and page 0 gives the dummy position. Only the lower bound is
        // checked here.
        return if (pageIndex > 0) positionByPageIndex(pageIndex - 1) else ReaderPositionImpl.getDummy()
    }

    override fun getPageOriginSize(position: ReaderPosition): RectF {
        return wrapper.getPageSize(pageIndexByPosition(position))
    }

    override fun getImages(position: ReaderPosition): List<ReaderImage> {
        // Each page yields one image, covering the page's full rectangle in its own coordinates.
        return listOf(ReaderImageImpl(getPageOriginSize(position), position = position))
    }

    /**
     * Nothing is cached: every call fetches the page's character info from the wrapper again.
     */
    private fun pageTextHelper(pagePosition: ReaderPosition): FixedDocumentPageTextHelper {
        val pageIndex = pageIndexByPosition(pagePosition)
        // The helper gets the page's start position, so any offset within the page carried by
        // pagePosition is dropped here.
        return FixedDocumentPageTextHelper(positionByPageIndex(pageIndex), wrapper.getPageTextCharInfoList(pageIndex))
    }

    override fun getPageText(position: ReaderPosition): String {
        // The text comes from the wrapper directly, not from the character list the helper uses.
        return wrapper.getPageText(pageIndexByPosition(position))
    }

    override fun hasText(pagePosition: ReaderPosition): Boolean {
        // A page holding only whitespace counts as having no text.
        return getPageText(pagePosition).isNotBlank()
    }

    override fun selectOnScreen(start: ReaderHitTestArgs, end: ReaderHitTestArgs, hitTestOptions: ReaderHitTestOptions): ReaderSelection? {
        // Only start decides the page. end's page index is not used to pick a page; end is
        // hit-tested on start's page.
        val pagePosition = positionByPageIndex(start.pageIndex)
        return pageTextHelper(pagePosition).selectOnScreen(getPageOriginSize(pagePosition), start, end, hitTestOptions)
    }

    /**
     * Both positions are character indexes on the start position's page.
     */
    override fun selectOnScreen(startPosition: ReaderPosition, endPosition: ReaderPosition): ReaderSelection? {
        return pageTextHelper(startPosition).selectOnScreen(startPosition.asInteger(), endPosition.asInteger())
    }

    override fun getSentence(startPosition: ReaderPosition, options: ReaderSentenceOptions): ReaderSentence? {
        // options is not passed to the helper, but the page count is.
        return pageTextHelper(startPosition).getSentence(startPosition.asInteger(), getTotalPage())
    }

    override fun getSentences(startPosition: ReaderPosition, endPosition: ReaderPosition, options: ReaderSentenceOptions): List<ReaderSentence>? {
        // The utility receives this object in all three roles (navigator, page data provider and
        // hit-test manager) and uses them to collect sentences across the range.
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
            searchResultList.clear()
        }
        // The page's hits are appended to the shared list. The return value is whatever the helper
        // reports for this page.
        return pageTextHelper(positionByPageIndex(currentPage)).searchInPage(options, searchResultList)
    }

    override fun searchNext(options: ReaderSearchOptions): Boolean {
        // Starts empty so the list holds only the hits of this search.
        searchResultList.clear()
        // Scans forward from options.fromPage() and stops at the first page whose search returns
        // true. If fromPage is at or past the page count, the range is empty and the result is
        // false.
        for (page in options.fromPage() ..< getTotalPage()) {
            if (searchInPage(page, options, false)) {
                return true
            }
        }
        return false
    }

    override fun searchPrevious(options: ReaderSearchOptions): Boolean {
        searchResultList.clear()
        // Scans backward from fromPage down to page 0. A negative fromPage searches nothing and
        // returns false.
        for (page in options.fromPage() downTo 0) {
            if (searchInPage(page, options, false)) {
                return true
            }
        }
        return false
    }

    override fun searchResults(): List<ReaderSelection> {
        return searchResultList
    }
}
