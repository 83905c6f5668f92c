/*
 * Opens and reads PowerPoint-family documents by forwarding almost every call to a single
 * PPTReaderWrapper that is created with the plugin. The class implements many reader roles, and
 * the accessor methods for those roles hand back this same instance, so all of them share the same
 * state. open must succeed before navigation, text, search or drawing calls. Pages map one-to-one
 * to positions, and a screen is always one page. Search results build up in one shared list, and
 * hit testing caches each page's character boxes and writing mode under the page position's string
 * form.
 */
package com.vallezo.android.sdk.reader.plugins.ppt

import android.graphics.RectF

import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.reader.api.DrawArgs
import com.vallezo.android.sdk.reader.api.PageRange
import com.vallezo.android.sdk.reader.api.ReaderDocument
import com.vallezo.android.sdk.reader.api.ReaderDocumentExporter
import com.vallezo.android.sdk.reader.api.ReaderDocumentFeatures
import com.vallezo.android.sdk.reader.api.ReaderDocumentMetadata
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
import com.vallezo.android.sdk.reader.api.ReaderPagination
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
import com.vallezo.android.sdk.reader.api.ReaderWritingMode
import com.vallezo.android.sdk.reader.common.FixedDocumentPageTextHelper
import com.vallezo.android.sdk.reader.common.ReaderCharInfo
import com.vallezo.android.sdk.reader.extension.CharRectList
import com.vallezo.android.sdk.reader.impl.ReaderImageImpl
import com.vallezo.android.sdk.reader.impl.ReaderPositionImpl
import com.vallezo.android.sdk.reader.impl.ReaderSelectionImpl
import com.vallezo.android.sdk.reader.utils.GetDocumentSentencesArgs
import com.vallezo.android.sdk.reader.utils.ReaderPluginUtils

/**
 * Because one object serves as navigator, data provider and hit-test manager, helpers that receive
 * these roles separately all end up calling back into this instance.
 */
class PPTReaderPlugin :
    ReaderPlugin,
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
    ReaderDocumentFeatures,
    ReaderDocumentExporter {

    companion object {
        /**
         * Tag passed to Debug when draw logs its render time.
         */
        private val tagClass: Class<PPTReaderPlugin> = PPTReaderPlugin::class.java

        /**
         * Built once, on first use, by accept. Lookup is an exact set match, so an extension only
         * matches when it is spelled exactly as one of these lowercase entries.
         */
        private val extensionFilters: Lazy<Set<String>> = lazy {
            val extensions = mutableSetOf<String>()
            extensions.add("ppt")
            extensions.add("pps")
            extensions.add("pot")
            extensions.add("ppa")
            extensions.add("pptx")
            extensions.add("ppsx")
            extensions.add("pptm")
            extensions.add("ppsm")
            extensions.add("potx")
            extensions.add("potm")
            extensions.add("ppam")
            extensions
        }

        private fun getExtensionFilters(): Set<String> {
            return extensionFilters.value
        }

        /**
         * For example, if FileUtils.getFileExtension returns "pptx" for "deck.pptx", the set
         * contains it and this returns true; "notes.txt" gives "txt", which is rejected, and a
         * null extension never matches.
         */
        fun accept(path: String): Boolean {
            val ext: String? = FileUtils.getFileExtension(path)
            return getExtensionFilters().contains(ext)
        }
    }

    /**
     * Restarted at the start of each draw call, so the logged duration covers only that one
     * render.
     */
    private val renderBenchmark = Benchmark()

    /**
     * Set in open before the wrapper is asked to load the file, so it holds the path even when
     * opening then throws.
     */
    private var documentPath = ""
    /**
     * Shared by searchInPage, searchNext and searchPrevious. searchResults returns this same list
     * object, so callers see later clears and additions.
     */
    private val searchResultList = mutableListOf<ReaderSelectionImpl>()
    /**
     * Keyed by the page position's asString form. It keeps the list the wrapper returned, and
     * loadCharInfoList hands out mutable copies so callers can't change the cached entry.
     */
    private val charInfoCache: MutableMap<String, List<ReaderCharInfo>> = mutableMapOf()
    /**
     * Same key scheme as charInfoCache. Each page's writing mode is analysed only once.
     */
    private val writingModeCache: MutableMap<String, ReaderWritingMode> = mutableMapOf()
    override fun createDrmManager(): PPTReaderPlugin {
        return this
    }

    override fun getDocumentFeatures(): PPTReaderPlugin {
        return this
    }

    override fun getNavigator(): PPTReaderPlugin {
        return this
    }

    override fun getPageDataProvider(): PPTReaderPlugin {
        return this
    }

    /**
     * All pages get the same rectangle, because the Int overload reads the wrapper's document-wide
     * pageSize.
     */
    override fun getPageOriginSize(position: ReaderPosition): RectF {
        return getPageOriginSize(pageIndexByPosition(position))
    }

    override fun getPluginFeatures(): PPTReaderPlugin {
        return this
    }

    override fun getReaderHitTestManager(): PPTReaderPlugin {
        return this
    }

    override fun getRenderer(): PPTReaderPlugin {
        return this
    }

    override fun getRendererFeatures(): PPTReaderPlugin {
        return this
    }

    override fun getSearchManager(): PPTReaderPlugin {
        return this
    }

    override fun getTextStyleManager(): PPTReaderPlugin {
        return this
    }

    override fun getView(): PPTReaderPlugin {
        return this
    }

    /**
     * updateViewSize stores a copy here, so later changes to the caller's Size object don't reach
     * this field.
     */
    var viewSize: Size = Size()

    /**
     * Returned as-is by supportScale.
     */
    var scalable: Boolean = true


    override fun updateViewSize(size: Size) {
        viewSize = size.copy()
    }

    override fun getDocumentSize(): Int {
        return getTotalPage()
    }

    /**
     * Treats the whole page as one image that covers the page's origin rectangle.
     */
    override fun getImages(position: ReaderPosition): List<ReaderImage> {
        val originSize = getPageOriginSize(position)
        return listOf(ReaderImageImpl(originSize, null, position, null, 0f))
    }

    override fun getInitPosition(): ReaderPosition {
        return firstPage()
    }

    override fun getPageParagraphList(position: ReaderPosition): List<String> {
        return readerWrapper.getPageParagraphList(position.pageIndex)
    }

    override fun getPageText(position: ReaderPosition): String {
        return readerWrapper.getPageText(pageIndexByPosition(position))
    }

    override fun getPagination(): ReaderPagination? {
        return null
    }

    /**
     * The start position's integer form is passed as the index within its page. The returned
     * sentence's page range is then pinned to its page, and its character boxes are merged into
     * word boxes.
     */
    override fun getSentence(
        startPosition: ReaderPosition,
        options: ReaderSentenceOptions
    ): ReaderSentence? {
        val index = startPosition.asInteger()
        val sentence: ReaderSentence? = readerWrapper.getSentence(pageIndexByPosition(startPosition), index)
        updateSentencePageRange(sentence)
        if (sentence != null) {
            mergeSelectionRectangles(sentence.readerSelection)
        }
        return sentence
    }

    @Throws(ReaderException::class)
    override fun getSentences(
        startPosition: ReaderPosition,
        endPosition: ReaderPosition,
        options: ReaderSentenceOptions
    ): List<ReaderSentence>? {
        // The shared fixed-layout sentence utility walks pages through the navigator, data
        // provider and hit-test manager set here, and all three are this plugin.
        val opt: GetDocumentSentencesArgs = GetDocumentSentencesArgs()
        opt.navigator = getNavigator()
        opt.pageDataProvider = getPageDataProvider()
        opt.hitTestManager = getReaderHitTestManager()
        opt.sentenceStartPosition = startPosition
        opt.sentenceEndPosition = endPosition
        return ReaderPluginUtils.getFixedDocumentSentences(opt, options)
    }

    override fun getTotalPage(): Int {
        return readerWrapper.pageCount()
    }

    override fun isBlankContent(): Boolean {
        return false
    }

    /**
     * Only 0 to total-1 counts as valid. With 5 pages, index 4 passes and 5 or -1 fail.
     */
    override fun isValidPosition(position: ReaderPosition): Boolean {
        val page = pageIndexByPosition(position);
        if (page < 0) {
            return false
        }
        return page < getTotalPage()
    }

    /**
     * With 3 pages, page 2 gives 3, which is not below 3, so the dummy position comes back instead
     * of an out-of-range page.
     */
    override fun nextPage(position: ReaderPosition): ReaderPosition {
        val nextPage = pageIndexByPosition(position) + 1
        return if (nextPage < getTotalPage()) positionByPageIndex(nextPage) else ReaderPositionImpl.getDummy()
    }

    /**
     * One screen is exactly one page.
     */
    override fun nextScreen(position: ReaderPosition): ReaderPosition {
        return nextPage(position);
    }

    @Throws(ReaderException::class)
    override fun open(
        path: String,
        documentOptions: ReaderDocumentOptions,
        pluginOptions: ReaderPluginOptions
    ): ReaderDocument {
        documentPath = path;
        // The wrapper's result code picks the exception: codes 11 to 14 mean the extension didn't
        // match, 15 means an empty document, and the invalid-password code asks for a password.
        // Any other code other than NO_ERROR throws cannotOpen.
        val result: Long = readerWrapper.openDocument(path, documentOptions)
        if (result == PPTReaderWrapper.NO_ERROR) {
            return this
        }
        if (result == 11L ||
            result == 12L ||
            result == 13L ||
            result == 14L) {
            throw ReaderException.extensionNotMatched()
        } else if (result == 15L) {
            throw ReaderException.emptyDocument()
        } else if (result == PPTReaderWrapper.ERROR_PASSWORD_INVALID) {
            throw ReaderException.passwordRequired()
        }

        throw ReaderException.cannotOpen()
    }

    override fun positionByPageIndex(pageIndex: Int): ReaderPosition {
        return readerWrapper.positionByPageIndex(pageIndex)
    }

    /**
     * Position integers are plain page indices.
     */
    override fun positionByPositionInt(positionInt: Int): ReaderPosition {
        return positionByPageIndex(positionInt)
    }

    override fun positionByPositionString(
        positionString: String,
        useJsonPageIndexIfValid: Boolean
    ): ReaderPosition {
        return readerWrapper.positionByPositionString(positionString)
    }

    /**
     * Page 0 has no previous page, so it returns the dummy position.
     */
    override fun prevPage(position: ReaderPosition): ReaderPosition {
        var page = pageIndexByPosition(position)
        if (page > 0) {
            page--
            return positionByPageIndex(page)
        }
        return ReaderPositionImpl.getDummy()
    }

    override fun prevScreen(position: ReaderPosition): ReaderPosition {
        return prevPage(position)
    }

    override fun readCover(readImage: ReaderImage): Boolean {
        return false
    }

    /**
     * Returns false only when the wrapper has no metadata. A missing title or author becomes an
     * empty string.
     */
    override fun readMetadata(metadata: ReaderDocumentMetadata): Boolean {
        val metaData = readerWrapper.metadata() ?: return false
        metadata.title = metaData.title ?: ""
        metadata.addValidAuthor(metaData.author ?: "")
        return true
    }

    override fun readTableOfContent(toc: ReaderDocumentTableOfContent): Boolean {
        return readerWrapper.readTableOfContent(toc)
    }

    /**
     * With clear false, results from earlier calls stay in the list, and the merge loop then runs
     * over every entry in it.
     */
    override fun searchInPage(currentPage: Int, options: ReaderSearchOptions, clear: Boolean): Boolean {
        if (clear) {
            searchResultList.clear()
        }
        val search = readerWrapper.search(currentPage, options, searchResultList)
        for (selection in searchResultList) {
            mergeSelectionRectangles(selection)
        }
        return search
    }

    /**
     * The list is emptied once, then pages are searched upward without clearing. The loop stops at
     * the first page the wrapper reports a match for. For example, fromPage 2 with 5 pages tries
     * 2, 3 and 4.
     */
    override fun searchNext(options: ReaderSearchOptions): Boolean {
        searchResultList.clear()
        for (page in options.fromPage() ..< getTotalPage()) {
            if (searchInPage(page, options, false)) {
                return true
            }
        }
        return false
    }

    /**
     * Mirrors searchNext but walks down to page 0. fromPage 3 tries pages 3, 2, 1 and 0.
     */
    override fun searchPrevious(options: ReaderSearchOptions): Boolean {
        searchResultList.clear()
        for (page in options.fromPage()  downTo 0) {
            if (searchInPage(page, options, false)) {
                return true
            }
        }
        return false
    }

    override fun searchResults(): MutableList<ReaderSelectionImpl> {
        return searchResultList
    }

    /**
     * The only link to the document backend. Every page, text, search and draw call goes through
     * it.
     */
    private val readerWrapper: PPTReaderWrapper = PPTReaderWrapper()

    override fun allText(pagePosition: ReaderPosition): List<ReaderSelection> {
        val pageIndex = pageIndexByPosition(pagePosition)
        return readerWrapper.allText(pageIndex)
    }

    /**
     * Positions carry their page index directly, and no lookup is done.
     */
    fun pageIndexByPosition(position: ReaderPosition): Int {
        return position.pageIndex
    }

    /**
     * On a cache hit, a null entry yields an empty list. On a miss, the wrapper is asked for
     * args.pageIndex, but the result is stored under pagePosition's string. selectOnScreen builds
     * both from the same start.pageIndex, so they refer to the same page.
     */
    private fun loadCharInfoList(pagePosition: ReaderPosition, args: ReaderHitTestArgs): MutableList<ReaderCharInfo> {
        val positionString: String = pagePosition.asString()
        if (charInfoCache.containsKey(positionString)) {
            Debug.d(PPTReaderPlugin::class.java, "hit cache, key = " + positionString)
            val infoList = charInfoCache[positionString]
            if (infoList != null) {
                return infoList.toMutableList()
            }
            return mutableListOf()
        }
        val charInfoList = readerWrapper.getPageTextCharInfoList(args.pageIndex)
        charInfoCache[positionString] = charInfoList
        return charInfoList.toMutableList()
    }

    /**
     * The writing mode is inferred only from the character rectangles' geometry.
     */
    private fun analyseWritingMode(charInfoList: MutableList<ReaderCharInfo>): ReaderWritingMode {
        val wordRect: MutableList<RectF> = charInfoList.map { charInfo -> charInfo.rect}.toMutableList()
        return ReaderWritingMode.analysePageWritingModeByCharRect(wordRect.toList())
    }

    fun getPageOriginSize(page: Int): RectF {
        return readerWrapper.pageSize.toRectF()
    }

    /**
     * Works only on a cache miss, so the page's char list is analysed at most once per position
     * key.
     */
    private fun resolveWritingMode(pagePosition: ReaderPosition, charInfoList: MutableList<ReaderCharInfo>): ReaderWritingMode {
        val positionString: String = pagePosition.asString()
        if (writingModeCache.containsKey(positionString)) {
            return writingModeCache[positionString] ?: ReaderWritingMode.UNKNOWN
        }
        val writingMode = analyseWritingMode(charInfoList)
        writingModeCache[positionString] = writingMode
        return writingMode
    }

    override fun selectOnScreen(
        start: ReaderHitTestArgs,
        end: ReaderHitTestArgs,
        hitTestOptions: ReaderHitTestOptions
    ): ReaderSelection? {
        // Both ends are resolved against the start's page. The helper gets that page's char boxes,
        // writing mode and origin size to map the touch points onto text.
        val pagePosition: ReaderPosition = positionByPageIndex(start.pageIndex)
        val charInfoList = loadCharInfoList(pagePosition, start)
        val writingMode = resolveWritingMode(pagePosition, charInfoList)
        val fixedDocumentPageText = FixedDocumentPageTextHelper(pagePosition, charInfoList, writingMode)
        return fixedDocumentPageText.selectOnScreen(getPageOriginSize(start.pageIndex), start, end, hitTestOptions)
    }

    /**
     * Vertical right-to-left text uses the vertical word merge, and every other mode uses the
     * horizontal one. The rectangles are replaced in place, so the caller's selection object
     * itself changes.
     */
    private fun mergeSelectionRectangles(selection: ReaderSelection) {
        val mergeRects = when (selection.writingMode()) {
            ReaderWritingMode.VERTICAL_RL -> CharRectList.mergeBlockRectanglesByVerticalWord(selection.rectangles())
            else -> CharRectList.mergeBlockRectanglesByWord(selection.rectangles())
        }
        selection.rectangles().clear()
        selection.rectangles().addAll(mergeRects)
    }

    override fun abortCurrentJob() {
    }

    override fun clearAbortFlag() {

    }

    /**
     * Reports whatever the wrapper returns for closing the document.
     */
    override fun close(): Boolean {
        return readerWrapper.closeDocument()
    }

    override fun createDocumentExporter(): ReaderDocumentExporter {
        return this;
    }

    override fun displayName(): String {
        return PPTReaderPlugin::class.java.simpleName
    }

    /**
     * Rendering is done entirely by the wrapper. Its time is logged before the wrapper's result is
     * returned.
     */
    override fun draw(args: DrawArgs): Boolean {
        renderBenchmark.restart()
        val t =  readerWrapper.draw(args)
        Debug.d(tagClass, "rendering takes: " + renderBenchmark.duration())
        return t;
    }

    /**
     * Start and end are set to the same page position, so the range never spans more than one
     * page.
     */
    private fun applyPageRange(pageRange: PageRange, pageIndex: Int) {
        val pos = positionByPageIndex(pageIndex)
        pageRange.startPosition = pos
        pageRange.endPosition = pos
    }

    /**
     * A null selection or a null page range leaves everything unchanged.
     */
    fun updateSelectionPageRange(selection: ReaderSelection?) {
        selection?.pageRange()?.apply {
            applyPageRange(this, selection.pageIndex())
        }
    }

    fun updateSentencePageRange(sentence: ReaderSentence?) {
        if (sentence == null) {
            return
        }
        updateSelectionPageRange(sentence.readerSelection)
    }

    /**
     * Null or empty lists return at once. Otherwise each selection is pinned to its own page.
     */
    fun updateSelectionsPageRange(selectionList: List<ReaderSelection>?) {
        if (selectionList.isNullOrEmpty()) {
            return
        }
        selectionList.forEach {
            updateSelectionPageRange(it)
        }
    }

    override fun supportDrm(): Boolean {
        return false
    }

    /**
     * Reflects the scalable field, which callers may change at any time.
     */
    override fun supportScale(): Boolean {
        return scalable;
    }
}
