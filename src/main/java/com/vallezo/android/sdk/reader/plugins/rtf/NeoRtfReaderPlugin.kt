/*
 * Exposes RTF files to the reader framework through one object that fills every reader role: the
 * role accessors such as getRenderer, getNavigator and getPagination return the plugin itself.
 * Nearly every call is forwarded to one NeoRtfReaderWrapper, which holds the document, screen,
 * pagination and style state that all these roles share. The plugin itself keeps only the view
 * size, the opened path and the search result list. open must succeed first; a nonzero wrapper
 * status makes it throw ReaderException. Page and screen moves step the wrapper's current screen,
 * then read that screen's start position back from the wrapper.
 */
package com.vallezo.android.sdk.reader.plugins.rtf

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
import com.vallezo.android.sdk.reader.cbox.page.CBoxDataOnScreen
import com.vallezo.android.sdk.reader.cbox.page.LoadStrategy
import com.vallezo.android.sdk.reader.cbox.page.PaginateChapter
import com.vallezo.android.sdk.reader.common.PageResultList
import com.vallezo.android.sdk.reader.impl.ReaderPositionImpl
import com.vallezo.android.sdk.reader.impl.ReaderTextSplitterImpl
import com.vallezo.engine.sdk.DisplayMetrics

/**
 * Because this class implements all of these interfaces, each role accessor can return this. Any
 * method added to one of these interfaces must be implemented here, usually by forwarding to
 * readerWrapper.
 */
class NeoRtfReaderPlugin : ReaderPlugin, ReaderDocument, ReaderView, ReaderRenderer, ReaderNavigator, ReaderSearchManager,
    ReaderTextStyleManager, ReaderDrmManager,
    ReaderHitTestManager, ReaderRendererFeatures, ReaderPluginFeatures,
    ReaderPageDataProvider, ReaderDocumentFeatures, ReaderDocumentConverter,
    ReaderPagination {
    companion object {
        /**
         * The set is built on first access and shared by all instances through the companion
         * object. It holds the single entry "rtf".
         */
        private val extensionFilters = lazy {
            mutableSetOf("rtf")
        }

        /**
         * Hands out the mutable set under the read-only Set type, so callers can query it but
         * cannot add to it without a cast.
         */
        fun getExtensionFilters(): Set<String> {
            return extensionFilters.value
        }

        /**
         * Accepts a path only when FileUtils.getFileExtension returns a string equal to "rtf". The
         * Set.contains check is case-sensitive, so any change in case from that helper changes the
         * result.
         */
        fun accept(path: String): Boolean {
            val ext = FileUtils.getFileExtension(path)
            return getExtensionFilters().contains(ext)
        }
    }

    /**
     * Holds the Size copy made in updateViewSize. The wrapper receives the caller's own Size
     * object.
     */
    private var viewSize = Size()
    /**
     * Assigned in open before the wrapper tries to open the file, so it holds the path even when
     * open throws.
     */
    private var documentPath: String = ""

    /**
     * One wrapper per plugin holds all document state. Every forwarded call below acts on whatever
     * document this wrapper last opened.
     */
    private val readerWrapper = NeoRtfReaderWrapper()
    /**
     * The wrapper's search fills this list, and searchResults returns the same list object. A
     * later search therefore changes a list that a caller already holds.
     */
    private val searchResultList = mutableListOf<ReaderSelection>()

    override fun setupDisplayMetrics(displayMetrics: DisplayMetrics) {
        readerWrapper.setupDisplayMetrics(displayMetrics)
    }
    /**
     * Stores a copy for this class and passes the original Size on to the wrapper's layout.
     */
    override fun updateViewSize(size: Size) {
        viewSize = size.copy()
        readerWrapper.setViewSize(size)
    }

    /**
     * Has no effect in this plugin. The abort flag for pagination is kept by the wrapper and is
     * set through setAbortPagination.
     */
    override fun abortCurrentJob() {

    }

    override fun clearAbortFlag() {

    }

    /**
     * Returns the simple class name, "NeoRtfReaderPlugin".
     */
    override fun displayName(): String {
        return NeoRtfReaderPlugin::class.java.simpleName
    }

    override fun hasPrevChapter(startPosition: ReaderPosition): Boolean {
        return readerWrapper.hasPrevChapter(startPosition)
    }

    /**
     * Returns true whatever happens inside the wrapper, so callers cannot use this result to
     * detect a failed close.
     */
    override fun close(): Boolean {
        readerWrapper.closeDocument()
        return true
    }

    override fun closePagination() {
        readerWrapper.closePagination()
    }

    /**
     * The pagination calls from here to getPaginationProgress all forward to the wrapper, which
     * keeps the shared progress and chapter state between them.
     */
    override fun onPaginationStart(): Boolean {
        return readerWrapper.onPaginationStart()
    }

    override fun onPaginationFinally() {
        return readerWrapper.onPaginationFinally()
    }

    override fun paginationNext(paginationChapterInfo: PaginationChapterInfo): PaginationChapterInfo? {
        return readerWrapper.paginationNext(paginationChapterInfo)
    }

    override fun hasPaginationNext(paginationChapterInfo: PaginationChapterInfo?): Boolean {
        return readerWrapper.hasPaginationNext(paginationChapterInfo)
    }

    override fun getPaginationProgress(): Float {
        return readerWrapper.getPaginationProgress()
    }

    override fun getInitPaginationPosition(uniqueKey: String): ReaderPosition {
        return readerWrapper.getInitPaginationPosition(uniqueKey)
    }

    override fun getPageRangeList(
        readerPosition: ReaderPosition,
        strategy: LoadStrategy
    ): PageResultList<PageRange> {
        return readerWrapper.getPageRangeList(readerPosition, strategy)
    }

    /**
     * Passes the wrapper's integer status and the optional callback through without checking or
     * mapping the status.
     */
    override fun convertToPDF(args: ConvertArgs, callback: ReaderDocumentConverter.Callback?): Int {
        return readerWrapper.convertToPDF(args, callback)
    }

    /**
     * Returns the plugin itself, since it implements ReaderDocumentConverter. The nullable return
     * type is never null here.
     */
    override fun createDocumentConverter(): ReaderDocumentConverter? {
        return this
    }

    override fun gotoPosition(position: ReaderPosition): Boolean {
        return readerWrapper.gotoPosition(position)
    }

    /**
     * pagePosition is not used. A page step is the same as a screen step in this plugin.
     */
    override fun nextPage(pagePosition: ReaderPosition): ReaderPosition {
        return nextScreen(pagePosition)
    }

    /**
     * The argument is ignored, and the step is always taken from the wrapper's current screen. If
     * the move succeeds, screenStartPosition (Kotlin property syntax for getScreenStartPosition)
     * is read after the move, so it gives the start of the new screen. If the move fails, the
     * result is ReaderPositionImpl.dummy instead of null.
     */
    override fun nextScreen(pagePosition: ReaderPosition): ReaderPosition {
        return if (readerWrapper.nextScreen()) {
            return screenStartPosition
        } else {
            ReaderPositionImpl.dummy
        }
    }

    override fun isPaginationComplete(uniqueKey: String): Boolean {
        return readerWrapper.isPaginationComplete(uniqueKey)
    }

    /**
     * pageIndex is not passed on. The list is cleared only when showResults is true. For example,
     * two calls with showResults false leave the hits of both searches together in
     * searchResultList.
     */
    override fun searchInPage(pageIndex: Int, options: ReaderSearchOptions, showResults: Boolean): Boolean {
        if (showResults) {
            searchResultList.clear()
        }
        return readerWrapper.search(options, searchResultList)
    }

    override fun searchResults(): List<ReaderSelection> {
        return searchResultList
    }

    override fun prevPage(pagePosition: ReaderPosition): ReaderPosition {
        return prevScreen(pagePosition)
    }

    /**
     * This mirrors nextScreen, using the wrapper's preScreen. On failure it returns
     * ReaderPositionImpl.dummy.
     */
    override fun prevScreen(pagePosition: ReaderPosition): ReaderPosition {
        return if (readerWrapper.preScreen()) {
            return screenStartPosition
        } else {
            ReaderPositionImpl.dummy
        }
    }

    override fun getPrevChapterPosition(startPosition: ReaderPosition): ReaderPosition {
        return readerWrapper.getPrevChapterPosition(startPosition)
    }

    override fun getChapterStartPosition(startPosition: ReaderPosition): ReaderPosition {
        return readerWrapper.getChapterStartPosition(startPosition)
    }

    override fun getChapterEndPosition(startPosition: ReaderPosition): ReaderPosition {
        return readerWrapper.getChapterEndPosition(startPosition)
    }

    /**
     * The RTF renderer reports no scaling support.
     */
    override fun supportScale(): Boolean {
        return false
    }

    override fun getUniqueKey(startPosition: ReaderPosition): String? {
        return readerWrapper.getUniqueKey(startPosition)
    }

    override fun getUniqueKeyList(): List<String> {
        return readerWrapper.getUniqueKeyList()
    }

    override fun isAbortPagination(): Boolean {
        return readerWrapper.isAbortPagination()
    }

    override fun setAbortPagination(abort: Boolean) {
        readerWrapper.setAbortPagination(abort)
    }

    override fun getChapterPageRangeList(chapterKey: String): List<PageRange> {
        return readerWrapper.getChapterPageRangeList(chapterKey)
    }

    override fun clearPaginationCache() {
        readerWrapper.clearPaginationCache()
    }

    override fun getPaginationChapter(chapterKey: String): PaginateChapter {
        return readerWrapper.getPaginationChapter(chapterKey)
    }

    override fun updateTocPageIndex(toc: ReaderDocumentTableOfContent) {
        readerWrapper.updateTocPageNumber(toc)
    }
    
    override fun syncPaginationToLayout(chapters: List<PaginateChapter>) {
        readerWrapper.syncPaginationToLayout(chapters)
    }

    override fun getDocumentSize(): Int {
        return readerWrapper.getDocumentSize()
    }

    override fun getCompletePaginationChapter(): List<PaginateChapter> {
        return readerWrapper.getCompletePaginationChapter()
    }

    override fun getAllPieceOfText(): List<List<CBoxDataOnScreen.PieceOfText>> {
        return readerWrapper.getAllPieceOfText()
    }

    override fun getSecureLogInfo(): String {
        return readerWrapper.getSecureLogInfo()
    }

    override fun isNeedClearPaginationCache(): Boolean {
        return readerWrapper.isNeedClearPaginationCache()
    }

    override fun getChapterId(startPosition: ReaderPosition): String? {
        return readerWrapper.getChapterId(startPosition)
    }

    /**
     * A null chapter name from the wrapper becomes an empty string, because this interface method
     * returns a non-null String.
     */
    override fun getChapterName(startPosition: ReaderPosition): String {
        return readerWrapper.getChapterName(startPosition) ?: ""
    }

    override fun getChapterIdList(): List<String> {
        return readerWrapper.getChapterIdList()
    }

    override fun selectOnScreen(startPosition: ReaderPosition, endPosition: ReaderPosition): ReaderSelection? {
        return readerWrapper.selectTextOnScreen(startPosition, endPosition)
    }

    /**
     * This is not an interface override. Callers can only reach it through the concrete
     * NeoRtfReaderPlugin type.
     */
    fun metadataString(tag: String): String {
        return readerWrapper.metadataString(tag)
    }

    override fun readDocumentLanguage(): String {
        return readerWrapper.readDocumentLanguage()
    }

    /**
     * A wrapper status of 0L means success, and any other value throws
     * ReaderException.cannotOpen(). openOptions goes to the wrapper, but pluginOptions is not
     * passed on. The returned document is the plugin itself.
     */
    override fun open(documentPath: String, openOptions: ReaderDocumentOptions, pluginOptions: ReaderPluginOptions): ReaderDocument {
        this.documentPath = documentPath
        if (readerWrapper.openDocument(documentPath, openOptions) != 0L) {
            throw ReaderException.cannotOpen()
        }
        return this
    }

    override fun readTableOfContent(outlineContainer: ReaderDocumentTableOfContent): Boolean {
        return readerWrapper.readTableOfContent(outlineContainer)
    }

    override fun readMetadata(metadata: ReaderDocumentMetadata): Boolean {
        return readerWrapper.readMetadata(metadata)
    }

    /**
     * If the wrapper yields a cover bitmap, it is attached to imageContainer with the flag false
     * and the method returns true. A null bitmap skips the attach and returns false.
     */
    override fun readCover(imageContainer: ReaderImage): Boolean {
        return readerWrapper.readCover()?.let { bitmap: Bitmap ->
            imageContainer.attach(bitmap, false)
            true
        } ?: false
    }

    /**
     * This and the other role accessors narrow the return type to NeoRtfReaderPlugin and always
     * return this.
     */
    override fun getRenderer(): NeoRtfReaderPlugin {
        return this
    }

    override fun getRendererFeatures(): NeoRtfReaderPlugin {
        return this
    }

    override fun getPluginFeatures(): NeoRtfReaderPlugin {
        return this
    }

    override fun getDocumentFeatures(): NeoRtfReaderPlugin {
        return this
    }

    override fun getPageDataProvider(): NeoRtfReaderPlugin {
        return this
    }

    override fun getBitmap(originImage: ReaderImage): Bitmap? {
        return readerWrapper.getBitmap(originImage)
    }

    override fun getLinkTargetSelection(link: ReaderSelection): ReaderSelection? {
        return readerWrapper.getLinkTargetSelection(link)
    }

    override fun getNavigator(): NeoRtfReaderPlugin {
        return this
    }

    override fun getSearchManager(): NeoRtfReaderPlugin {
        return this
    }

    override fun getTextStyleManager(): NeoRtfReaderPlugin {
        return this
    }

    override fun isValidPosition(position: ReaderPosition): Boolean {
        return readerWrapper.isValidPosition(position)
    }

    /**
     * Only drawArgs.bitmap is used; the wrapper draws its current screen into it. The method
     * returns true without any result from the wrapper.
     */
    override fun draw(drawArgs: DrawArgs): Boolean {
        readerWrapper.draw(drawArgs.bitmap)
        return true
    }

    override fun getView(): NeoRtfReaderPlugin {
        return this
    }

    override fun getReaderHitTestManager(): NeoRtfReaderPlugin {
        return this
    }

    override fun getPagination(): NeoRtfReaderPlugin {
        return this
    }

    override fun getScreenStartPosition(): ReaderPosition {
        return readerWrapper.getScreenStartPosition()
    }

    override fun getScreenEndPosition(): ReaderPosition {
        return readerWrapper.getScreenEndPosition()
    }

    override fun getTotalPage(): Int {
        return readerWrapper.getTotalPage()
    }

    override fun getTotalReadingProgress(): Float {
        return readerWrapper.getTotalReadingProgress()
    }

    /**
     * startPosition is ignored, and the images come from the wrapper's current page. getLinks
     * below behaves the same way.
     */
    override fun getImages(startPosition: ReaderPosition): List<ReaderImage> {
        return readerWrapper.getPageImages()
    }

    override fun getLinks(startPosition: ReaderPosition): List<ReaderSelection> {
        return readerWrapper.getPageLinks()
    }

    /**
     * In word mode only the start hit point is used. The wrapper expands it into a word with the
     * shared ReaderTextSplitterImpl, and end is ignored. Otherwise the text between the start and
     * end hit points is selected.
     */
    override fun selectOnScreen(
        start: ReaderHitTestArgs,
        end: ReaderHitTestArgs,
        options: ReaderHitTestOptions
    ): ReaderSelection? {
        return if (options.isSelectingWord) {
            readerWrapper.selectWordOnScreen(
                start,
                ReaderTextSplitterImpl.sharedInstance()
            )
        } else {
            readerWrapper.selectTextOnScreen(start, end)
        }
    }

    override fun selectSelection(
        position: ReaderPosition, options: ReaderHitTestOptions
    ): ReaderSelection? {
        // Only options.maxTextLength is passed, which limits the length of the selection the
        // wrapper builds around position.
        return readerWrapper.selectSelection(position, options.maxTextLength)
    }

    override fun getSentence(
        position: ReaderPosition,
        options: ReaderSentenceOptions
    ): ReaderSentence? {
        return readerWrapper.getSentence(position, options)
    }

    /**
     * Only positionString reaches the wrapper, so allowPageToPosition has no effect here.
     */
    override fun positionByPositionString(
        positionString: String,
        allowPageToPosition: Boolean
    ): ReaderPosition {
        return readerWrapper.positionByPositionString(positionString)
    }

    override fun positionByPageIndex(pageIndex: Int): ReaderPosition {
        return readerWrapper.getPositionOfPageNumber(pageIndex)
    }

    /**
     * Uses firstPage() instead of asking the wrapper for a stored position.
     */
    override fun getInitPosition(): ReaderPosition {
        return firstPage()
    }

    override fun positionByPositionInt(position: Int): ReaderPosition {
        return readerWrapper.positionByPositionInt(position)
    }

    override fun isAllPaginationComplete(): Boolean {
        return readerWrapper.isAllPaginationComplete()
    }

    override fun isCurrentChapterPaginationComplete(): Boolean {
        return readerWrapper.isCurrentChapterPaginationComplete()
    }

    override fun getPageNumberByPosition(pagePosition: ReaderPosition): Int {
        return readerWrapper.getPageNumberOfPosition(pagePosition)
    }

    /**
     * pagePosition is ignored, and the size comes from the wrapper's current page.
     */
    override fun getPageOriginSize(pagePosition: ReaderPosition): RectF {
        return readerWrapper.getPageOriginSize()
    }

    override fun getStyle(): ReaderTextStyle {
        return readerWrapper.getStyle()
    }

    override fun setStyle(style: ReaderTextStyle) {
        readerWrapper.setStyle(style)
    }

    override fun getSentences(
        start: ReaderPosition,
        end: ReaderPosition,
        options: ReaderSentenceOptions
    ): List<ReaderSentence>? {
        return readerWrapper.getSentences(start, end, options)
    }

    /**
     * start is ignored, and the wrapper returns the last sentence based on its own current state.
     */
    override fun getLastSentence(start: ReaderPosition): ReaderSentence? {
        return readerWrapper.getLastSentence()
    }

    override fun getReaderPageProgressDirection(): ReaderPageProgressionDirection {
        return readerWrapper.getReaderPageProgressDirection()
    }

    /**
     * pagePosition is ignored here and in lastText. Both read from the wrapper's current screen.
     */
    override fun firstText(pagePosition: ReaderPosition): ReaderSelection? {
        return readerWrapper.firstText()
    }

    override fun lastText(pagePosition: ReaderPosition): ReaderSelection? {
        return readerWrapper.lastText()
    }

    /**
     * The wrapper's nullable list is returned as it is, so null passes through to callers.
     */
    override fun getFontFamilyList(): MutableList<ReaderTextStyle.FontSpec>? {
        return readerWrapper.getFontFamilyList()
    }
}
