/*
 * Adapts an EPUB engine to the reader SDK by implementing every reader role on a single object and
 * handing almost all work to one NeoEpubReaderWrapper instance. Getters such as getRenderer,
 * getNavigator and getSearchManager return this same plugin, so every role shares one wrapper and
 * therefore one open document, one current screen, one text style and one pagination state. The
 * wrapper only receives a document in open, so open must succeed before document-dependent calls
 * are made. gotoPosition, nextScreen and prevScreen move the wrapper's current screen, and many
 * page-scoped queries (links, images, first and last text, origin size, last sentence) answer for
 * that screen. Members without EPUB-specific behaviour run the interface default bodies through
 * qualified super calls.
 */
package com.vallezo.android.sdk.reader.plugins.epub

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF

import androidx.annotation.IntRange

import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.reader.api.ConvertArgs
import com.vallezo.android.sdk.reader.api.DrawArgs
import com.vallezo.android.sdk.reader.api.PageRange
import com.vallezo.android.sdk.reader.api.PageTextInfoState
import com.vallezo.android.sdk.reader.api.PaginationChapterInfo
import com.vallezo.android.sdk.reader.api.ReaderDocument
import com.vallezo.android.sdk.reader.api.ReaderDocumentConverter
import com.vallezo.android.sdk.reader.api.ReaderDocumentExporter
import com.vallezo.android.sdk.reader.api.ReaderDocumentFeatures
import com.vallezo.android.sdk.reader.api.ReaderDocumentMetadata
import com.vallezo.android.sdk.reader.api.ReaderDocumentOptions
import com.vallezo.android.sdk.reader.api.ReaderDocumentTableOfContent
import com.vallezo.android.sdk.reader.api.ReaderDocumentTableOfContentEntry
import com.vallezo.android.sdk.reader.api.ReaderDocumentWriter
import com.vallezo.android.sdk.reader.api.ReaderDrmCertificateFactory
import com.vallezo.android.sdk.reader.api.ReaderDrmManager
import com.vallezo.android.sdk.reader.api.ReaderException
import com.vallezo.android.sdk.reader.api.ReaderHitTestArgs
import com.vallezo.android.sdk.reader.api.ReaderHitTestManager
import com.vallezo.android.sdk.reader.api.ReaderHitTestOptions
import com.vallezo.android.sdk.reader.api.ReaderImage
import com.vallezo.android.sdk.reader.api.ReaderNavigator
import com.vallezo.android.sdk.reader.api.ReaderPageDataProvider
import com.vallezo.android.sdk.reader.api.ReaderPageProgressionDirection
import com.vallezo.android.sdk.reader.api.ReaderPageType
import com.vallezo.android.sdk.reader.api.ReaderPagination
import com.vallezo.android.sdk.reader.api.ReaderPlugin
import com.vallezo.android.sdk.reader.api.ReaderPluginFeatures
import com.vallezo.android.sdk.reader.api.ReaderPluginOptions
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.api.ReaderRenderer
import com.vallezo.android.sdk.reader.api.ReaderRendererFeatures
import com.vallezo.android.sdk.reader.api.ReaderRichMedia
import com.vallezo.android.sdk.reader.api.ReaderSearchManager
import com.vallezo.android.sdk.reader.api.ReaderSearchOptions
import com.vallezo.android.sdk.reader.api.ReaderSelectTextArgs
import com.vallezo.android.sdk.reader.api.ReaderSelection
import com.vallezo.android.sdk.reader.api.ReaderSentence
import com.vallezo.android.sdk.reader.api.ReaderSentenceOptions
import com.vallezo.android.sdk.reader.api.ReaderTextStyle
import com.vallezo.android.sdk.reader.api.ReaderTextStyleManager
import com.vallezo.android.sdk.reader.api.ReaderView
import com.vallezo.android.sdk.reader.cbox.exception.PageException
import com.vallezo.android.sdk.reader.cbox.page.CBoxDataOnScreen
import com.vallezo.android.sdk.reader.cbox.page.LoadStrategy
import com.vallezo.android.sdk.reader.cbox.page.PaginateChapter
import com.vallezo.android.sdk.reader.common.PageResultList
import com.vallezo.android.sdk.reader.impl.ReaderPositionImpl
import com.vallezo.android.sdk.reader.impl.ReaderTextSplitterImpl
import com.vallezo.engine.sdk.DisplayMetrics

import java.util.ArrayList

/**
 * One instance plays every role listed here, so a caller holding the navigator and another holding
 * the renderer are working on the same wrapper state and see each other's screen moves and style
 * changes.
 */
class NeoEpubReaderPlugin : ReaderPlugin,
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
    ReaderDocumentConverter,
    ReaderPagination{

    /**
     * Holds its own copy of the last size given to updateViewSize; until that call it is the Size
     * built by the no-argument constructor.
     */
    private var viewSize: Size = Size()
    /**
     * Assigned at the start of open, before the wrapper reports a status, so it holds the path of
     * the last open attempt even when that attempt threw.
     */
    private var documentPath : String = ""
    companion object {
        /**
         * Built once on first access. The check is exact string membership, so an extension is
         * accepted only when FileUtils returns it in exactly the form stored here.
         */
        private val extensionFilters: Set<String> by lazy {
            mutableSetOf("epub")
        }
        /**
         * Decides from the path's extension alone, without touching the file; as a companion
         * function it can be called before any plugin exists.
         */
        fun accept(path: String): Boolean {
            return extensionFilters.contains(FileUtils.getFileExtension(path))
        }
    }

    /**
     * Created together with the plugin and never replaced, so repeated open and close calls on one
     * plugin all go through this same wrapper.
     */
    private val wrapper: NeoEpubReaderWrapper = NeoEpubReaderWrapper()
    override fun displayName() = NeoEpubReaderPlugin::class.java.simpleName

    @Throws(ReaderException::class)
    override fun open(
        path: String,
        documentOptions: ReaderDocumentOptions,
        pluginOptions: ReaderPluginOptions
    ): ReaderDocument {
        documentPath = path
        // Status codes returned by the wrapper when opening a document
        when (wrapper.openDocument(path, documentOptions)) {
            0L -> return this
            4L -> throw ReaderException.passwordRequired()
            7L -> throw ReaderException.drmException()
            8L -> throw ReaderException.adobeDrmException()
        }
        throw ReaderException.cannotOpen()
    }

    /**
     * Reports true on every call; nothing from the wrapper's close is checked.
     */
    override fun close(): Boolean {
        wrapper.closeDocument()
        return true
    }

    /**
     * The key may be null and the wrapper may throw PageException; both reach the caller
     * unchanged.
     */
    @Throws(PageException::class)
    override fun getUniqueKey(position: ReaderPosition): String? {
        return wrapper.getUniqueKey(position)
    }

    @Throws(PageException::class)
    override fun getInitPaginationPosition(uniqueKey: String): ReaderPosition {
        return wrapper.getInitPaginationPosition(uniqueKey)
    }

    override fun isPaginationComplete(uniqueKey: String): Boolean {
        return wrapper.isPaginationComplete(uniqueKey)
    }

    override fun getDocumentSize(): Int {
        return wrapper.getDocumentSize()
    }

    override fun getUniqueKeyList(): List<String> {
        return wrapper.getUniqueKeyList()
    }

    override fun getChapterIdList(): List<String> {
        return wrapper.getChapterIdList()
    }

    /**
     * Returns the wrapper's list of chapters whose pagination is complete, while
     * getPaginationChapter below looks up a single chapter by key and may throw PageException.
     */
    override fun getCompletePaginationChapter(): List<PaginateChapter> {
        return wrapper.getCompletePaginationChapter()
    }

    @Throws(PageException::class)
    override fun getPaginationChapter(uniqueKey: String): PaginateChapter {
        return wrapper.getPaginationChapter(uniqueKey)
    }

    override fun isCurrentChapterPaginationComplete(): Boolean {
        return wrapper.isCurrentChapterPaginationComplete()
    }

    override fun isNeedClearPaginationCache(): Boolean {
        return wrapper.isNeedClearPaginationCache()
    }

    override fun clearPaginationCache() {
        wrapper.clearPaginationCache()
    }

    override fun closePagination() {
        wrapper.closePagination()
    }

    /**
     * Keeps a local copy, then passes the caller's size to the wrapper, which does the layout
     * work.
     */
    override fun updateViewSize(size: Size) {
        viewSize = size.copy()
        wrapper.setViewSize(size)
    }

    override fun getTotalPage(): Int {
        return wrapper.getTotalPage()
    }

    override fun getStyle(): ReaderTextStyle {
        return wrapper.getStyle()
    }

    override fun setStyle(style: ReaderTextStyle) {
        wrapper.setStyle(style)
    }

    /**
     * The pagination hooks forward to the wrapper unchanged. By signature, hasPaginationNext
     * accepts null info, while paginationNext needs non-null info and may return null.
     */
    override fun onPaginationStart() : Boolean {
        return wrapper.onPaginationStart()
    }

    override fun onPaginationFinally() {
        wrapper.onPaginationFinally()
    }

    override fun hasPaginationNext(info: PaginationChapterInfo?): Boolean {
        return wrapper.hasPaginationNext(info);
    }

    override fun paginationNext(info: PaginationChapterInfo): PaginationChapterInfo? {
        return wrapper.paginationNext(info);
    }

    /**
     * Qualified super calls such as this one name the interface whose default body runs. The
     * plugin adds nothing of its own to these members.
     */
    override fun positionToPercent(position: ReaderPosition): Float {
        return super<ReaderNavigator>.positionToPercent(position)
    }

    override fun getPageLabel(position: ReaderPosition): String {
        return super<ReaderNavigator>.getPageLabel(position)
    }

    /**
     * Maps a page index to a position through the wrapper; getPageNumberByPosition does the
     * reverse mapping.
     */
    override fun positionByPageIndex(pageIndex: Int): ReaderPosition {
        return wrapper.getPositionOfPageNumber(pageIndex)
    }

    override fun getImagePage(position: ReaderPosition, index: Int): ReaderImage? {
        return super<ReaderNavigator>.getImagePage(position, index)
    }

    /**
     * The links come from the wrapper's current screen, so they refer to whatever screen
     * gotoPosition or the screen moves last reached.
     */
    override fun getLinks(position: ReaderPosition): List<ReaderSelection> {
        return wrapper.getPageLinks()
    }

    override fun getLinkTarget(selection: ReaderSelection): String {
        return super<ReaderNavigator>.getLinkTarget(selection)
    }

    override fun updateTocPageIndex(entry: ReaderDocumentTableOfContentEntry) {
        super<ReaderNavigator>.updateTocPageIndex(entry)
    }

    override fun getChapterStartPosition(position: ReaderPosition): ReaderPosition {
        return wrapper.getChapterStartPosition(position)
    }

    override fun getChapterEndPosition(position: ReaderPosition): ReaderPosition {
        return wrapper.getChapterEndPosition(position)
    }

    override fun getChapterId(position: ReaderPosition): String? {
        return wrapper.getChapterId(position);
    }

    /**
     * A null chapter name from the wrapper becomes an empty string, so callers never see null
     * here, unlike getChapterId, which passes null through.
     */
    override fun getChapterName(position: ReaderPosition): String {
        return wrapper.getChapterName(position) ?: ""
    }

    override fun getChapterPageRangeList(uniqueKey: String): List<PageRange> {
        return wrapper.getChapterPageRangeList(uniqueKey);
    }

    override fun hitPageCache(position: ReaderPosition): Boolean {
        return super<ReaderNavigator>.hitPageCache(position)
    }

    override fun getPrevChapterPosition(position: ReaderPosition): ReaderPosition {
        return wrapper.getPrevChapterPosition(position)
    }

    override fun hasPrevChapter(position: ReaderPosition): Boolean {
        return wrapper.hasPrevChapter(position)
    }

    override fun getXPathByPosition(position: ReaderPosition): String {
        return super<ReaderNavigator>.getXPathByPosition(position)
    }

    override fun getPageRangeList(
        readerPosition: ReaderPosition,
        strategy: LoadStrategy
    ): PageResultList<PageRange> {
        return wrapper.getPageRangeList(readerPosition, strategy)
    }

    override fun getRichMedias(
        position: ReaderPosition,
        mimeTypes: Array<out String>
    ): List<ReaderRichMedia> {
        return super<ReaderNavigator>.getRichMedias(position, *mimeTypes)
    }

    /**
     * The initial position is always the first page from the navigator default; no saved reading
     * position is consulted here.
     */
    override fun getInitPosition(): ReaderPosition {
        return firstPage()
    }

    override fun firstPage(): ReaderPosition {
        return super<ReaderNavigator>.firstPage()
    }

    override fun lastPage(): ReaderPosition {
        return super<ReaderNavigator>.lastPage()
    }

    /**
     * Moves the wrapper's current screen. The screen moves, getScreenStartPosition and the
     * screen-scoped queries read that state afterwards, so this call sets what they answer for.
     */
    @Throws(ReaderException::class)
    override fun gotoPosition(position: ReaderPosition): Boolean {
        return wrapper.gotoPosition(position)
    }

    override fun isValidPosition(position: ReaderPosition): Boolean {
        return wrapper.isValidPosition(position)
    }

    /**
     * Pages and screens are the same unit in this plugin: advancing a page advances one screen.
     */
    @Throws(ReaderException::class)
    override fun nextPage(position: ReaderPosition): ReaderPosition {
        return nextScreen(position)
    }

    @Throws(ReaderException::class)
    override fun prevPage(position: ReaderPosition): ReaderPosition {
        return prevScreen(position)
    }

    /**
     * Advances the wrapper's own current screen and then reads the start of the screen it landed
     * on. When wrapper.nextScreen reports false, ReaderPositionImpl.dummy is returned instead of
     * throwing, so callers must check for dummy to detect that no move happened.
     */
    @Throws(ReaderException::class)
    override fun nextScreen(position: ReaderPosition): ReaderPosition {
        return if (wrapper.nextScreen()) {
            getScreenStartPosition()
        } else ReaderPositionImpl.dummy
    }

    /**
     * Mirrors nextScreen through the wrapper's preScreen, with the same dummy result when the
     * wrapper reports false.
     */
    @Throws(ReaderException::class)
    override fun prevScreen(position: ReaderPosition): ReaderPosition {
        return if (wrapper.preScreen()) {
            getScreenStartPosition()
        } else ReaderPositionImpl.dummy
    }

    override fun isFirstPage(): Boolean {
        return super<ReaderNavigator>.isFirstPage()
    }

    @Throws(ReaderException::class)
    override fun isLastPage(position: ReaderPosition): Boolean {
        return super<ReaderNavigator>.isLastPage(position)
    }

    override fun isLastPage(): Boolean {
        return super<ReaderNavigator>.isLastPage()
    }

    override fun isImagePage(position: ReaderPosition, index: Int): Boolean {
        return super<ReaderNavigator>.isImagePage(position, index)
    }

    /**
     * Page numbers come from the wrapper's numbering, the same one positionByPageIndex uses.
     */
    override fun getPageNumberByPosition(position: ReaderPosition): Int {
        return wrapper.getPageNumberOfPosition(position);
    }

    /**
     * The annotation declares that results run from zero upward; the value itself comes from the
     * navigator default.
     */
    @IntRange(from = 0)
    override fun getPageIndexInCurrentChapter(): Int {
        return super<ReaderNavigator>.getPageIndexInCurrentChapter()
    }

    override fun getTotalPageCountInCurrentChapter(): Int {
        return super<ReaderNavigator>.getTotalPageCountInCurrentChapter()
    }

    override fun getTotalReadingProgress(): Float {
        return wrapper.getTotalReadingProgress()
    }

    override fun beginLookupPageData() {
        super<ReaderPageDataProvider>.beginLookupPageData()
    }

    override fun endLookupPageData() {
        super<ReaderPageDataProvider>.endLookupPageData()
    }

    override fun hasAnnotationData(index: Int): Boolean {
        return super<ReaderPageDataProvider>.hasAnnotationData(index)
    }

    override fun getPageSizeWithDpi(position: ReaderPosition, dpi: Float): RectF {
        return super<ReaderPageDataProvider>.getPageSizeWithDpi(position, dpi)
    }

    override fun getText(startPosition: ReaderPosition, endPosition: ReaderPosition): String {
        return super<ReaderPageDataProvider>.getText(startPosition, endPosition)
    }

    override fun getPageText(position: ReaderPosition): String {
        return super<ReaderPageDataProvider>.getPageText(position)
    }

    override fun getPageParagraphList(position: ReaderPosition): List<String> {
        return super<ReaderPageDataProvider>.getPageParagraphList(position)
    }

    override fun getPageTextContentRect(position: ReaderPosition): RectF {
        return super<ReaderPageDataProvider>.getPageTextContentRect(position)
    }

    override fun getPageContentMatrix(index: Int): Matrix {
        return super<ReaderPageDataProvider>.getPageContentMatrix(index)
    }

    override fun pageType(position: ReaderPosition): ReaderPageType {
        return super<ReaderPageDataProvider>.pageType(position)
    }

    override fun layoutPageForSimpleDocument() {
        super<ReaderPagination>.layoutPageForSimpleDocument()
    }

    /**
     * The conversion is done by the wrapper alone, and only the string is passed to it.
     */
    override fun positionByPositionString(
        positionString: String,
        useJsonPageIndexIfValid: Boolean
    ): ReaderPosition {
        return wrapper.positionByPositionString(positionString)
    }

    /**
     * May throw ReaderException when the wrapper cannot map the integer to a position.
     */
    @Throws(ReaderException::class)
    override fun positionByPositionInt(positionInt: Int): ReaderPosition {
        return wrapper.positionByPositionInt(positionInt)
    }

    override fun syncPaginationToLayout(paginationList: List<PaginateChapter>) {
        wrapper.syncPaginationToLayout(paginationList)
    }

    /**
     * Stores the flag in the wrapper; isAbortPagination reads it back from there.
     */
    override fun setAbortPagination(abort: Boolean) {
        return wrapper.setAbortPagination(abort)
    }

    override fun isAbortPagination(): Boolean {
        return wrapper.isAbortPagination();
    }

    override fun isAllPaginationComplete(): Boolean {
        return wrapper.isAllPaginationComplete()
    }

    override fun getPaginationProgress(): Float {
        return wrapper.getPaginationProgress()
    }

    /**
     * The return type narrows the interface type to this class; the renderer is the plugin itself.
     */
    override fun getRenderer(): NeoEpubReaderPlugin =
        this

    /**
     * Shares wrapper.selectTextOnScreen with the hit-test overload below when that overload is not
     * in word mode.
     */
    @Throws(ReaderException::class)
    override fun selectOnScreen(
        startPosition: ReaderPosition,
        endPosition: ReaderPosition
    ): ReaderSelection? {
        return wrapper.selectTextOnScreen(startPosition, endPosition)
    }

    /**
     * Renders the wrapper's current screen into the caller's bitmap. The result is true on every
     * call.
     */
    override fun draw(args: DrawArgs): Boolean {
        wrapper.draw(args.bitmap)
        return true
    }

    override fun getReaderPageProgressDirection(): ReaderPageProgressionDirection {
        return wrapper.getReaderPageProgressDirection()
    }

    /**
     * Reports the size for the wrapper's current screen.
     */
    override fun getPageOriginSize(position: ReaderPosition): RectF {
        return wrapper.getPageOriginSize()
    }

    /**
     * This overload hands the whole table to the wrapper to update page numbers, while the
     * single-entry overload above uses the navigator default.
     */
    override fun updateTocPageIndex(toc: ReaderDocumentTableOfContent) {
        wrapper.updateTocPageNumber(toc)
    }

    /**
     * firstText and lastText read the wrapper's current screen.
     */
    override fun firstText(pagePosition: ReaderPosition): ReaderSelection? {
        return wrapper.firstText()
    }

    override fun lastText(pagePosition: ReaderPosition): ReaderSelection? {
        return wrapper.lastText()
    }

    override fun getView(): NeoEpubReaderPlugin =
        this

    override fun getDocumentFeatures(): NeoEpubReaderPlugin =
        this

    override fun isDamagedFile(): Boolean {
        return super<ReaderDocumentFeatures>.isDamagedFile()
    }

    override fun isBlankContent(): Boolean {
        return super<ReaderDocumentFeatures>.isBlankContent()
    }

    override fun getPluginFeatures(): NeoEpubReaderPlugin =
        this

    override fun supportNoteEmbeded(): Boolean {
        return super<ReaderPluginFeatures>.supportNoteEmbeded()
    }

    override fun supportSaveOptions(): Boolean {
        return super<ReaderPluginFeatures>.supportSaveOptions()
    }

    override fun getRendererFeatures(): NeoEpubReaderPlugin =
        this

    /**
     * Hard-coded false, unlike the other support queries here, which take the renderer defaults.
     */
    override fun supportScale(): Boolean {
        return false
    }

    override fun supportTypefaceAdjustment(): Boolean {
        return super<ReaderRendererFeatures>.supportTypefaceAdjustment()
    }

    override fun supportCssOriginStyle(): Boolean {
        return super<ReaderRendererFeatures>.supportCssOriginStyle()
    }

    override fun supportFontEmboldenAdjustment(): Boolean {
        return super<ReaderRendererFeatures>.supportFontEmboldenAdjustment()
    }

    override fun supportFontGammaAdjustment(): Boolean {
        return super<ReaderRendererFeatures>.supportFontGammaAdjustment()
    }

    override fun supportChangeWritingMode(): Boolean {
        return super<ReaderRendererFeatures>.supportChangeWritingMode()
    }

    override fun supportFontSizeAdjustment(): Boolean {
        return super<ReaderRendererFeatures>.supportFontSizeAdjustment()
    }

    override fun supportFontEnhancementAdjustment(): Boolean {
        return super<ReaderRendererFeatures>.supportFontEnhancementAdjustment()
    }

    override fun supportLetterSpacingAdjustment(): Boolean {
        return super<ReaderRendererFeatures>.supportLetterSpacingAdjustment()
    }

    override fun supportRenderPageLink(): Boolean {
        return super<ReaderRendererFeatures>.supportRenderPageLink()
    }

    override fun supportPageId(): Boolean {
        return super<ReaderNavigator>.supportPageId()
    }

    override fun getNavigator(): NeoEpubReaderPlugin =
        this

    /**
     * May be null when the wrapper supplies no font list.
     */
    override fun getFontFamilyList(): List<ReaderTextStyle.FontSpec>? {
        return wrapper.getFontFamilyList();
    }

    override fun getPageDataProvider(): NeoEpubReaderPlugin =
        this

    override fun abortCurrentJob() {

    }

    override fun clearAbortFlag() {

    }

    override fun destroy() {
        super.destroy()
    }

    override fun updateDocumentOptions(options: ReaderDocumentOptions, pluginOptions: ReaderPluginOptions) {
        super<ReaderDocument>.updateDocumentOptions(options, pluginOptions)
    }

    override fun getSecureLogInfo(): String =
        wrapper.getSecureLogInfo()

    override fun readMetadata(metadata: ReaderDocumentMetadata): Boolean {
        return wrapper.readMetadata(metadata);
    }

    /**
     * A public helper outside the implemented interfaces that reads a single metadata value by tag
     * from the wrapper.
     */
    fun metadataString(tag: String): String {
        return wrapper.metadataString(tag)
    }

    override fun readDocumentLanguage(): String {
        return wrapper.readDocumentLanguage();
    }

    override fun readTableOfContent(toc: ReaderDocumentTableOfContent): Boolean {
        return wrapper.readTableOfContent(toc);
    }

    /**
     * A null bitmap from the wrapper means no cover and yields false. Otherwise the bitmap is
     * attached to readImage with the false flag, and the return inside let skips the final false.
     */
    override fun readCover(readImage: ReaderImage): Boolean {
        val bitmap = wrapper.readCover()
        bitmap?.let {
            readImage.attach(it, false)
            return true
        }
        return false
    }

    override fun getSearchManager(): NeoEpubReaderPlugin =
        this
    /**
     * Collects search hits across searchInPage calls. searchResults hands out this same mutable
     * list rather than a snapshot, so holders of it see later additions and clears.
     */
    private val searchSelections: MutableList<ReaderSelection> = ArrayList()

    override fun searchResults(): List<ReaderSelection> {
        return searchSelections
    }

    /**
     * With clear true, the list is emptied before the wrapper fills it. With clear false, earlier
     * hits stay in the list passed to the wrapper. The Boolean result is whatever wrapper.search
     * returns.
     */
    override fun searchInPage(
        currentPage: Int,
        options: ReaderSearchOptions,
        clear: Boolean
    ): Boolean {
        if (clear) {
            searchSelections.clear()
        }
        return wrapper.search(options, searchSelections)
    }

    override fun searchPrevious(options: ReaderSearchOptions): Boolean {
        return super<ReaderSearchManager>.searchPrevious(options)
    }

    override fun searchNext(options: ReaderSearchOptions): Boolean {
        return super<ReaderSearchManager>.searchNext(options)
    }

    override fun getTextStyleManager(): NeoEpubReaderPlugin =
        this

    override fun getOriginCssStyle(): ReaderTextStyle? {
        return super<ReaderTextStyleManager>.getOriginCssStyle()
    }

    override fun setTextGamma(gamma: Float) {
        super<ReaderTextStyleManager>.setTextGamma(gamma)
    }

    override fun setFontEnhancement(strength: Int, darkerThreshold: IntArray) {
        super<ReaderTextStyleManager>.setFontEnhancement(strength, darkerThreshold)
    }

    override fun createDrmManager(): ReaderDrmManager? {
        return super<ReaderPlugin>.createDrmManager()
    }

    override fun activateDeviceDRM(factory: ReaderDrmCertificateFactory): Boolean {
        return super<ReaderDrmManager>.activateDeviceDRM(factory)
    }

    override fun isWholeBook(): Boolean {
        return super<ReaderDrmManager>.isWholeBook()
    }

    override fun getReaderHitTestManager(): NeoEpubReaderPlugin =
        this

    override fun selectOnDocument(args: ReaderSelectTextArgs): ReaderSelection? {
        return super<ReaderHitTestManager>.selectOnDocument(args)
    }

    /**
     * In word mode only start reaches the wrapper, which picks the word there using the shared
     * text splitter. Otherwise the text between start and end is selected, the same call the
     * position-based selectOnScreen makes.
     */
    @Throws(ReaderException::class)
    override fun selectOnScreen(
        start: ReaderHitTestArgs,
        end: ReaderHitTestArgs,
        hitTestOptions: ReaderHitTestOptions
    ): ReaderSelection? {
        return if (hitTestOptions.isSelectingWord) wrapper.selectWordOnScreen(
            start,
            ReaderTextSplitterImpl.sharedInstance()
        ) else {
            wrapper.selectTextOnScreen(start, end)
        }
    }

    /**
     * The hit-test options' maxTextLength is passed on as the limit for the selection built from
     * startPosition.
     */
    @Throws(ReaderException::class)
    override fun selectSelection(
        startPosition: ReaderPosition,
        hitTestOptions: ReaderHitTestOptions
    ): ReaderSelection? {
        return wrapper.selectSelection(startPosition, hitTestOptions.maxTextLength);
    }

    /**
     * nextScreen and prevScreen use this to report where the wrapper landed after a move.
     */
    override fun getScreenStartPosition(): ReaderPosition {
        return wrapper.getScreenStartPosition()
    }

    override fun getScreenEndPosition(): ReaderPosition {
        return wrapper.getScreenEndPosition()
    }

    /**
     * The images come from the wrapper's current screen.
     */
    override fun getImages(position: ReaderPosition): List<ReaderImage> {
        return wrapper.getPageImages()
    }

    @Throws(ReaderException::class)
    override fun getSentence(
        startPosition: ReaderPosition,
        options: ReaderSentenceOptions
    ): ReaderSentence? {
        return wrapper.getSentence(startPosition, options)
    }

    @Throws(ReaderException::class)
    override fun getSentences(
        startPosition: ReaderPosition,
        endPosition: ReaderPosition,
        options: ReaderSentenceOptions
    ): List<ReaderSentence>? {
        return wrapper.getSentences(startPosition, endPosition, options)
    }

    override fun lastTextEndOfLine(
        last: ReaderPosition,
        current: ReaderPosition
    ): ReaderSelection? {
        return super<ReaderHitTestManager>.lastTextEndOfLine(last, current)
    }

    override fun lastSelectionEndOfLine(
        last: ReaderPosition,
        current: ReaderPosition
    ): ReaderSelection? {
        return super<ReaderHitTestManager>.lastSelectionEndOfLine(last, current)
    }

    override fun getPageTextInfoState(position: ReaderPosition): PageTextInfoState {
        return super<ReaderHitTestManager>.getPageTextInfoState(position)
    }

    override fun hasText(position: ReaderPosition): Boolean {
        return super<ReaderHitTestManager>.hasText(position)
    }

    override fun allText(position: ReaderPosition): List<ReaderSelection> {
        return super<ReaderHitTestManager>.allText(position)
    }

    override fun getAllCharRectList(leftTop: Int): List<RectF> {
        return super<ReaderHitTestManager>.getAllCharRectList(leftTop)
    }

    override fun getLinkTargetSelection(link: ReaderSelection): ReaderSelection? {
        return wrapper.getLinkTargetSelection(link)
    }

    /**
     * The sentence comes from the wrapper's current screen.
     */
    @Throws(ReaderException::class)
    override fun getLastSentence(position: ReaderPosition): ReaderSentence? {
        return wrapper.getLastSentence()
    }

    /**
     * Passed straight to the wrapper.
     */
    override fun setupDisplayMetrics(displayMetrics: DisplayMetrics) {
        wrapper.setupDisplayMetrics(displayMetrics)
    }

    override fun getBitmap(readerImage: ReaderImage): Bitmap? {
        return wrapper.getBitmap(readerImage)
    }

    override fun getAllPieceOfText(): List<List<CBoxDataOnScreen.PieceOfText>> {
        return wrapper.getAllPieceOfText()
    }

    /**
     * The converter is the plugin itself, so convertToPDF works on the document already opened in
     * this wrapper. The exporter and writer fall back to the document defaults.
     */
    override fun createDocumentConverter(): ReaderDocumentConverter? {
        return this
    }

    override fun createDocumentExporter(): ReaderDocumentExporter? {
        return super<ReaderDocument>.createDocumentExporter()
    }

    override fun createDocumentWriter(): ReaderDocumentWriter? {
        return super<ReaderDocument>.createDocumentWriter()
    }

    /**
     * The Int status from the wrapper is returned unchanged, and a null callback is forwarded as
     * is.
     */
    override fun convertToPDF(
        args: ConvertArgs,
        callback: ReaderDocumentConverter.Callback?
    ): Int {
       return wrapper.convertToPDF(args, callback)
    }

    /**
     * Pagination is provided by the plugin itself, so the pagination calls above reach the same
     * wrapper.
     */
    override fun getPagination(): NeoEpubReaderPlugin =
        this

}
