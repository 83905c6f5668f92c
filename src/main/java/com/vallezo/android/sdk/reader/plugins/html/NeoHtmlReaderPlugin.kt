/*
 * Adapts HTML, HTM and XHTML files to the reader API by having one object play every reader role
 * and forwarding almost every call to a single NeoHtmlReaderWrapper. All the role getters
 * (navigator, renderer, search manager, pagination and others) return this same instance.
 * Document, layout and pagination state therefore lives in the wrapper, plus the path, view size
 * and search list kept here. A document enters the wrapper through open, and screen navigation
 * moves the wrapper and then reads back the new screen start.
 */
package com.vallezo.android.sdk.reader.plugins.html

import android.graphics.Bitmap
import android.graphics.RectF

import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.reader.api.ConvertArgs
import com.vallezo.android.sdk.reader.api.DrawArgs
import com.vallezo.android.sdk.reader.api.PageRange
import com.vallezo.android.sdk.reader.api.PaginationChapterInfo
import com.vallezo.android.sdk.reader.api.ReaderDocument
import com.vallezo.android.sdk.reader.api.ReaderDocumentConverter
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
import com.vallezo.android.sdk.reader.api.ReaderPageProgressionDirection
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
 * One instance serves as document, view, renderer, navigator, search, style, hit-test, pagination
 * and converter. Any of the getX() accessors hands a caller the same object and the same wrapper
 * state.
 */
class NeoHtmlReaderPlugin : ReaderPlugin, ReaderDocument, ReaderView, ReaderRenderer,
        ReaderNavigator, ReaderSearchManager, ReaderTextStyleManager, ReaderDrmManager,
        ReaderHitTestManager, ReaderRendererFeatures, ReaderPluginFeatures,
        ReaderPageDataProvider, ReaderDocumentFeatures, ReaderDocumentConverter, ReaderPagination {

    private var viewSize = Size()
    /**
     * Set at the start of open, before the wrapper is asked to open the file, so it holds the path
     * even when open then throws.
     */
    private var documentPath = ""
    /**
     * The only engine-facing object for this plugin; close calls closeDocument on it, but the
     * wrapper instance itself is kept for the plugin's whole lifetime.
     */
    private val readerWrapper = NeoHtmlReaderWrapper()
    /**
     * The wrapper appends matches into this list during search. searchResults() returns this very
     * list, so callers see later appends and clears.
     */
    private val searchResults = mutableListOf<ReaderSelection>()

    /**
     * Each role getter like this one returns the plugin itself rather than a separate helper
     * object.
     */
    override fun getNavigator(): NeoHtmlReaderPlugin = this

    override fun getSearchManager(): NeoHtmlReaderPlugin = this

    override fun getTextStyleManager(): NeoHtmlReaderPlugin = this

    override fun clearPaginationCache() {
        readerWrapper.clearPaginationCache()
    }

    /**
     * Returns the wrapper's info for the chapter after info, or null when the wrapper has none.
     */
    override fun paginationNext(info: PaginationChapterInfo): PaginationChapterInfo? {
        return readerWrapper.paginationNext(info)
    }

    /**
     * Nothing to cancel at this level; pagination cancelling goes through setAbortPagination and
     * isAbortPagination instead.
     */
    override fun abortCurrentJob() {
        // No-op
    }

    override fun clearAbortFlag() {
        // No-op
    }

    /**
     * Reports true whatever happens inside closeDocument, since its outcome is not checked.
     */
    override fun close(): Boolean {
        readerWrapper.closeDocument()
        return true
    }

    override fun closePagination() {
        readerWrapper.closePagination()
    }

    override fun convertToPDF(args: ConvertArgs, callback: ReaderDocumentConverter.Callback?): Int {
        return readerWrapper.convertToPDF(args, callback)
    }

    /**
     * The converter is this object, so convertToPDF below is what callers reach through it.
     */
    override fun createDocumentConverter(): ReaderDocumentConverter? {
        return this
    }

    /**
     * Uses the class's simple name, giving "NeoHtmlReaderPlugin".
     */
    override fun displayName(): String {
        return NeoHtmlReaderPlugin::class.java.simpleName
    }

    /**
     * Only args.bitmap is passed on; the wrapper renders into that bitmap and the result is always
     * true.
     */
    override fun draw(args: DrawArgs): Boolean {
        readerWrapper.draw(args.bitmap)
        return true
    }

    /**
     * pagePosition is not passed on; the wrapper picks the text from its own current state, as
     * lastText does too.
     */
    override fun firstText(pagePosition: ReaderPosition): ReaderSelection? {
        return readerWrapper.firstText()
    }

    override fun getAllPieceOfText(): List<List<CBoxDataOnScreen.PieceOfText>> {
        return readerWrapper.getAllPieceOfText()
    }

    override fun getBitmap(readerImage: ReaderImage): Bitmap? {
        return readerWrapper.getBitmap(readerImage)
    }

    override fun getChapterEndPosition(position: ReaderPosition): ReaderPosition {
        return readerWrapper.getChapterEndPosition(position)
    }

    override fun getChapterId(position: ReaderPosition): String? {
        return readerWrapper.getChapterId(position)
    }

    override fun getChapterIdList(): List<String> {
        return readerWrapper.getChapterIdList()
    }

    /**
     * A null chapter name from the wrapper becomes an empty string, so callers never get null.
     */
    override fun getChapterName(position: ReaderPosition): String {
        return readerWrapper.getChapterName(position) ?: ""
    }

    override fun getChapterPageRangeList(uniqueKey: String): List<PageRange> {
        return readerWrapper.getChapterPageRangeList(uniqueKey)
    }

    override fun getChapterStartPosition(position: ReaderPosition): ReaderPosition {
        return readerWrapper.getChapterStartPosition(position)
    }

    override fun getCompletePaginationChapter(): List<PaginateChapter> {
        return readerWrapper.getCompletePaginationChapter()
    }

    override fun getDocumentFeatures(): NeoHtmlReaderPlugin = this

    override fun getDocumentSize(): Int {
        return readerWrapper.getDocumentSize()
    }

    override fun getFontFamilyList(): MutableList<ReaderTextStyle.FontSpec>? {
        return readerWrapper.getFontFamilyList()
    }

    /**
     * position is ignored; the wrapper returns images for the page it currently holds.
     */
    override fun getImages(position: ReaderPosition): List<ReaderImage> {
        return readerWrapper.getPageImages()
    }

    @Throws(PageException::class)
    override fun getInitPaginationPosition(uniqueKey: String): ReaderPosition {
        return readerWrapper.getInitPaginationPosition(uniqueKey)
    }

    /**
     * Goes through firstPage() rather than calling the wrapper directly.
     */
    override fun getInitPosition(): ReaderPosition {
        return firstPage()
    }

    /**
     * position is not forwarded; the wrapper works from its own current location.
     */
    @Throws(ReaderException::class)
    override fun getLastSentence(position: ReaderPosition): ReaderSentence? {
        return readerWrapper.getLastSentence()
    }

    override fun getLinkTargetSelection(link: ReaderSelection): ReaderSelection? {
        return readerWrapper.getLinkTargetSelection(link)
    }

    /**
     * position is ignored here as well; links come from the wrapper's current page.
     */
    override fun getLinks(position: ReaderPosition): List<ReaderSelection> {
        return readerWrapper.getPageLinks()
    }

    override fun getPageDataProvider(): NeoHtmlReaderPlugin = this

    override fun getPageNumberByPosition(position: ReaderPosition): Int {
        return readerWrapper.getPageNumberOfPosition(position)
    }

    /**
     * The page size comes from the wrapper alone, without regard to position.
     */
    override fun getPageOriginSize(position: ReaderPosition): RectF {
        return readerWrapper.getPageOriginSize()
    }

    override fun getPageRangeList(readerPosition: ReaderPosition, strategy: LoadStrategy): PageResultList<PageRange> {
        return readerWrapper.getPageRangeList(readerPosition, strategy)
    }

    override fun getPagination(): NeoHtmlReaderPlugin = this

    @Throws(PageException::class)
    override fun getPaginationChapter(uniqueKey: String): PaginateChapter {
        return readerWrapper.getPaginationChapter(uniqueKey)
    }

    override fun getPaginationProgress(): Float {
        return readerWrapper.getPaginationProgress()
    }

    override fun getPluginFeatures(): NeoHtmlReaderPlugin = this

    override fun getPrevChapterPosition(position: ReaderPosition): ReaderPosition {
        return readerWrapper.getPrevChapterPosition(position)
    }

    override fun getReaderHitTestManager(): NeoHtmlReaderPlugin = this

    override fun getReaderPageProgressDirection(): ReaderPageProgressionDirection {
        return readerWrapper.getReaderPageProgressDirection()
    }

    override fun getRenderer(): NeoHtmlReaderPlugin = this

    override fun getRendererFeatures(): NeoHtmlReaderPlugin = this

    override fun getScreenEndPosition(): ReaderPosition {
        return readerWrapper.getScreenEndPosition()
    }

    override fun getScreenStartPosition(): ReaderPosition {
        return readerWrapper.getScreenStartPosition()
    }

    override fun getSecureLogInfo(): String {
        return readerWrapper.getSecureLogInfo()
    }

    @Throws(ReaderException::class)
    override fun getSentence(startPosition: ReaderPosition, options: ReaderSentenceOptions): ReaderSentence? {
        return readerWrapper.getSentence(startPosition, options)
    }

    @Throws(ReaderException::class)
    override fun getSentences(startPosition: ReaderPosition, endPosition: ReaderPosition, options: ReaderSentenceOptions): List<ReaderSentence>? {
        return readerWrapper.getSentences(startPosition, endPosition, options)
    }

    override fun getStyle(): ReaderTextStyle {
        return readerWrapper.getStyle()
    }

    override fun getTotalPage(): Int {
        return readerWrapper.getTotalPage()
    }

    override fun getTotalReadingProgress(): Float {
        return readerWrapper.getTotalReadingProgress()
    }

    @Throws(PageException::class)
    override fun getUniqueKey(position: ReaderPosition): String? {
        return readerWrapper.getUniqueKey(position)
    }

    override fun getUniqueKeyList(): List<String> {
        return readerWrapper.getUniqueKeyList()
    }

    override fun getView(): NeoHtmlReaderPlugin = this

    @Throws(ReaderException::class)
    override fun gotoPosition(position: ReaderPosition): Boolean {
        return readerWrapper.gotoPosition(position)
    }

    override fun hasPaginationNext(info: PaginationChapterInfo?): Boolean {
        return readerWrapper.hasPaginationNext(info)
    }

    override fun hasPrevChapter(position: ReaderPosition): Boolean {
        return readerWrapper.hasPrevChapter(position)
    }

    override fun isAbortPagination(): Boolean {
        return readerWrapper.isAbortPagination()
    }

    override fun isAllPaginationComplete(): Boolean {
        return readerWrapper.isAllPaginationComplete()
    }

    override fun isCurrentChapterPaginationComplete(): Boolean {
        return readerWrapper.isCurrentChapterPaginationComplete()
    }

    override fun isNeedClearPaginationCache(): Boolean {
        return readerWrapper.isNeedClearPaginationCache()
    }

    override fun isPaginationComplete(uniqueKey: String): Boolean {
        return readerWrapper.isPaginationComplete(uniqueKey)
    }

    override fun isValidPosition(position: ReaderPosition): Boolean {
        return readerWrapper.isValidPosition(position)
    }

    override fun lastText(pagePosition: ReaderPosition): ReaderSelection? {
        return readerWrapper.lastText()
    }

    /**
     * Not part of any interface; passes tag straight through to the wrapper's metadata lookup.
     */
    fun metadataString(tag: String): String {
        return readerWrapper.metadataString(tag)
    }

    /**
     * A page and a screen are the same step here, so this just reuses nextScreen.
     */
    @Throws(ReaderException::class)
    override fun nextPage(position: ReaderPosition): ReaderPosition {
        return nextScreen(position)
    }

    /**
     * The position argument is unused: the wrapper moves from its own current screen. If it
     * advances, the start of the new screen is read back. If it cannot, for instance when already
     * on the last screen, a dummy position is returned rather than an exception being thrown.
     */
    @Throws(ReaderException::class)
    override fun nextScreen(position: ReaderPosition): ReaderPosition {
        return if (readerWrapper.nextScreen())
            getScreenStartPosition()
        else
            ReaderPositionImpl.getDummy()
    }

    override fun onPaginationFinally() {
        readerWrapper.onPaginationFinally()
    }

    override fun onPaginationStart(): Boolean {
        return readerWrapper.onPaginationStart()
    }

    /**
     * Only documentOptions reaches the wrapper; pluginOptions is not used. The wrapper returns a
     * Long code where 0 means success, and any other value, such as 1 or -1, throws cannotOpen. On
     * success the plugin itself is the returned ReaderDocument.
     */
    @Throws(ReaderException::class)
    override fun open(path: String, documentOptions: ReaderDocumentOptions, pluginOptions: ReaderPluginOptions): ReaderDocument {
        documentPath = path
        if (readerWrapper.openDocument(path, documentOptions) != 0L) {
            throw ReaderException.cannotOpen()
        }
        return this
    }

    /**
     * Maps a page index to a position through the wrapper's page-number lookup.
     */
    override fun positionByPageIndex(pageIndex: Int): ReaderPosition {
        return readerWrapper.getPositionOfPageNumber(pageIndex)
    }

    @Throws(ReaderException::class)
    override fun positionByPositionInt(positionInt: Int): ReaderPosition {
        return readerWrapper.positionByPositionInt(positionInt)
    }

    /**
     * useJsonPageIndexIfValid is not forwarded; only the string reaches the wrapper.
     */
    override fun positionByPositionString(positionString: String, useJsonPageIndexIfValid: Boolean): ReaderPosition {
        return readerWrapper.positionByPositionString(positionString)
    }

    @Throws(ReaderException::class)
    override fun prevPage(position: ReaderPosition): ReaderPosition {
        // Mirrors nextPage: one page back is one screen back.
        return prevScreen(position)
    }

    /**
     * Same pattern as nextScreen but through preScreen. When the wrapper cannot move back, for
     * example on the first screen, the result is the dummy position.
     */
    @Throws(ReaderException::class)
    override fun prevScreen(position: ReaderPosition): ReaderPosition {
        return if (readerWrapper.preScreen())
            getScreenStartPosition()
        else
            ReaderPositionImpl.getDummy()
    }

    /**
     * When the wrapper yields a cover it is attached to readImage with false as the second
     * argument and true is returned. A null cover returns false and leaves readImage untouched.
     */
    override fun readCover(readImage: ReaderImage): Boolean {
        return readerWrapper.readCover()?.let { readImage.attach(it, false); true } ?: false
    }

    override fun readDocumentLanguage(): String {
        return readerWrapper.readDocumentLanguage()
    }

    override fun readMetadata(metadata: ReaderDocumentMetadata): Boolean {
        return readerWrapper.readMetadata(metadata)
    }

    override fun readTableOfContent(toc: ReaderDocumentTableOfContent): Boolean {
        return readerWrapper.readTableOfContent(toc)
    }

    /**
     * With clear set, earlier matches are dropped, so the list holds only this search's results.
     * Without it, new matches are appended after the previous ones. currentPage is not passed to
     * the wrapper.
     */
    override fun searchInPage(currentPage: Int, options: ReaderSearchOptions, clear: Boolean): Boolean {
        if (clear) {
            searchResults.clear()
        }
        return readerWrapper.search(options, searchResults)
    }

    /**
     * Returns the live list, not a snapshot; a later searchInPage with clear set will empty what
     * callers hold.
     */
    override fun searchResults(): MutableList<ReaderSelection> = searchResults

    /**
     * In word mode only start is used and end is ignored, with word boundaries found by the shared
     * ReaderTextSplitterImpl instance. Otherwise the text between the two hit points is selected.
     */
    @Throws(ReaderException::class)
    override fun selectOnScreen(start: ReaderHitTestArgs, end: ReaderHitTestArgs, hitTestOptions: ReaderHitTestOptions): ReaderSelection? {
        return if (hitTestOptions.isSelectingWord) {
            readerWrapper.selectWordOnScreen(start, ReaderTextSplitterImpl.sharedInstance())
        } else {
            readerWrapper.selectTextOnScreen(start, end)
        }
    }

    @Throws(ReaderException::class)
    override fun selectOnScreen(startPosition: ReaderPosition, endPosition: ReaderPosition): ReaderSelection? {
        return readerWrapper.selectTextOnScreen(startPosition, endPosition)
    }

    /**
     * Only maxTextLength is taken from hitTestOptions to cap the selection's length.
     */
    @Throws(ReaderException::class)
    override fun selectSelection(startPosition: ReaderPosition, hitTestOptions: ReaderHitTestOptions): ReaderSelection? {
        return readerWrapper.selectSelection(startPosition, hitTestOptions.maxTextLength)
    }

    override fun setAbortPagination(abort: Boolean) {
        readerWrapper.setAbortPagination(abort)
    }

    override fun setStyle(style: ReaderTextStyle) {
        readerWrapper.setStyle(style)
    }

    override fun setupDisplayMetrics(displayMetrics: DisplayMetrics) {
        readerWrapper.setupDisplayMetrics(displayMetrics)
    }

    /**
     * Scaling is reported as unsupported for this plugin.
     */
    override fun supportScale(): Boolean {
        return false
    }

    /**
     * Hands already computed chapter pagination to the wrapper so it can align its layout with
     * that list.
     */
    override fun syncPaginationToLayout(paginationList: List<PaginateChapter>) {
        readerWrapper.syncPaginationToLayout(paginationList)
    }

    /**
     * The interface speaks of page index while the wrapper call is named for page number; both
     * refer to the same update of toc.
     */
    override fun updateTocPageIndex(toc: ReaderDocumentTableOfContent) {
        readerWrapper.updateTocPageNumber(toc)
    }

    /**
     * The plugin keeps a copy of size, and the wrapper is given the caller's object.
     */
    override fun updateViewSize(size: Size) {
        viewSize = size.copy()
        readerWrapper.setViewSize(size)
    }

    companion object {
        /**
         * Accepts a path when the extension returned by FileUtils.getFileExtension equals one of
         * the entries in extensionFilters exactly; a path ending in ".xhtml" passes, one ending in
         * ".txt" does not.
         */
        fun accept(path: String): Boolean {
            return extensionFilters.contains(FileUtils.getFileExtension(path))
        }

        /**
         * Built once on first access; linkedSetOf keeps the entries in the order written.
         */
        val extensionFilters: Set<String> by lazy {
            linkedSetOf(
                    "htm",
                    "html",
                    "xhtml",
            )
        }
    }
}
