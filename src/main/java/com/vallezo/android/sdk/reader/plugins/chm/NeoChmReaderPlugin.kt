package com.vallezo.android.sdk.reader.plugins.chm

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

import java.util.LinkedHashSet

/**
 * One object serves as document, view, renderer, navigator, search, pagination and feature
 * provider, so every get…() accessor below returns this. Document work is forwarded to the single
 * NeoChmReaderWrapper. Members that only call super keep the interface default.
 */
class NeoChmReaderPlugin : ReaderPlugin,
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

    companion object {
        // File extensions handled by this plugin.
        private val extensionFilters: Set<String> by lazy { LinkedHashSet<String>().apply { add("chm") } }
        /**
         * Matches only when the extension returned by FileUtils is exactly "chm". The set is built
         * lazily on the first call.
         */
        fun accept(path: String): Boolean {
            val ext = FileUtils.getFileExtension(path)
            return extensionFilters.contains(ext)
        }
    }
    private var viewSize = Size()
    private var documentPath = ""
    /**
     * Holds the open document's state. Positions, links, images and text returned below reflect
     * whatever screen the wrapper currently shows.
     */
    private val wrapper = NeoChmReaderWrapper()
    /**
     * Search results build up here across searchInPage calls. This same list instance is returned
     * by searchResults, so callers see later changes.
     */
    private val searchSelections = mutableListOf<ReaderSelection>()

    @Throws(ReaderException::class)
    override fun selectOnScreen(
            start: ReaderHitTestArgs,
            end: ReaderHitTestArgs,
            hitTestOptions: ReaderHitTestOptions
    ): ReaderSelection? {
        // Word selection uses only the start hit point and the shared text splitter. The end
        // argument matters only for range selection.
        return if (hitTestOptions.isSelectingWord) {
            wrapper.selectWordOnScreen(start, ReaderTextSplitterImpl.sharedInstance())
        } else {
            wrapper.selectTextOnScreen(start, end)
        }
    }

    override fun allText(position: ReaderPosition): List<ReaderSelection> {
        return super.allText(position)
    }

    override fun isLastPage(): Boolean {
        return super.isLastPage()
    }

    override fun updateTocPageIndex(entry: ReaderDocumentTableOfContentEntry) {
        super.updateTocPageIndex(entry)
    }

    @Throws(ReaderException::class)
    override fun isLastPage(position: ReaderPosition): Boolean {
        return super.isLastPage(position)
    }

    /**
     * Page numbers for the whole table of content are filled in by the wrapper. The single-entry
     * overload keeps the interface default.
     */
    override fun updateTocPageIndex(toc: ReaderDocumentTableOfContent) {
        wrapper.updateTocPageNumber(toc)
    }

    @Throws(ReaderException::class)
    override fun selectOnScreen(startPosition: ReaderPosition, endPosition: ReaderPosition): ReaderSelection? {
        return wrapper.selectTextOnScreen(startPosition, endPosition)
    }

    override fun abortCurrentJob() {
    }

    override fun activateDeviceDRM(factory: ReaderDrmCertificateFactory): Boolean {
        return super.activateDeviceDRM(factory)
    }

    override fun beginLookupPageData() {
        super.beginLookupPageData()
    }

    override fun clearAbortFlag() {
    }

    override fun clearPaginationCache() {
        wrapper.clearPaginationCache()
    }

    /**
     * Always reports success, whatever closeDocument does.
     */
    override fun close(): Boolean {
        wrapper.closeDocument()
        return true
    }

    override fun closePagination() {
        wrapper.closePagination()
    }

    override fun convertToPDF(args: ConvertArgs, callback: ReaderDocumentConverter.Callback?): Int {
        return wrapper.convertToPDF(args, callback)
    }

    /**
     * The plugin itself is the converter, so convertToPDF below is reached through this object.
     */
    override fun createDocumentConverter(): ReaderDocumentConverter? {
        return this
    }

    override fun createDocumentExporter(): ReaderDocumentExporter? {
        return super.createDocumentExporter()
    }

    override fun createDocumentWriter(): ReaderDocumentWriter? {
        return super.createDocumentWriter()
    }

    override fun createDrmManager(): ReaderDrmManager? {
        return super.createDrmManager()
    }

    override fun destroy() {
        super.destroy()
    }

    override fun displayName(): String {
        return NeoChmReaderPlugin::class.java.simpleName
    }

    /**
     * Only the target bitmap is passed on; the other DrawArgs fields are not used here. Always
     * returns true.
     */
    override fun draw(args: DrawArgs): Boolean {
        wrapper.draw(args.bitmap)
        return true
    }

    override fun endLookupPageData() {
        super.endLookupPageData()
    }

    override fun firstPage(): ReaderPosition {
        return super.firstPage()
    }

    /**
     * The page position is ignored; the wrapper answers for its current screen.
     */
    override fun firstText(pagePosition: ReaderPosition): ReaderSelection? {
        return wrapper.firstText()
    }

    override fun getAllCharRectList(pageIndex: Int): List<RectF> {
        return super.getAllCharRectList(pageIndex)
    }

    override fun getAllPieceOfText(): List<List<CBoxDataOnScreen.PieceOfText>> {
        return wrapper.getAllPieceOfText()
    }

    override fun getBitmap(readerImage: ReaderImage): Bitmap? {
        return wrapper.getBitmap(readerImage)
    }

    override fun getChapterEndPosition(position: ReaderPosition): ReaderPosition {
        return wrapper.getChapterEndPosition(position)
    }

    override fun getChapterId(position: ReaderPosition): String? {
        return wrapper.getChapterId(position)
    }

    override fun getChapterIdList(): List<String> {
        return wrapper.getChapterIdList()
    }

    /**
     * A missing chapter name becomes an empty string so callers never get null.
     */
    override fun getChapterName(position: ReaderPosition): String {
        return wrapper.getChapterName(position) ?: ""
    }

    override fun getChapterPageRangeList(uniqueKey: String): List<PageRange> {
        return wrapper.getChapterPageRangeList(uniqueKey)
    }

    override fun getChapterStartPosition(position: ReaderPosition): ReaderPosition {
        return wrapper.getChapterStartPosition(position)
    }

    override fun getCompletePaginationChapter(): List<PaginateChapter> {
        return wrapper.getCompletePaginationChapter()
    }

    override fun getDocumentSize(): Int {
        return wrapper.getDocumentSize()
    }

    override fun getFontFamilyList(): List<ReaderTextStyle.FontSpec>? {
        return wrapper.getFontFamilyList()
    }

    override fun getImagePage(position: ReaderPosition, option: Int): ReaderImage? {
        return super.getImagePage(position, option)
    }

    /**
     * Ignores the position and returns the images of the wrapper's current page.
     */
    override fun getImages(position: ReaderPosition): List<ReaderImage> {
        return wrapper.getPageImages()
    }

    @Throws(PageException::class)
    override fun getInitPaginationPosition(uniqueKey: String): ReaderPosition {
        return wrapper.getInitPaginationPosition(uniqueKey)
    }

    /**
     * The initial position is the first page as defined by the interface default.
     */
    override fun getInitPosition(): ReaderPosition {
        return firstPage()
    }

    @Throws(ReaderException::class)
    override fun getLastSentence(position: ReaderPosition): ReaderSentence? {
        // Ignores the position; the wrapper keeps the last sentence itself.
        return wrapper.getLastSentence()
    }

    override fun getLinkTarget(selection: ReaderSelection): String {
        return super.getLinkTarget(selection)
    }

    override fun getLinkTargetSelection(link: ReaderSelection): ReaderSelection? {
        return wrapper.getLinkTargetSelection(link)
    }

    /**
     * Ignores the position and returns the links of the current page.
     */
    override fun getLinks(position: ReaderPosition): List<ReaderSelection> {
        return wrapper.getPageLinks()
    }

    override fun getOriginCssStyle(): ReaderTextStyle? {
        return super.getOriginCssStyle()
    }

    override fun getPageContentMatrix(pageIndex: Int): Matrix {
        return super.getPageContentMatrix(pageIndex)
    }

    @IntRange(from = 0)
    override fun getPageIndexInCurrentChapter(): Int {
        return super.getPageIndexInCurrentChapter()
    }

    override fun getPageLabel(position: ReaderPosition): String {
        return super.getPageLabel(position)
    }

    override fun getPageLabelList(): MutableList<String> {
        return super.getPageLabelList()
    }

    override fun getPageNumberByPosition(position: ReaderPosition): Int {
        return wrapper.getPageNumberOfPosition(position)
    }

    /**
     * Same size whatever position is asked for.
     */
    override fun getPageOriginSize(position: ReaderPosition): RectF {
        return wrapper.getPageOriginSize()
    }

    override fun getPageParagraphList(position: ReaderPosition): List<String> {
        return super.getPageParagraphList(position)
    }

    override fun getPageRangeList(readerPosition: ReaderPosition, strategy: LoadStrategy): PageResultList<PageRange> {
        return wrapper.getPageRangeList(readerPosition, strategy)
    }

    override fun getPageSizeWithDpi(position: ReaderPosition, dpi: Float): RectF {
        return super.getPageSizeWithDpi(position, dpi)
    }

    override fun getPageText(position: ReaderPosition): String {
        return super.getPageText(position)
    }

    override fun getPageTextContentRect(position: ReaderPosition): RectF {
        return super.getPageTextContentRect(position)
    }

    override fun getPageTextInfoState(position: ReaderPosition): PageTextInfoState {
        return super.getPageTextInfoState(position)
    }

    @Throws(PageException::class)
    override fun getPaginationChapter(uniqueKey: String): PaginateChapter {
        return wrapper.getPaginationChapter(uniqueKey)
    }

    override fun getPaginationProgress(): Float {
        return wrapper.getPaginationProgress()
    }

    override fun getPrevChapterPosition(position: ReaderPosition): ReaderPosition {
        return wrapper.getPrevChapterPosition(position)
    }

    override fun getReaderPageProgressDirection(): ReaderPageProgressionDirection {
        return wrapper.getReaderPageProgressDirection()
    }

    override fun getRichMedias(position: ReaderPosition, types: Array<out String>): MutableList<ReaderRichMedia> {
        return super.getRichMedias(position, types)
    }

    override fun getScreenEndPosition(): ReaderPosition {
        return wrapper.getScreenEndPosition()
    }

    override fun getScreenStartPosition(): ReaderPosition {
        return wrapper.getScreenStartPosition()
    }

    override fun getSecureLogInfo(): String {
        return wrapper.getSecureLogInfo()
    }

    @Throws(ReaderException::class)
    override fun getSentence(startPosition: ReaderPosition, options: ReaderSentenceOptions): ReaderSentence? {
        return wrapper.getSentence(startPosition, options)
    }

    @Throws(ReaderException::class)
    override fun getSentences(startPosition: ReaderPosition, endPosition: ReaderPosition, options: ReaderSentenceOptions): List<ReaderSentence>? {
        return wrapper.getSentences(startPosition, endPosition, options)
    }

    override fun getStyle(): ReaderTextStyle {
        return wrapper.getStyle()
    }

    override fun getText(position: ReaderPosition, endPosition: ReaderPosition): String {
        return super.getText(position, endPosition)
    }

    override fun getTotalPage(): Int {
        return wrapper.getTotalPage()
    }

    override fun getTotalPageCountInCurrentChapter(): Int {
        return super.getTotalPageCountInCurrentChapter()
    }

    override fun getTotalReadingProgress(): Float {
        return wrapper.getTotalReadingProgress()
    }

    @Throws(PageException::class)
    override fun getUniqueKey(position: ReaderPosition): String? {
        return wrapper.getUniqueKey(position)
    }

    override fun getUniqueKeyList(): List<String> {
        return wrapper.getUniqueKeyList()
    }

    override fun getXPathByPosition(position: ReaderPosition): String {
        return super.getXPathByPosition(position)
    }

    @Throws(ReaderException::class)
    override fun gotoPosition(position: ReaderPosition): Boolean {
        return wrapper.gotoPosition(position)
    }

    override fun hasAnnotationData(pageIndex: Int): Boolean {
        return super.hasAnnotationData(pageIndex)
    }


    override fun hasPaginationNext(info: PaginationChapterInfo?): Boolean {
        return wrapper.hasPaginationNext(info)
    }

    override fun hasPrevChapter(position: ReaderPosition): Boolean {
        return wrapper.hasPrevChapter(position)
    }

    override fun hasText(position: ReaderPosition): Boolean {
        return super.hasText(position)
    }

    override fun hitPageCache(position: ReaderPosition): Boolean {
        return super.hitPageCache(position)
    }

    override fun isAbortPagination(): Boolean {
        return wrapper.isAbortPagination()
    }

    override fun isAllPaginationComplete(): Boolean {
        return wrapper.isAllPaginationComplete()
    }

    override fun isBlankContent(): Boolean {
        return super.isBlankContent()
    }

    override fun isCurrentChapterPaginationComplete(): Boolean {
        return wrapper.isCurrentChapterPaginationComplete()
    }

    override fun isDamagedFile(): Boolean {
        return super.isDamagedFile()
    }

    override fun isFirstPage(): Boolean {
        return super.isFirstPage()
    }

    override fun isImagePage(position: ReaderPosition, option: Int): Boolean {
        return super.isImagePage(position, option)
    }

    override fun isNeedClearPaginationCache(): Boolean {
        return wrapper.isNeedClearPaginationCache()
    }

    override fun isPaginationComplete(uniqueKey: String): Boolean {
        return wrapper.isPaginationComplete(uniqueKey)
    }

    override fun isValidPosition(position: ReaderPosition): Boolean {
        return wrapper.isValidPosition(position)
    }

    override fun isWholeBook(): Boolean {
        return super.isWholeBook()
    }

    override fun lastPage(): ReaderPosition {
        return super.lastPage()
    }

    override fun lastSelectionEndOfLine(startPosition: ReaderPosition, endPosition: ReaderPosition): ReaderSelection? {
        return super.lastSelectionEndOfLine(startPosition, endPosition)
    }

    /**
     * Like firstText, the page position is ignored.
     */
    override fun lastText(pagePosition: ReaderPosition): ReaderSelection? {
        return wrapper.lastText()
    }

    override fun lastTextEndOfLine(startPosition: ReaderPosition, endPosition: ReaderPosition): ReaderSelection? {
        return super.lastTextEndOfLine(startPosition, endPosition)
    }

    override fun layoutPageForSimpleDocument() {
        super.layoutPageForSimpleDocument()
    }


    fun metadataString(tag: String): String {
        return wrapper.metadataString(tag)
    }

    /**
     * A page and a screen are the same unit here, so paging just moves by one screen.
     */
    @Throws(ReaderException::class)
    override fun nextPage(position: ReaderPosition): ReaderPosition {
        return nextScreen(position)
    }

    @Throws(ReaderException::class)
    override fun nextScreen(position: ReaderPosition): ReaderPosition {
        // The wrapper moves first and screenStartPosition is read afterwards, so the result is the
        // new screen's start. When the wrapper cannot advance, ReaderPositionImpl.dummy is
        // returned instead of throwing. Callers must check for it.
        return  if (wrapper.nextScreen()) screenStartPosition else ReaderPositionImpl.dummy
    }

    override fun onPaginationFinally() {
        wrapper.onPaginationFinally()
    }

    override fun onPaginationStart(): Boolean {
        return wrapper.onPaginationStart()
    }

    @Throws(ReaderException::class)
    override fun open(path: String, documentOptions: ReaderDocumentOptions, pluginOptions: ReaderPluginOptions): ReaderDocument {
        // The path is recorded before opening, so it is set even when the open fails.
        documentPath = path
        val code = wrapper.openDocument(path,documentOptions)
        // Any non-zero result code from the wrapper means the document could not be opened. The
        // wrapper's code is not passed on to the caller.
        if (code != 0L) {
            throw ReaderException.cannotOpen()
        }
        // Returns itself as the ReaderDocument, in line with the accessors below.
        return this
    }

    override fun pageType(position: ReaderPosition): ReaderPageType {
        return super.pageType(position)
    }

    override fun paginationNext(info: PaginationChapterInfo): PaginationChapterInfo? {
        return wrapper.paginationNext(info)
    }

    override fun positionByPageIndex(pageIndex: Int): ReaderPosition {
        return wrapper.getPositionOfPageNumber(pageIndex)
    }

    @Throws(ReaderException::class)
    override fun positionByPositionInt(positionInt: Int): ReaderPosition {
        return wrapper.positionByPositionInt(positionInt)
    }

    /**
     * useJsonPageIndexIfValid is not passed on; the wrapper decodes the string alone.
     */
    override fun positionByPositionString(positionString: String, useJsonPageIndexIfValid: Boolean): ReaderPosition {
        return wrapper.positionByPositionString(positionString)
    }

    override fun positionToPercent(position: ReaderPosition): Float {
        return super.positionToPercent(position)
    }

    @Throws(ReaderException::class)
    override fun prevPage(position: ReaderPosition): ReaderPosition {
        return prevScreen(position)
    }

    @Throws(ReaderException::class)
    override fun prevScreen(position: ReaderPosition): ReaderPosition {
        // Same contract as nextScreen: the wrapper moves back first, and dummy is returned when it
        // cannot move.
        return  if (wrapper.preScreen()) screenStartPosition else ReaderPositionImpl.dummy
    }

    override fun readCover(readImage: ReaderImage): Boolean {
        // Returns true only when the wrapper produced a cover bitmap. On null, readImage is left
        // untouched.
        val bitmap = wrapper.readCover()
        if (bitmap != null) {
            readImage.attach(bitmap, false)
        }
        return bitmap != null
    }

    override fun readDocumentLanguage(): String {
        return wrapper.readDocumentLanguage()
    }

    override fun readMetadata(metadata: ReaderDocumentMetadata): Boolean {
        return wrapper.readMetadata(metadata)
    }

    override fun readTableOfContent(toc: ReaderDocumentTableOfContent): Boolean {
        return wrapper.readTableOfContent(toc)
    }

    /**
     * currentPage is not used; the wrapper searches with the options alone. With clear false, new
     * hits are added after earlier ones.
     */
    override fun searchInPage(currentPage: Int, options: ReaderSearchOptions, clear: Boolean): Boolean {
        if (clear) {
            searchSelections.clear()
        }
        return wrapper.search(options, searchSelections)
    }

    override fun searchNext(options: ReaderSearchOptions): Boolean {
        return super.searchNext(options)
    }

    override fun searchPrevious(options: ReaderSearchOptions): Boolean {
        return super.searchPrevious(options)
    }

    override fun searchResults(): MutableList<ReaderSelection> {
        return searchSelections
    }

    override fun selectOnDocument(args: ReaderSelectTextArgs): ReaderSelection? {
        return super.selectOnDocument(args)
    }

    @Throws(ReaderException::class)
    override fun selectSelection(startPosition: ReaderPosition, hitTestOptions: ReaderHitTestOptions): ReaderSelection? {
        // Only maxTextLength is taken from the hit-test options.
        return wrapper.selectSelection(startPosition, hitTestOptions.maxTextLength)
    }

    override fun setAbortPagination(abort: Boolean) {
        wrapper.setAbortPagination(abort)
    }

    override fun setFontEnhancement(level: Int, values: IntArray) {
        super.setFontEnhancement(level, values)
    }

    override fun setStyle(style: ReaderTextStyle) {
        wrapper.setStyle(style)
    }

    override fun setTextGamma(gamma: Float) {
        super.setTextGamma(gamma)
    }

    override fun setupDisplayMetrics(displayMetrics: DisplayMetrics) {
        wrapper.setupDisplayMetrics(displayMetrics)
    }

    override fun supportChangeWritingMode(): Boolean {
        return super.supportChangeWritingMode()
    }

    override fun supportCssOriginStyle(): Boolean {
        return super.supportCssOriginStyle()
    }

    override fun supportDrm(): Boolean {
        return super.supportDrm()
    }

    override fun supportFontEmboldenAdjustment(): Boolean {
        return super.supportFontEmboldenAdjustment()
    }

    override fun supportFontEnhancementAdjustment(): Boolean {
        return super.supportFontEnhancementAdjustment()
    }

    override fun supportFontGammaAdjustment(): Boolean {
        return super.supportFontGammaAdjustment()
    }

    override fun supportFontSizeAdjustment(): Boolean {
        return super.supportFontSizeAdjustment()
    }

    override fun supportLetterSpacingAdjustment(): Boolean {
        return super.supportLetterSpacingAdjustment()
    }

    override fun supportNoteEmbeded(): Boolean {
        return super.supportNoteEmbeded()
    }

    override fun supportPageId(): Boolean {
        return super.supportPageId()
    }

    override fun supportRenderPageLink(): Boolean {
        return super.supportRenderPageLink()
    }

    override fun supportSaveOptions(): Boolean {
        return super.supportSaveOptions()
    }

    /**
     * Scaling is reported as unsupported, unlike the other feature flags that keep their defaults.
     */
    override fun supportScale(): Boolean {
        return false
    }

    override fun supportTypefaceAdjustment(): Boolean {
        return super.supportTypefaceAdjustment()
    }

    override fun syncPaginationToLayout(paginationList: List<PaginateChapter>) {
        wrapper.syncPaginationToLayout(paginationList)
    }

    override fun updateDocumentOptions(options: ReaderDocumentOptions, pluginOptions: ReaderPluginOptions) {
        super.updateDocumentOptions(options, pluginOptions)
    }

    /**
     * viewSize keeps the result of size.copy(), while the wrapper is handed the caller's own
     * object.
     */
    override fun updateViewSize(size: Size) {
        viewSize = size.copy()
        wrapper.setViewSize(size)
    }

    override fun getDocumentFeatures(): NeoChmReaderPlugin {
        return this
    }

    override fun getNavigator(): NeoChmReaderPlugin {
        return this
    }

    override fun getPageDataProvider(): NeoChmReaderPlugin {
        return this
    }

    override fun getReaderHitTestManager(): NeoChmReaderPlugin {
        return this
    }

    override fun getPagination(): NeoChmReaderPlugin {
        return this
    }

    override fun getPluginFeatures(): NeoChmReaderPlugin {
        return this
    }

    override fun getRenderer(): NeoChmReaderPlugin {
        return this
    }

    override fun getRendererFeatures(): NeoChmReaderPlugin {
        return this
    }

    override fun getSearchManager(): NeoChmReaderPlugin {
        return this
    }

    override fun getTextStyleManager(): NeoChmReaderPlugin {
        return this
    }

    override fun getView(): NeoChmReaderPlugin {
        return this
    }
}
