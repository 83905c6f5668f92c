package com.vallezo.android.sdk.reader.plugins.fb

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

/**
 * A single object plays every reader role. Each getXxx accessor returns this, and the state lives
 * in the one wrapper. Members that call super<Interface> run that interface's default body, picked
 * explicitly by name.
 */
class NeoFBReaderPlugin : ReaderPlugin, ReaderDocument, ReaderView, ReaderRenderer, ReaderNavigator, ReaderSearchManager,
    ReaderTextStyleManager, ReaderDrmManager, ReaderHitTestManager,
    ReaderRendererFeatures, ReaderPluginFeatures, ReaderPageDataProvider, ReaderDocumentFeatures,
    ReaderDocumentConverter, ReaderPagination {

    companion object {
        /**
         * Built once on first access. LinkedHashSet keeps the listed order. Matching is an exact,
         * case-sensitive compare against whatever FileUtils.getFileExtension returns, so "fb2.zip"
         * can only match if that call yields both parts.
         */
        val extensionFilters: Set<String> by lazy {
            val filters: MutableSet<String> = LinkedHashSet()
            filters.add("fb2")
            filters.add("fb2.zip")
            filters.add("fb3")
            filters.add("fbz")
            filters
        }
        /**
         * True only when the extracted extension is exactly one of the entries in
         * extensionFilters.
         */
        fun accept(path: String): Boolean = extensionFilters.contains(FileUtils.getFileExtension(path))
    }

    private var viewSize = Size()
    private var documentPath: String = ""
    private val wrapper = NeoFBReaderWrapper()
    /**
     * Filled only by searchInPage and handed out by searchResults. It stays until a search is run
     * with clear set.
     */
    private val searchResultList = mutableListOf<ReaderSelection>()

    /**
     * The position is not passed on. The images are whatever the wrapper holds for its current
     * page, so the caller should have gone to that position first.
     */
    override fun getImages(position: ReaderPosition): List<ReaderImage> {
        return wrapper.getPageImages()
    }

    override fun supportSaveOptions(): Boolean {
        return super<ReaderPluginFeatures>.supportSaveOptions()
    }

    override fun supportScale(): Boolean {
        return false
    }

    /**
     * The start position is the ReaderNavigator default firstPage, not a value from the wrapper.
     */
    override fun getInitPosition(): ReaderPosition =
        firstPage()
    override fun positionToPercent(position: ReaderPosition): Float {
        return super<ReaderNavigator>.positionToPercent(position)
    }

    override fun hitPageCache(position: ReaderPosition): Boolean {
        return super<ReaderNavigator>.hitPageCache(position)
    }

    @IntRange(from = 0)
    override fun getPageIndexInCurrentChapter(): Int {
        return super<ReaderNavigator>.getPageIndexInCurrentChapter()
    }

    override fun getTotalPageCountInCurrentChapter(): Int {
        return super<ReaderNavigator>.getTotalPageCountInCurrentChapter()
    }

    override fun supportPageId(): Boolean {
        return super<ReaderNavigator>.supportPageId()
    }

    override fun pageType(position: ReaderPosition): ReaderPageType {
        return super<ReaderPageDataProvider>.pageType(position)
    }

    override fun getPageSizeWithDpi(position: ReaderPosition, dpi: Float): RectF {
        return super<ReaderPageDataProvider>.getPageSizeWithDpi(position, dpi)
    }

    override fun getPageText(position: ReaderPosition): String {
        return super<ReaderPageDataProvider>.getPageText(position)
    }

    override fun getText(startPosition: ReaderPosition, endPosition: ReaderPosition): String {
        return super<ReaderPageDataProvider>.getText(startPosition, endPosition)
    }

    override fun getPageParagraphList(position: ReaderPosition): List<String> {
        return super<ReaderPageDataProvider>.getPageParagraphList(position)
    }

    override fun getPageContentMatrix(from_box_width: Int): Matrix {
        return super<ReaderPageDataProvider>.getPageContentMatrix(from_box_width)
    }

    override fun beginLookupPageData() {
        super<ReaderPageDataProvider>.beginLookupPageData()
    }

    override fun endLookupPageData() {
        super<ReaderPageDataProvider>.endLookupPageData()
    }

    override fun getPageTextContentRect(position: ReaderPosition): RectF {
        return super<ReaderPageDataProvider>.getPageTextContentRect(position)
    }

    override fun displayName(): String {
        return NeoFBReaderPlugin::class.java.simpleName
    }

    /**
     * useJsonPageIndexIfValid is not forwarded. Parsing is left wholly to the wrapper.
     */
    override fun positionByPositionString(positionString: String, useJsonPageIndexIfValid: Boolean): ReaderPosition {
        return wrapper.positionByPositionString(positionString)
    }

    override fun positionByPageIndex(pageIndex: Int): ReaderPosition {
        return wrapper.getPositionOfPageNumber(pageIndex)
    }

    @Throws(ReaderException::class)
    override fun positionByPositionInt(positionInt: Int): ReaderPosition {
        return wrapper.positionByPositionInt(positionInt)
    }

    /**
     * Like getImages, this ignores the position and reports links on the wrapper's current page
     * only.
     */
    override fun getLinks(position: ReaderPosition): List<ReaderSelection> {
        return wrapper.getPageLinks()
    }

    override fun getLinkTarget(pos: ReaderSelection): String {
        return super<ReaderNavigator>.getLinkTarget(pos)
    }

    override fun isImagePage(position: ReaderPosition, pageIndex: Int): Boolean {
        return super<ReaderNavigator>.isImagePage(position, pageIndex)
    }

    override fun getImagePage(position: ReaderPosition, pageIndex: Int): ReaderImage? {
        return super<ReaderNavigator>.getImagePage(position, pageIndex)
    }

    override fun getRichMedias(position: ReaderPosition, types: Array<out String>): MutableList<ReaderRichMedia> {
        return super<ReaderNavigator>.getRichMedias(position, types)
    }

    @Throws(PageException::class)
    override fun getUniqueKey(position: ReaderPosition): String? {
        return wrapper.getUniqueKey(position)
    }

    override fun getUniqueKeyList(): List<String> {
        return wrapper.getUniqueKeyList()
    }

    override fun isPaginationComplete(uniqueKey: String): Boolean {
        return wrapper.isPaginationComplete(uniqueKey)
    }

    @Throws(PageException::class)
    override fun getInitPaginationPosition(uniqueKey: String): ReaderPosition {
        return wrapper.getInitPaginationPosition(uniqueKey)
    }

    override fun isValidPosition(position: ReaderPosition): Boolean {
        return wrapper.isValidPosition(position)
    }

    override fun getPageNumberByPosition(position: ReaderPosition): Int {
        return wrapper.getPageNumberOfPosition(position)
    }

    override fun getChapterIdList(): List<String> {
        return wrapper.getChapterIdList()
    }

    override fun getChapterId(position: ReaderPosition): String? {
        return wrapper.getChapterId(position)
    }

    override fun getChapterName(position: ReaderPosition): String {
        // A missing chapter name becomes an empty string, so callers never see null.
        return wrapper.getChapterName(position) ?: ""
    }

    override fun getChapterStartPosition(position: ReaderPosition): ReaderPosition {
        return wrapper.getChapterStartPosition(position)
    }

    override fun getChapterEndPosition(position: ReaderPosition): ReaderPosition {
        return wrapper.getChapterEndPosition(position)
    }

    override fun hasPrevChapter(position: ReaderPosition): Boolean {
        return wrapper.hasPrevChapter(position)
    }

    override fun getPrevChapterPosition(position: ReaderPosition): ReaderPosition {
        return wrapper.getPrevChapterPosition(position)
    }

    override fun updateTocPageIndex(toc: ReaderDocumentTableOfContent) {
        wrapper.updateTocPageNumber(toc)
    }

    override fun updateTocPageIndex(tocEntry: ReaderDocumentTableOfContentEntry) {
        super<ReaderNavigator>.updateTocPageIndex(tocEntry)
    }

    override fun getPageLabel(position: ReaderPosition): String {
        return super<ReaderNavigator>.getPageLabel(position)
    }

    override fun getPageLabelList(): MutableList<String> {
        return super<ReaderNavigator>.getPageLabelList()
    }

    override fun allText(position: ReaderPosition): List<ReaderSelection> {
        return super<ReaderHitTestManager>.allText(position)
    }

    @Throws(ReaderException::class)
    override fun selectOnScreen(startPosition: ReaderPosition, endPosition: ReaderPosition): ReaderSelection? {
        return wrapper.selectTextOnScreen(startPosition, endPosition)
    }

    @Throws(ReaderException::class)
    override fun selectOnScreen(
        start: ReaderHitTestArgs,
        end: ReaderHitTestArgs,
        hitTestOptions: ReaderHitTestOptions
    ): ReaderSelection? {
        // In word mode only the start hit is used: end is ignored and the word around start is
        // chosen by the shared text splitter. Otherwise the range runs from start to end.
        return if (hitTestOptions.isSelectingWord) wrapper.selectWordOnScreen(start, ReaderTextSplitterImpl.sharedInstance()) else wrapper.selectTextOnScreen(start, end)
    }

    override fun selectOnDocument(args: ReaderSelectTextArgs): ReaderSelection? {
        return super<ReaderHitTestManager>.selectOnDocument(args)
    }

    /**
     * Ignores pagePosition and answers for the page the wrapper is on.
     */
    override fun firstText(pagePosition: ReaderPosition): ReaderSelection? {
        return wrapper.firstText()
    }

    /**
     * Ignores pagePosition and answers for the page the wrapper is on.
     */
    override fun lastText(pagePosition: ReaderPosition): ReaderSelection? {
        return wrapper.lastText()
    }

    override fun lastSelectionEndOfLine(lastSelection: ReaderPosition, pagePosition: ReaderPosition): ReaderSelection? {
        return super<ReaderHitTestManager>.lastSelectionEndOfLine(lastSelection, pagePosition)
    }

    override fun hasText(position: ReaderPosition): Boolean {
        return super<ReaderHitTestManager>.hasText(position)
    }

    override fun lastTextEndOfLine(position: ReaderPosition, currentDimension: ReaderPosition): ReaderSelection? {
        return super<ReaderHitTestManager>.lastTextEndOfLine(position, currentDimension)
    }

    @Throws(ReaderException::class)
    override fun selectSelection(
        startPosition: ReaderPosition,
        hitTestOptions: ReaderHitTestOptions
    ): ReaderSelection? {
        // Only the maximum text length from the options reaches the wrapper. Other hit-test
        // options are not used.
        return wrapper.selectSelection(startPosition, hitTestOptions.maxTextLength)
    }

    override fun getLinkTargetSelection(link: ReaderSelection): ReaderSelection? {
        return wrapper.getLinkTargetSelection(link)
    }

    override fun getAllCharRectList(dimension: Int): List<RectF> {
        return super<ReaderHitTestManager>.getAllCharRectList(dimension)
    }

    override fun getPageTextInfoState(position: ReaderPosition): PageTextInfoState {
        return super<ReaderHitTestManager>.getPageTextInfoState(position)
    }

    /**
     * Pagination is served by this same object.
     */
    override fun getPagination(): com.vallezo.android.sdk.reader.plugins.fb.NeoFBReaderPlugin =
        this

    override fun getReaderPageProgressDirection(): ReaderPageProgressionDirection =
        wrapper.getReaderPageProgressDirection()

    /**
     * Ignores the position. Every page reports the same origin size the wrapper holds.
     */
    override fun getPageOriginSize(position: ReaderPosition): RectF {
        return wrapper.getPageOriginSize()
    }

    @Throws(ReaderException::class)
    override fun gotoPosition(position: ReaderPosition): Boolean {
        return wrapper.gotoPosition(position)
    }

    override fun close(): Boolean {
        // Always reports success. The wrapper's close result is not checked.
        wrapper.closeDocument()
        return true
    }

    override fun getDocumentSize(): Int {
        return wrapper.getDocumentSize()
    }

    override fun readMetadata(metadata: ReaderDocumentMetadata): Boolean {
        return wrapper.readMetadata(metadata)
    }

    override fun readCover(readImage: ReaderImage): Boolean {
        // A null cover returns false and leaves readImage untouched.
        val bitmap = wrapper.readCover() ?: return false
        readImage.attach(bitmap, false)
        return true
    }

    override fun readTableOfContent(toc: ReaderDocumentTableOfContent): Boolean {
        return wrapper.readTableOfContent(toc)
    }

    override fun readDocumentLanguage(): String {
        return wrapper.readDocumentLanguage()
    }

    override fun getTotalPage(): Int {
        return wrapper.getTotalPage()
    }

    override fun updateViewSize(size: Size) {
        // The plugin keeps its own copy, and the wrapper is told the new size as well. Both are
        // updated on every call.
        viewSize = size.copy()
        wrapper.setViewSize(size)
    }

    override fun getView(): com.vallezo.android.sdk.reader.plugins.fb.NeoFBReaderPlugin {
        return this
    }

    override fun getRenderer(): com.vallezo.android.sdk.reader.plugins.fb.NeoFBReaderPlugin {
        return this
    }

    override fun getNavigator(): com.vallezo.android.sdk.reader.plugins.fb.NeoFBReaderPlugin {
        return this
    }

    override fun getSearchManager(): com.vallezo.android.sdk.reader.plugins.fb.NeoFBReaderPlugin {
        return this
    }

    override fun getReaderHitTestManager(): com.vallezo.android.sdk.reader.plugins.fb.NeoFBReaderPlugin {
        return this
    }

    override fun getRendererFeatures(): com.vallezo.android.sdk.reader.plugins.fb.NeoFBReaderPlugin {
        return this
    }

    override fun getPluginFeatures(): com.vallezo.android.sdk.reader.plugins.fb.NeoFBReaderPlugin {
        return this
    }

    override fun draw(args: DrawArgs): Boolean {
        // Only the bitmap from DrawArgs reaches the wrapper. The result is always true, whatever
        // the wrapper did.
        wrapper.draw(args.bitmap)
        return true
    }

    override fun supportLetterSpacingAdjustment(): Boolean {
        return super<ReaderRendererFeatures>.supportLetterSpacingAdjustment()
    }

    override fun supportCssOriginStyle(): Boolean {
        return super<ReaderRendererFeatures>.supportCssOriginStyle()
    }

    override fun getOriginCssStyle(): ReaderTextStyle? =
        super<ReaderTextStyleManager>.getOriginCssStyle()

    override fun supportFontEmboldenAdjustment(): Boolean {
        return super<ReaderRendererFeatures>.supportFontEmboldenAdjustment()
    }

    override fun supportFontGammaAdjustment(): Boolean {
        return super<ReaderRendererFeatures>.supportFontGammaAdjustment()
    }

    override fun supportFontEnhancementAdjustment(): Boolean {
        return super<ReaderRendererFeatures>.supportFontEnhancementAdjustment()
    }

    override fun supportRenderPageLink(): Boolean {
        return super<ReaderRendererFeatures>.supportRenderPageLink()
    }

    override fun supportChangeWritingMode(): Boolean {
        return super<ReaderRendererFeatures>.supportChangeWritingMode()
    }

    override fun getStyle(): ReaderTextStyle =
        wrapper.getStyle()

    override fun setStyle(style: ReaderTextStyle) {
        wrapper.setStyle(style)
    }

    override fun getFontFamilyList(): List<ReaderTextStyle.FontSpec>? =
        wrapper.getFontFamilyList()

    @Throws(ReaderException::class)
    override fun nextPage(position: ReaderPosition): ReaderPosition {
        // A page is the same as a screen here, so this carries the dummy-position result of
        // nextScreen.
        return nextScreen(position)
    }

    @Throws(ReaderException::class)
    override fun prevPage(position: ReaderPosition): ReaderPosition {
        // A page is the same as a screen here, so this carries the dummy-position result of
        // prevScreen.
        return prevScreen(position)
    }

    override fun isFirstPage(): Boolean {
        return super<ReaderNavigator>.isFirstPage()
    }

    override fun isLastPage(): Boolean {
        return super<ReaderNavigator>.isLastPage()
    }

    @Throws(ReaderException::class)
    override fun isLastPage(position: ReaderPosition): Boolean {
        return super<ReaderNavigator>.isLastPage(position)
    }

    override fun getScreenStartPosition(): ReaderPosition =
        wrapper.getScreenStartPosition()

    override fun getScreenEndPosition(): ReaderPosition =
        wrapper.getScreenEndPosition()

    override fun getAllPieceOfText(): List<List<CBoxDataOnScreen.PieceOfText>> =
        wrapper.getAllPieceOfText()

    @Throws(ReaderException::class)
    override fun getSentence(startPosition: ReaderPosition, options: ReaderSentenceOptions): ReaderSentence? {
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

    @Throws(ReaderException::class)
    override fun getLastSentence(position: ReaderPosition): ReaderSentence? {
        // The position is not forwarded. The wrapper answers from its own current state.
        return wrapper.getLastSentence()
    }

    override fun firstPage(): ReaderPosition {
        return super<ReaderNavigator>.firstPage()
    }

    override fun lastPage(): ReaderPosition {
        return super<ReaderNavigator>.lastPage()
    }

    @Throws(ReaderException::class)
    override fun nextScreen(position: ReaderPosition): ReaderPosition {
        // The wrapper moves first and the position is read afterwards, so the result is the start
        // of the new screen. When the wrapper cannot move, the dummy position is returned instead
        // of the current one. The position argument is ignored.
        return if (wrapper.nextScreen()) screenStartPosition else ReaderPositionImpl.dummy
    }

    @Throws(ReaderException::class)
    override fun prevScreen(position: ReaderPosition): ReaderPosition {
        // Same contract as nextScreen, backwards. The wrapper's screen changes before
        // screenStartPosition is read, and the dummy position means there is no previous screen.
        return if (wrapper.preScreen()) screenStartPosition else ReaderPositionImpl.dummy
    }

    override fun getTotalReadingProgress(): Float {
        return wrapper.getTotalReadingProgress()
    }

    /**
     * Results accumulate across calls unless clear is true. The wrapper appends into
     * searchResultList, so two searches without clear return both sets of matches. currentPage is
     * not passed on.
     */
    override fun searchInPage(currentPage: Int, options: ReaderSearchOptions, clear: Boolean): Boolean {
        if (clear) {
            searchResultList.clear()
        }
        return wrapper.search(options, searchResultList)
    }

    override fun searchResults(): MutableList<ReaderSelection> {
        // Returns the live list rather than a snapshot. A later searchInPage with clear set
        // empties what the caller holds.
        return searchResultList
    }

    override fun searchNext(options: ReaderSearchOptions): Boolean {
        return super<ReaderSearchManager>.searchNext(options)
    }

    override fun searchPrevious(options: ReaderSearchOptions): Boolean {
        return super<ReaderSearchManager>.searchPrevious(options)
    }

    override fun clearPaginationCache() {
        wrapper.clearPaginationCache()
    }

    override fun closePagination() {
        wrapper.closePagination()
    }

    override fun isNeedClearPaginationCache(): Boolean {
        return wrapper.isNeedClearPaginationCache()
    }

    /**
     * Does nothing. Pagination is stopped through setAbortPagination, which reaches the wrapper.
     */
    override fun abortCurrentJob() {
    }

    /**
     * Does nothing, as the counterpart of abortCurrentJob. The pagination abort flag is reset
     * through setAbortPagination.
     */
    override fun clearAbortFlag() {
    }

    override fun layoutPageForSimpleDocument() {
        super<ReaderPagination>.layoutPageForSimpleDocument()
    }

    override fun getCompletePaginationChapter(): List<PaginateChapter> {
        return wrapper.getCompletePaginationChapter()
    }

    override fun isCurrentChapterPaginationComplete(): Boolean {
        return wrapper.isCurrentChapterPaginationComplete()
    }

    override fun isAllPaginationComplete(): Boolean {
        return wrapper.isAllPaginationComplete()
    }

    override fun getPaginationProgress(): Float {
        return wrapper.getPaginationProgress()
    }

    override fun isAbortPagination(): Boolean {
        return wrapper.isAbortPagination()
    }

    override fun getChapterPageRangeList(uniqueKey: String): List<PageRange> {
        return wrapper.getChapterPageRangeList(uniqueKey)
    }

    override fun setupDisplayMetrics(displayMetrics: DisplayMetrics) {
        wrapper.setupDisplayMetrics(displayMetrics)
    }

    @Throws(PageException::class)
    override fun getPaginationChapter(uniqueKey: String): PaginateChapter {
        return wrapper.getPaginationChapter(uniqueKey)
    }

    override fun syncPaginationToLayout(paginationList: List<PaginateChapter>) {
        wrapper.syncPaginationToLayout(paginationList)
    }

    override fun paginationNext(info: PaginationChapterInfo): PaginationChapterInfo? {
        return wrapper.paginationNext(info)
    }

    override fun hasPaginationNext(info: PaginationChapterInfo?): Boolean {
        return wrapper.hasPaginationNext(info)
    }

    override fun onPaginationStart(): Boolean {
        return wrapper.onPaginationStart()
    }

    override fun onPaginationFinally() {
        wrapper.onPaginationFinally()
    }

    override fun setAbortPagination(abort: Boolean) {
        wrapper.setAbortPagination(abort)
    }

    override fun getBitmap(readerImage: ReaderImage): Bitmap? {
        return wrapper.getBitmap(readerImage)
    }

    override fun getPageRangeList(readerPosition: ReaderPosition, strategy: LoadStrategy): PageResultList<PageRange> {
        return wrapper.getPageRangeList(readerPosition, strategy)
    }

    override fun supportTypefaceAdjustment(): Boolean {
        return super<ReaderRendererFeatures>.supportTypefaceAdjustment()
    }

    override fun supportFontSizeAdjustment(): Boolean {
        return super<ReaderRendererFeatures>.supportFontSizeAdjustment()
    }

    override fun updateDocumentOptions(options: ReaderDocumentOptions, pluginOptions: ReaderPluginOptions) {
        super<ReaderDocument>.updateDocumentOptions(options, pluginOptions)
    }

    override fun supportDrm(): Boolean {
        return super<ReaderPluginFeatures>.supportDrm()
    }

    override fun createDrmManager(): ReaderDrmManager? {
        return super<ReaderPlugin>.createDrmManager()
    }

    override fun isWholeBook(): Boolean {
        return super<ReaderDrmManager>.isWholeBook()
    }

    override fun activateDeviceDRM(certFactory: ReaderDrmCertificateFactory): Boolean {
        return super<ReaderDrmManager>.activateDeviceDRM(certFactory)
    }

    override fun isDamagedFile(): Boolean {
        return super<ReaderDocumentFeatures>.isDamagedFile()
    }

    override fun isBlankContent(): Boolean {
        return super<ReaderDocumentFeatures>.isBlankContent()
    }

    override fun convertToPDF(args: ConvertArgs, callback: ReaderDocumentConverter.Callback?): Int {
        return wrapper.convertToPDF(args, callback)
    }

    override fun getDocumentFeatures(): com.vallezo.android.sdk.reader.plugins.fb.NeoFBReaderPlugin {
        return this
    }

    @Throws(ReaderException::class)
    override fun open(
        path: String,
        documentOptions: ReaderDocumentOptions,
        pluginOptions: ReaderPluginOptions
    ): ReaderDocument {
        // Set before the open attempt, so documentPath holds the path even when open throws.
        documentPath = path
        // The wrapper reports success as 0L. Any other value is treated as a failed open and
        // surfaces as a ReaderException.
        if (wrapper.openDocument(path, documentOptions) != 0L) throw ReaderException.cannotOpen()
        return this
    }

    override fun getTextStyleManager(): com.vallezo.android.sdk.reader.plugins.fb.NeoFBReaderPlugin {
        return this
    }

    override fun createDocumentExporter(): ReaderDocumentExporter? {
        return super<ReaderDocument>.createDocumentExporter()
    }

    override fun createDocumentWriter(): ReaderDocumentWriter? {
        return super<ReaderDocument>.createDocumentWriter()
    }

    override fun createDocumentConverter(): ReaderDocumentConverter? {
        // Returns this rather than the interface default, so conversion goes through convertToPDF
        // below.
        return this
    }

    override fun setTextGamma(gamma: Float) {
        super<ReaderTextStyleManager>.setTextGamma(gamma)
    }

    override fun setFontEnhancement(group: Int, categories: IntArray) {
        super<ReaderTextStyleManager>.setFontEnhancement(group, categories)
    }

    override fun destroy() {
        super<ReaderPlugin>.destroy()
    }

    override fun getPageDataProvider(): com.vallezo.android.sdk.reader.plugins.fb.NeoFBReaderPlugin {
        return this
    }

    fun metadataString(tag: String): String {
        return wrapper.metadataString(tag)
    }

    override fun getSecureLogInfo(): String {
        return wrapper.getSecureLogInfo()
    }

}
