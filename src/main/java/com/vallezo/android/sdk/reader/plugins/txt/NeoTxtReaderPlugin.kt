/*
 * Implements a plain-text reader plugin in which a single object serves every reader role and
 * passes nearly all work to one NeoTxtReaderWrapper. Because each role accessor returns this, the
 * navigator, renderer, search manager, pagination and the other roles all share the same wrapper
 * state: the open document, view size, text style, pagination progress and current screen. Opening
 * stores the path and asks the wrapper to load it, throwing when the wrapper reports failure.
 * Screen navigation moves the wrapper's current screen and then reads that screen's start position
 * back. Search hits collect in a list kept here that persists across calls until a caller asks for
 * it to be cleared.
 */
package com.vallezo.android.sdk.reader.plugins.txt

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

class NeoTxtReaderPlugin : ReaderPlugin,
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

    /**
     * The plugin's own record of the last size given to updateViewSize, stored as size.copy(); the
     * wrapper receives the caller's object.
     */
    private var viewSize: Size = Size()
    /**
     * Empty until open is called; it is assigned before the wrapper tries to load, so it holds the
     * requested path even when opening fails.
     */
    private var documentPath: String = ""
    /**
     * Created with the plugin and never replaced, so a close followed by a later open works on
     * this same wrapper instance.
     */
    private val wrapper: NeoTxtReaderWrapper = NeoTxtReaderWrapper()
    /**
     * Filled by wrapper.search through this mutable reference; searchResults hands out this same
     * list, so callers see entries added or cleared later.
     */
    private val searchResultList: MutableList<ReaderSelection> = mutableListOf<ReaderSelection>()

    companion object {
        // Only "txt" is accepted.
        private val extensionFilters: Set<String> by lazy {
            mutableSetOf("txt")
        }

        // Plain set membership of whatever getFileExtension returns, so "notes.txt" passes when
        // that extension comes back as "txt"; any case handling depends on that helper.
        fun accept(path: String): Boolean = extensionFilters.contains(FileUtils.getFileExtension(path))
    }

    /**
     * Has no effect here; pagination is cancelled through setAbortPagination instead.
     */
    override fun abortCurrentJob() {
    }

    override fun clearAbortFlag() {
    }

    override fun convertToPDF(args: ConvertArgs, callback: ReaderDocumentConverter.Callback?): Int {
        return wrapper.convertToPDF(args, callback)
    }

    /**
     * Returns "NeoTxtReaderPlugin", taken from the class itself.
     */
    override fun displayName(): String {
        return NeoTxtReaderPlugin::class.java.simpleName
    }

    /**
     * This and the other role accessors return this with the concrete type, so every role handed
     * out shares this object's wrapper and search list.
     */
    override fun getDocumentFeatures(): NeoTxtReaderPlugin {
        return this
    }

    override fun getNavigator(): NeoTxtReaderPlugin {
        return this
    }

    override fun getPageDataProvider(): NeoTxtReaderPlugin {
        return this
    }

    override fun getPagination(): NeoTxtReaderPlugin {
        return this
    }

    override fun getPluginFeatures(): NeoTxtReaderPlugin {
        return this
    }

    override fun getReaderHitTestManager(): NeoTxtReaderPlugin {
        return this
    }

    override fun getRenderer(): NeoTxtReaderPlugin {
        return this
    }

    override fun getRendererFeatures(): NeoTxtReaderPlugin {
        return this
    }

    override fun getSearchManager(): NeoTxtReaderPlugin {
        return this
    }

    override fun getTextStyleManager(): NeoTxtReaderPlugin {
        return this
    }

    override fun getView(): NeoTxtReaderPlugin {
        return this
    }

    /**
     * Scaling is reported as unsupported for text documents.
     */
    override fun supportScale(): Boolean {
        return false
    }

    /**
     * The wrapper gets the original size object, not the copy kept in viewSize.
     */
    override fun updateViewSize(size: Size) {
        viewSize = size.copy()
        wrapper.setViewSize(size)
    }

    override fun clearPaginationCache() {
        wrapper.clearPaginationCache()
    }

    /**
     * Reports success whatever the wrapper does when closing.
     */
    override fun close(): Boolean {
        wrapper.closeDocument()
        return true
    }

    override fun closePagination() {
        wrapper.closePagination()
    }

    override fun createDocumentConverter(): ReaderDocumentConverter? {
        return this
    }

    /**
     * Only the target bitmap from the args reaches the wrapper, which renders its current screen;
     * any other DrawArgs fields are not used, and the result is always true.
     */
    override fun draw(args: DrawArgs): Boolean {
        wrapper.draw(args.bitmap)
        return true
    }

    /**
     * pagePosition is not passed on; the wrapper answers from its own current screen, as lastText
     * does too.
     */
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

    /**
     * A null chapter name from the wrapper becomes an empty string, so callers never get null
     * here.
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
        return wrapper.getDocumentSize();
    }

    override fun getFontFamilyList(): List<ReaderTextStyle.FontSpec>? {
        return wrapper.getFontFamilyList()
    }

    /**
     * The position is ignored; images come from the wrapper's current page, just as getLinks,
     * getPageOriginSize and getLastSentence ignore their position argument.
     */
    override fun getImages(position: ReaderPosition): List<ReaderImage> {
        return wrapper.getPageImages()
    }

    override fun getInitPaginationPosition(uniqueKey: String): ReaderPosition {
        return wrapper.getInitPaginationPosition(uniqueKey)
    }

    /**
     * firstPage is not declared in this class, so it comes from one of the implemented interfaces;
     * the initial position is whatever that yields.
     */
    override fun getInitPosition(): ReaderPosition {
        return firstPage()
    }

    override fun getLastSentence(position: ReaderPosition): ReaderSentence? {
        return wrapper.getLastSentence()
    }

    override fun getLinkTargetSelection(link: ReaderSelection): ReaderSelection? {
        return wrapper.getLinkTargetSelection(link)
    }

    override fun getLinks(position: ReaderPosition): List<ReaderSelection> {
        return wrapper.getPageLinks()
    }

    /**
     * Maps to the wrapper's page-number lookup; positionByPageIndex is the reverse direction.
     */
    override fun getPageNumberByPosition(position: ReaderPosition): Int {
        return wrapper.getPageNumberOfPosition(position)
    }

    override fun getPageOriginSize(position: ReaderPosition): RectF {
        return wrapper.getPageOriginSize()
    }

    override fun getPageRangeList(readerPosition: ReaderPosition, strategy: LoadStrategy): PageResultList<PageRange> {
        return wrapper.getPageRangeList(readerPosition, strategy)
    }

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

    override fun getScreenEndPosition(): ReaderPosition {
        return wrapper.getScreenEndPosition()
    }

    override fun getScreenStartPosition(): ReaderPosition {
        return wrapper.getScreenStartPosition()
    }

    override fun getSecureLogInfo(): String {
        return wrapper.getSecureLogInfo()
    }

    override fun getSentence(startPosition: ReaderPosition, options: ReaderSentenceOptions): ReaderSentence? {
        return wrapper.getSentence(startPosition, options)
    }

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

    override fun getUniqueKey(position: ReaderPosition): String? {
        return wrapper.getUniqueKey(position)
    }

    override fun getUniqueKeyList(): List<String> {
        return wrapper.getUniqueKeyList()
    }

    override fun gotoPosition(position: ReaderPosition): Boolean {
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

    /**
     * A page and a screen are the same unit in this plugin, so paging forward just advances one
     * screen.
     */
    override fun nextPage(position: ReaderPosition): ReaderPosition {
        return nextScreen(position)
    }

    override fun nextScreen(position: ReaderPosition): ReaderPosition {
        // The position argument is ignored. The wrapper moves its own current screen; on success
        // the new screen's start is returned, and when it cannot move (for example on the last
        // screen) a dummy position is returned instead of an error.
        return if (wrapper.nextScreen()) getScreenStartPosition() else ReaderPositionImpl.getDummy();
    }

    override fun onPaginationFinally() {
        wrapper.onPaginationFinally()
    }

    override fun onPaginationStart(): Boolean {

        return wrapper.onPaginationStart()
    }

    /**
     * The wrapper reports the result of opening as a Long, where 0 means success.
     */
    override fun open(
        path: String,
        documentOptions: ReaderDocumentOptions,
        pluginOptions: ReaderPluginOptions
    ): ReaderDocument {
        documentPath = path
        // Any non-zero result throws cannotOpen, so callers never receive a half-opened document;
        // on 0 the plugin itself is returned as the document.
        if (wrapper.openDocument(documentPath, documentOptions) != 0L) {
            throw ReaderException.cannotOpen();
        }

        return this
    }

    override fun paginationNext(info: PaginationChapterInfo): PaginationChapterInfo? {
        return wrapper.paginationNext(info)
    }

    /**
     * Delegates to the wrapper's page-number-to-position lookup.
     */
    override fun positionByPageIndex(pageIndex: Int): ReaderPosition {
        return wrapper.getPositionOfPageNumber(pageIndex)
    }

    override fun positionByPositionInt(positionInt: Int): ReaderPosition {
        return wrapper.positionByPositionInt(positionInt)
    }

    override fun positionByPositionString(
        positionString: String,
        useJsonPageIndexIfValid: Boolean
    ): ReaderPosition {
        // useJsonPageIndexIfValid is not forwarded; the position comes from the string alone.
        return wrapper.positionByPositionString(positionString)
    }

    /**
     * Mirrors nextPage: one page back is one screen back.
     */
    override fun prevPage(position: ReaderPosition): ReaderPosition {
        return prevScreen(position)
    }

    override fun prevScreen(position: ReaderPosition): ReaderPosition {
        // Same contract as nextScreen: the wrapper steps back, and a dummy position is returned
        // when it cannot (for example on the first screen).
        return if (wrapper.preScreen()) getScreenStartPosition() else ReaderPositionImpl.getDummy()
    }

    override fun readCover(readImage: ReaderImage): Boolean {
        // The cover is attached to the caller's image with false as the second argument; true is
        // returned only when the wrapper produced a cover, false when it returned null.
        wrapper.readCover()?.let {
            readImage.attach(it, false)
            return true
        }

        return false
    }

    override fun readDocumentLanguage(): String {
        return wrapper.readDocumentLanguage()
    }

    override fun readMetadata(metadata: ReaderDocumentMetadata): Boolean {
        // Fills the caller's metadata object in place; the Boolean is the wrapper's result.
        return wrapper.readMetadata(metadata)
    }

    override fun readTableOfContent(toc: ReaderDocumentTableOfContent): Boolean {
        return wrapper.readTableOfContent(toc)
    }

    /**
     * currentPage is not used. With clear false new hits are appended, so two searches in a row
     * without clearing leave both result sets in the list.
     */
    override fun searchInPage(currentPage: Int, options: ReaderSearchOptions, clear: Boolean): Boolean {
        if (clear) {
            searchResultList.clear()
        }
        return wrapper.search(options, searchResultList);
    }

    /**
     * Returns the live list, not a snapshot.
     */
    override fun searchResults(): List<ReaderSelection> {
        return searchResultList
    }

    override fun selectOnScreen(startPosition: ReaderPosition, endPosition: ReaderPosition): ReaderSelection? {
        return wrapper.selectTextOnScreen(startPosition, endPosition)
    }

    override fun selectOnScreen(start: ReaderHitTestArgs, end: ReaderHitTestArgs, hitTestOptions: ReaderHitTestOptions): ReaderSelection? {
        // Word selection uses only the start hit point and the shared text splitter to find word
        // bounds; the end hit point matters only for range selection.
        return if (hitTestOptions.isSelectingWord) {
            wrapper.selectWordOnScreen(start, ReaderTextSplitterImpl.sharedInstance())
        } else {
            wrapper.selectTextOnScreen(start, end)
        }
    }

    override fun selectSelection(startPosition: ReaderPosition, hitTestOptions: ReaderHitTestOptions): ReaderSelection? {
        // maxTextLength from the options caps how much text the wrapper includes when it builds
        // the selection from startPosition.
        return wrapper.selectSelection(startPosition, hitTestOptions.maxTextLength)
    }

    /**
     * This flag, not abortCurrentJob, is what stops pagination; isAbortPagination reads it back
     * from the wrapper.
     */
    override fun setAbortPagination(abort: Boolean) {
        wrapper.setAbortPagination(abort)
    }

    override fun setStyle(style: ReaderTextStyle) {
        // The style goes straight to the wrapper; getStyle reads the wrapper's current style back.
        wrapper.setStyle(style)
    }

    override fun setupDisplayMetrics(displayMetrics: DisplayMetrics) {
        wrapper.setupDisplayMetrics(displayMetrics)
    }

    override fun syncPaginationToLayout(paginationList: List<PaginateChapter>) {
        // Pushes pagination results computed elsewhere into the wrapper's layout state.
        wrapper.syncPaginationToLayout(paginationList);
    }

    override fun updateTocPageIndex(toc: ReaderDocumentTableOfContent) {
        // Asks the wrapper to update page numbers in the caller's table of contents, using its
        // current pagination.
        wrapper.updateTocPageNumber(toc)
    }
}
