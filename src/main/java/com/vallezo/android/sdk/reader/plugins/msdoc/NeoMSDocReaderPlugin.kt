/*
 * Reads Word documents, accepted by the .doc and .docx extension constants from
 * WordConvertFactory, for the reader SDK. One plugin object implements every reader role and
 * forwards almost all work to a single NeoMSDocReaderWrapper. Role getters such as getRenderer,
 * getNavigator and getSearchManager return the plugin itself, so every role works on the same
 * wrapper state. open must run before anything else: it stores the path and asks the wrapper to
 * open the file, and the wrapper then keeps the current screen, pagination and style. The plugin
 * itself keeps only the view size, the path and the search hits it has gathered.
 */
package com.vallezo.android.sdk.reader.plugins.msdoc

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
import org.apache.poi.convert.WordConvertFactory

/**
 * One object serves as document, view, renderer, navigator, search, hit-test, pagination and
 * converter. Several methods take a position but forward none of it, for example getImages,
 * getLinks, firstText, lastText, getPageOriginSize and getLastSentence. Those calls work on
 * whatever screen the wrapper currently holds, so callers should navigate there first.
 */
class NeoMSDocReaderPlugin : ReaderPlugin,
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
    ReaderPagination {

    companion object {
        /**
         * Built on first access. A LinkedHashSet keeps the insertion order (doc, then docx) and
         * merges the two constants if they are equal.
         */
        val extensionFilters by lazy {
            val fullFilters = linkedSetOf<String>()
            fullFilters += WordConvertFactory.DOC_EXTENSION
            fullFilters += WordConvertFactory.DOCX_EXTENSION
            fullFilters
        }

        /**
         * The extension from FileUtils must equal a stored constant exactly, because set lookup
         * compares whole strings. A path whose extension is not in the set returns false and is
         * never opened by this plugin.
         */
        fun accept(path: String): Boolean {
            val type = FileUtils.getFileExtension(path)
            return extensionFilters.contains(type)
        }
    }

    /**
     * Holds its own copy of the last size given to updateViewSize, so later changes to the
     * caller's Size object do not reach this field.
     */
    private var viewSize: Size = Size()
    /**
     * Assigned before the open attempt, so it holds the path even when opening fails.
     */
    private var documentPath: String = ""
    /**
     * The only wrapper for this plugin. Its document, screen and pagination state back every role
     * that the getters below hand out.
     */
    private val wrapper = NeoMSDocReaderWrapper()
    /**
     * Search hits build up across searchInPage calls until a call passes clear=true. searchResults
     * returns this same list, not a snapshot.
     */
    private val searchSelections = mutableListOf<ReaderSelection>()
    override fun abortCurrentJob() {

    }

    override fun clearAbortFlag() {

    }

    override fun clearPaginationCache() {
        wrapper.clearPaginationCache()
    }

    /**
     * Reports success whatever the wrapper does while closing.
     */
    override fun close(): Boolean {
        wrapper.closeDocument()
        return true
    }

    override fun closePagination() {
        wrapper.closePagination()
    }

    /**
     * Returns the wrapper's integer status unchanged, and hands the callback straight through.
     */
    override fun convertToPDF(args: ConvertArgs, callback: ReaderDocumentConverter.Callback?): Int {
        return wrapper.convertToPDF(args, callback)
    }

    /**
     * The converter is the plugin itself, so a conversion works on the document that is already
     * open.
     */
    override fun createDocumentConverter(): ReaderDocumentConverter? {
        return this
    }

    override fun displayName(): String {
        return NeoMSDocReaderPlugin::class.java.simpleName
    }

    /**
     * Only the target bitmap from DrawArgs is passed on, and the wrapper paints its current screen
     * into it. Move to the wanted screen with gotoPosition or nextScreen before drawing.
     */
    override fun draw(args: DrawArgs): Boolean {
        wrapper.draw(args.bitmap)
        return true
    }

    /**
     * Like the other role getters, this returns the same instance typed as the plugin.
     */
    override fun getDocumentFeatures(): NeoMSDocReaderPlugin {
        return this
    }

    override fun firstText(pagePosition: ReaderPosition): ReaderSelection? {
       return wrapper.firstText()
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

    override fun getChapterName(position: ReaderPosition): String {
        // A null chapter name from the wrapper becomes an empty string, so callers never receive
        // null here.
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

    /**
     * The position is not forwarded, so the images come from the wrapper's current page.
     */
    override fun getImages(position: ReaderPosition): List<ReaderImage> {
        return wrapper.getPageImages()
    }

    /**
     * Pagination lookups keyed by a chapter's unique key may throw PageException, for example when
     * that key has no pagination data.
     */
    @Throws(PageException::class)
    override fun getInitPaginationPosition(uniqueKey: String): ReaderPosition {
        return wrapper.getInitPaginationPosition(uniqueKey)
    }

    /**
     * The starting position is whatever firstPage yields, not one kept by this plugin.
     */
    override fun getInitPosition(): ReaderPosition {
        return firstPage()
    }

    @Throws(ReaderException::class)
    override fun getLastSentence(position: ReaderPosition): ReaderSentence? {
        return wrapper.getLastSentence()
    }

    override fun getLinkTargetSelection(link: ReaderSelection): ReaderSelection? {
        return wrapper.getLinkTargetSelection(link)
    }

    override fun getLinks(position: ReaderPosition): List<ReaderSelection> {
        // As with getImages, the links belong to the current page and not to the page given by
        // position.
        return wrapper.getPageLinks()
    }

    /**
     * Maps a position to a page number through the wrapper. positionByPageIndex goes the other
     * way, through getPositionOfPageNumber.
     */
    override fun getPageNumberByPosition(position: ReaderPosition): Int {
        return wrapper.getPageNumberOfPosition(position)
    }

    override fun getPageOriginSize(position: ReaderPosition): RectF {
        return wrapper.getPageOriginSize()
    }

    override fun getPageRangeList(
        readerPosition: ReaderPosition,
        strategy: LoadStrategy
    ): PageResultList<PageRange> {
        return wrapper.getPageRangeList(readerPosition, strategy)
    }

    @Throws(PageException::class)
    override fun getPaginationChapter(uniqueKey: String): PaginateChapter {
        return wrapper.getPaginationChapter(uniqueKey)
    }

    override fun getPaginationProgress(): Float {
        return wrapper.getPaginationProgress()
    }

    override fun getPrevChapterPosition(position: ReaderPosition): ReaderPosition {
       return  wrapper.getPrevChapterPosition(position)
    }

    /**
     * The page progression direction comes from the wrapper, so a layout can read it before
     * drawing.
     */
    override fun getReaderPageProgressDirection(): ReaderPageProgressionDirection {
        return wrapper.getReaderPageProgressDirection()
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
    override fun getSentence(
        startPosition: ReaderPosition,
        options: ReaderSentenceOptions
    ): ReaderSentence? {
        return wrapper.getSentence(startPosition, options)
    }

    @Throws(ReaderException::class)
    override fun getSentences(startPosition: ReaderPosition, endPosition: ReaderPosition, options: ReaderSentenceOptions): List<ReaderSentence>? {
        return wrapper.getSentences(startPosition, endPosition, options)
    }

    override fun getStyle(): ReaderTextStyle {
        return wrapper.getStyle()
    }

    override fun getTotalPage(): Int {
        return wrapper.getTotalPage()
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

    @Throws(ReaderException::class)
    override fun gotoPosition(position: ReaderPosition): Boolean {
        // A successful jump changes the current screen that draw, getImages and the other
        // position-free calls read.
        return wrapper.gotoPosition(position)
    }

    override fun hasPaginationNext(info: PaginationChapterInfo?): Boolean {
       return wrapper.hasPaginationNext(info)
    }

    override fun hasPrevChapter(position: ReaderPosition): Boolean {
        return wrapper.hasPrevChapter(position)
    }

    override fun isAbortPagination(): Boolean {
       return wrapper.isAbortPagination()
    }

    override fun isAllPaginationComplete(): Boolean {
       return wrapper.isAllPaginationComplete()
    }

    override fun isCurrentChapterPaginationComplete(): Boolean {
       return wrapper.isCurrentChapterPaginationComplete()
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

    override fun lastText(pagePosition: ReaderPosition): ReaderSelection? {
        return wrapper.lastText()
    }

    fun metadataString(tag: String): String {
        return wrapper.metadataString(tag)
    }

    @Throws(ReaderException::class)
    override fun nextPage(position: ReaderPosition): ReaderPosition {
       // A page and a screen are the same step here, so nextPage simply runs nextScreen.
       return nextScreen(position)
    }

    @Throws(ReaderException::class)
    override fun nextScreen(position: ReaderPosition): ReaderPosition {
        // The wrapper moves its current screen itself and reports whether it moved. Only on true
        // is the new start read back. On false the shared dummy position is returned, so callers
        // must check for dummy and not treat it as a real place. The position argument is not
        // used.
        return if (wrapper.nextScreen()) getScreenStartPosition() else ReaderPositionImpl.dummy
    }

    override fun onPaginationFinally() {
       wrapper.onPaginationFinally()
    }

    override fun onPaginationStart(): Boolean {
        return wrapper.onPaginationStart()
    }

    @Throws(ReaderException::class)
    override fun open(
        path: String,
        documentOptions: ReaderDocumentOptions,
        pluginOptions: ReaderPluginOptions
    ): ReaderDocument {
        documentPath = path
        // A Long status of 0 means the file opened, and any other value throws cannotOpen. On
        // success the plugin returns itself as the ReaderDocument, so later calls reach the same
        // wrapper.
        if (wrapper.openDocument(path, documentOptions) != 0L)
            throw ReaderException.cannotOpen()

        return this
    }

    override fun paginationNext(info: PaginationChapterInfo): PaginationChapterInfo? {
        return wrapper.paginationNext(info)
    }

    override fun getPluginFeatures(): NeoMSDocReaderPlugin {
       return this
    }

    override fun positionByPageIndex(pageIndex: Int): ReaderPosition {
       return wrapper.getPositionOfPageNumber(pageIndex)
    }

    @Throws(ReaderException::class)
    override fun positionByPositionInt(positionInt: Int): ReaderPosition {
       return  wrapper.positionByPositionInt(positionInt)
    }

    override fun positionByPositionString(
        positionString: String,
        useJsonPageIndexIfValid: Boolean
    ): ReaderPosition {
        // Only the string goes to the wrapper. useJsonPageIndexIfValid has no effect on the
        // result.
        return wrapper.positionByPositionString(positionString)
    }

    @Throws(ReaderException::class)
    override fun prevPage(position: ReaderPosition): ReaderPosition {
        return prevScreen(position)
    }

    @Throws(ReaderException::class)
    override fun prevScreen(position: ReaderPosition): ReaderPosition {
        // Mirrors nextScreen with the wrapper's preScreen. It yields the new screen start, or the
        // dummy position when the wrapper reports it did not move.
        return if (wrapper.preScreen()) getScreenStartPosition() else ReaderPositionImpl.dummy
    }

    /**
     * When the wrapper returns a cover bitmap, it is attached to the caller's ReaderImage with the
     * flag false and the method returns true. When the bitmap is null, readImage is left untouched
     * and the result is false.
     */
    override fun readCover(readImage: ReaderImage): Boolean {
        val bitmap = wrapper.readCover()
        if (bitmap != null) {
            readImage.attach(bitmap, false)
            return true
        }
        return false
    }

    override fun readDocumentLanguage(): String {
        return wrapper.readDocumentLanguage()
    }

    /**
     * The wrapper fills the caller's metadata object and returns whether it managed to do so.
     */
    override fun readMetadata(metadata: ReaderDocumentMetadata): Boolean {
        return wrapper.readMetadata(metadata)
    }

    override fun readTableOfContent(toc: ReaderDocumentTableOfContent): Boolean {
        return wrapper.readTableOfContent(toc)
    }

    override fun getRenderer(): NeoMSDocReaderPlugin {
        return this
    }

    override fun getRendererFeatures(): NeoMSDocReaderPlugin {
       return this
    }

    /**
     * currentPage is not forwarded. With clear=true the old hits are dropped first. The wrapper is
     * then given the shared list, so its hits land in the list that searchResults returns. With
     * clear=false, new hits are added after the earlier ones.
     */
    override fun searchInPage(currentPage: Int, options: ReaderSearchOptions, clear: Boolean): Boolean {
        if (clear)
            searchSelections.clear()
         return wrapper.search(options, searchSelections)
    }

    override fun getSearchManager(): NeoMSDocReaderPlugin {
        return this
     }

    override fun searchResults(): List<ReaderSelection> {
        return searchSelections
     }

    @Throws(ReaderException::class)
    override fun selectSelection(
        startPosition: ReaderPosition,
        hitTestOptions: ReaderHitTestOptions
    ): ReaderSelection? {
        // Only maxTextLength from the hit-test options shapes the selection that starts at
        // startPosition.
        return wrapper.selectSelection(startPosition, hitTestOptions.maxTextLength)
    }

    @Throws(ReaderException::class)
    override fun selectOnScreen(
        start: ReaderHitTestArgs,
        end: ReaderHitTestArgs,
        hitTestOptions: ReaderHitTestOptions
    ): ReaderSelection? {
        // In word mode only the start hit point is used: the word around it is found with the
        // shared text splitter, and end is ignored. A null result passes through as null.
        // Otherwise the text between the start and end hit points is selected.
        if (hitTestOptions.isSelectingWord) {
            val readerPosition = wrapper.selectWordOnScreen(start, ReaderTextSplitterImpl.sharedInstance())
            if (readerPosition != null) {
                return  readerPosition
            }
            return null
        } else {
            return wrapper.selectTextOnScreen(start, end)
        }
    }

    @Throws(ReaderException::class)
    override fun selectOnScreen(
        startPosition: ReaderPosition,
        endPosition: ReaderPosition
    ): ReaderSelection? {
        // This overload selects between two document positions rather than screen hit points.
        return wrapper.selectTextOnScreen(startPosition, endPosition)
    }

    override fun getReaderHitTestManager(): NeoMSDocReaderPlugin {
       return this
    }

    override fun setAbortPagination(abort: Boolean) {
        wrapper.setAbortPagination(abort)
    }

    override fun setStyle(style: ReaderTextStyle) {
        wrapper.setStyle(style)
    }

    override fun setupDisplayMetrics(displayMetrics: DisplayMetrics) {
        wrapper.setupDisplayMetrics(displayMetrics)
    }

    /**
     * Always false, so callers should not offer zoom for these documents.
     */
    override fun supportScale(): Boolean {
        return false
    }

    override fun syncPaginationToLayout(paginationList: List<PaginateChapter>) {
       wrapper.syncPaginationToLayout(paginationList)
    }

    override fun getTextStyleManager(): NeoMSDocReaderPlugin {
       return this
    }

    /**
     * Page numbers for the table of contents are written by the wrapper's updateTocPageNumber,
     * which is best run once pagination is finished.
     */
    override fun updateTocPageIndex(toc: ReaderDocumentTableOfContent) {
       wrapper.updateTocPageNumber(toc)
    }

    /**
     * A copy is kept locally, while the wrapper receives the caller's original Size object.
     */
    override fun updateViewSize(size: Size) {
        viewSize = size.copy()
        wrapper.setViewSize(size)
    }

    override fun getView(): NeoMSDocReaderPlugin {
        return this
    }

    override fun getPageDataProvider(): NeoMSDocReaderPlugin {
       return this
    }

    override fun getPagination(): NeoMSDocReaderPlugin {
        return this
    }

    override fun getNavigator(): NeoMSDocReaderPlugin {
        return this
    }
}
