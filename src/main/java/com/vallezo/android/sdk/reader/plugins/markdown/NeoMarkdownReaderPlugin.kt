package com.vallezo.android.sdk.reader.plugins.markdown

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
 * A single object plays every reader role: each get*() accessor and createDocumentConverter()
 * return this instance, and nearly all real work is handed to the one wrapper, so every role
 * shares the same open document and current screen.
 */
class NeoMarkdownReaderPlugin : ReaderPlugin,
    ReaderDocument,
    ReaderRenderer,
    ReaderView,
    ReaderNavigator,
    ReaderPagination,
    ReaderTextStyleManager,
    ReaderSearchManager,
    ReaderDrmManager,
    ReaderHitTestManager,
    ReaderRendererFeatures,
    ReaderPluginFeatures,
    ReaderPageDataProvider,
    ReaderDocumentFeatures,
    ReaderDocumentConverter {
    companion object {

        /**
         * Set.contains is an exact comparison with whatever getFileExtension returns, and "md" is
         * the only accepted extension.
         */
        val extensionFilters: Set<String> by lazy {
            val set = mutableSetOf<String>()
            set.add("md")
            set
        }

        fun accept(path: String): Boolean {
            return extensionFilters.contains(FileUtils.getFileExtension(path))
        }
    }

    var viewSize: Size = Size()
    var documentPath: String = ""
    private val wrapper: NeoMarkdownReaderWrapper = NeoMarkdownReaderWrapper()
    private val searchResultList = mutableListOf<ReaderSelection>()

    override fun displayName(): String = NeoMarkdownReaderPlugin::class.java.simpleName
    override fun getView(): NeoMarkdownReaderPlugin = this
    override fun getRenderer(): NeoMarkdownReaderPlugin = this
    override fun getRendererFeatures(): NeoMarkdownReaderPlugin = this
    override fun getDocumentFeatures(): NeoMarkdownReaderPlugin = this
    override fun getPluginFeatures(): NeoMarkdownReaderPlugin = this
    override fun getPageDataProvider(): NeoMarkdownReaderPlugin = this
    override fun getNavigator(): NeoMarkdownReaderPlugin = this
    override fun getSearchManager(): NeoMarkdownReaderPlugin = this
    override fun getTextStyleManager(): NeoMarkdownReaderPlugin = this
    override fun getReaderHitTestManager(): NeoMarkdownReaderPlugin = this
    override fun getPagination(): NeoMarkdownReaderPlugin = this
    override fun createDocumentConverter(): ReaderDocumentConverter? = this

    @Throws(ReaderException::class)
    override fun open(
        path: String,
        documentOptions: ReaderDocumentOptions,
        pluginOptions: ReaderPluginOptions
    ): ReaderDocument {
        // The path is recorded before the open attempt, so documentPath keeps it even when the
        // open fails and throws.
        documentPath = path
        // Any non-zero result from the wrapper counts as failure. No partial state is rolled back
        // apart from what the wrapper itself does.
        if (wrapper.openDocument(path, documentOptions) != 0L) {
            throw ReaderException.cannotOpen()
        }
        return this
    }

    override fun clearAbortFlag() {

    }

    override fun abortCurrentJob() {

    }

    /**
     * Scaling is reported as unsupported, so callers should not offer zoom for this format.
     */
    override fun supportScale(): Boolean = false
    /**
     * This reports success whether or not the wrapper had a document open.
     */
    override fun close(): Boolean {
        wrapper.closeDocument()
        return true
    }

    fun metadataString(tag: String): String = wrapper.metadataString(tag)
    override fun readMetadata(metadata: ReaderDocumentMetadata): Boolean = wrapper.readMetadata(metadata)

    override fun readCover(readImage: ReaderImage): Boolean {
        // A missing cover returns false and leaves readImage untouched.
        val cover: Bitmap = wrapper.readCover() ?: return false
        readImage.attach(cover, false)
        return true
    }

    override fun readTableOfContent(toc: ReaderDocumentTableOfContent): Boolean {
        return wrapper.readTableOfContent(toc)
    }

    override fun getDocumentSize(): Int {
        return wrapper.getDocumentSize()
    }

    override fun readDocumentLanguage(): String {
        return wrapper.readDocumentLanguage()
    }

    /**
     * Only args.bitmap is passed on, and the result is always true, so render failures are not
     * reported through this return value.
     */
    override fun draw(args: DrawArgs): Boolean {
        wrapper.draw(args.bitmap)
        return true
    }

    override fun setupDisplayMetrics(displayMetrics: DisplayMetrics) {
        wrapper.setupDisplayMetrics(displayMetrics)
    }

    override fun getStyle(): ReaderTextStyle {
        return wrapper.getStyle()
    }

    override fun setStyle(style: ReaderTextStyle) {
        wrapper.setStyle(style)
    }

    /**
     * The initial position is always firstPage(), taken from the wrapper's paging state.
     */
    override fun getInitPosition(): ReaderPosition = firstPage()

    override fun getScreenStartPosition(): ReaderPosition = wrapper.screenStartPosition

    override fun getScreenEndPosition(): ReaderPosition = wrapper.screenEndPosition

    /**
     * Pages and screens are treated as the same unit here, so this steps one screen back from the
     * wrapper's current screen, whatever position is passed.
     */
    @Throws(ReaderException::class)
    override fun prevPage(position: ReaderPosition): ReaderPosition {
        return prevScreen(position)
    }

    @Throws(ReaderException::class)
    override fun nextPage(position: ReaderPosition): ReaderPosition {
        return nextScreen(position)
    }

    @Throws(ReaderException::class)
    override fun gotoPosition(position: ReaderPosition): Boolean {
        return wrapper.gotoPosition(position)
    }

    override fun getTotalPage(): Int = wrapper.totalPage


    override fun getTotalReadingProgress(): Float {
        return wrapper.totalReadingProgress
    }

    override fun getPageNumberByPosition(position: ReaderPosition): Int {
        return wrapper.getPageNumberOfPosition(position)
    }

    override fun positionByPageIndex(pageIndex: Int): ReaderPosition {
        return wrapper.getPositionOfPageNumber(pageIndex)
    }

    override fun isValidPosition(position: ReaderPosition): Boolean {
        return wrapper.isValidPosition(position)
    }

    @Throws(ReaderException::class)
    override fun positionByPositionInt(positionInt: Int): ReaderPosition {
        return wrapper.positionByPositionInt(positionInt)
    }

    /**
     * useJsonPageIndexIfValid is ignored; the string alone decides the position.
     */
    override fun positionByPositionString(
        positionString: String,
        useJsonPageIndexIfValid: Boolean
    ): ReaderPosition {
        return wrapper.positionByPositionString(positionString)
    }

    override fun getBitmap(readerImage: ReaderImage): Bitmap? {
        return wrapper.getBitmap(readerImage)
    }

    /**
     * The position argument is ignored; the wrapper moves its own current screen. When it cannot
     * move, ReaderPositionImpl.dummy is returned instead of throwing, so callers must check for
     * dummy to detect the end of the document.
     */
    @Throws(ReaderException::class)
    override fun nextScreen(position: ReaderPosition): ReaderPosition {
        return if (wrapper.nextScreen()) getScreenStartPosition() else ReaderPositionImpl.dummy
    }

    @Throws(ReaderException::class)
    override fun prevScreen(position: ReaderPosition): ReaderPosition {
        // Same contract as nextScreen: position is ignored, and dummy means there is no earlier
        // screen.
        return if (wrapper.preScreen()) getScreenStartPosition() else ReaderPositionImpl.dummy
    }

    /**
     * The position argument is ignored; the answer comes from the wrapper's current state.
     */
    @Throws(ReaderException::class)
    override fun getLastSentence(position: ReaderPosition): ReaderSentence? {
       return wrapper.getLastSentence()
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

    @Throws(ReaderException::class)
    override fun selectOnScreen(
        start: ReaderHitTestArgs,
        end: ReaderHitTestArgs,
        hitTestOptions: ReaderHitTestOptions
    ): ReaderSelection? {
        // Word selection looks only at the start hit point; end is used just for range selection.
        if (hitTestOptions.isSelectingWord) {
          return wrapper.selectWordOnScreen(start, ReaderTextSplitterImpl.sharedInstance())
        }
        return wrapper.selectTextOnScreen(start, end)
    }

    @Throws(ReaderException::class)
    override fun selectOnScreen(
        startPosition: ReaderPosition,
        endPosition: ReaderPosition
    ): ReaderSelection? {
        return wrapper.selectTextOnScreen(startPosition, endPosition)
    }

    @Throws(ReaderException::class)
    override fun selectSelection(
        startPosition: ReaderPosition,
        hitTestOptions: ReaderHitTestOptions
    ): ReaderSelection? {
        return wrapper.selectSelection(startPosition, hitTestOptions.maxTextLength)
    }

    /**
     * The position argument is ignored, so this returns the links of the page the wrapper
     * currently has loaded.
     */
    override fun getLinks(position: ReaderPosition): List<ReaderSelection> {
        return wrapper.pageLinks
    }

    /**
     * As with getLinks, position is ignored and the current page's images are returned.
     */
    override fun getImages(position: ReaderPosition): List<ReaderImage> {
        return wrapper.pageImages
    }

    override fun getPageRangeList(
        readerPosition: ReaderPosition,
        strategy: LoadStrategy
    ): PageResultList<PageRange> {
        return wrapper.getPageRangeList(readerPosition, strategy)
    }

    override fun syncPaginationToLayout(
        paginationList: MutableList<PaginateChapter>
    ) {
        wrapper.syncPaginationToLayout(paginationList)
    }

    override fun convertToPDF(
        args: ConvertArgs,
        callback: ReaderDocumentConverter.Callback?
    ): Int {
        return wrapper.convertToPDF(args, callback)
    }

    override fun updateViewSize(size: Size) {
        // viewSize keeps a copy, so later changes to the caller's Size do not reach it. The
        // wrapper receives the original instance.
        this.viewSize = size.copy()
        wrapper.setViewSize(size)
    }

    override fun getReaderPageProgressDirection(): ReaderPageProgressionDirection {
        return wrapper.readerPageProgressDirection
    }

    override fun updateTocPageIndex(toc: ReaderDocumentTableOfContent) {
        wrapper.updateTocPageNumber(toc)
    }

    override fun getFontFamilyList(): List<ReaderTextStyle.FontSpec>? {
        return wrapper.fontFamilyList
    }

    /**
     * currentPage is not used. With clear == false, new hits are appended to the earlier results,
     * so results from several calls build up until a call passes clear == true.
     */
    override fun searchInPage(
        currentPage: Int,
        options: ReaderSearchOptions,
        clear: Boolean
    ): Boolean {
        if (clear) {
            searchResultList.clear()
        }
        return wrapper.search(options, searchResultList)
    }

    /**
     * This returns the live list rather than a copy, so a later searchInPage call changes what an
     * earlier caller holds.
     */
    override fun searchResults(): List<ReaderSelection> = searchResultList

    override fun getSecureLogInfo(): String = wrapper.secureLogInfo

    override fun isNeedClearPaginationCache(): Boolean {
        return wrapper.isNeedClearPaginationCache
    }

    override fun clearPaginationCache() {
        wrapper.clearPaginationCache()
    }

    override fun getChapterId(position: ReaderPosition): String? {
        return wrapper.getChapterId(position)
    }

    /**
     * A null chapter name from the wrapper becomes an empty string, so callers never get null
     * here.
     */
    override fun getChapterName(position: ReaderPosition): String {
        return wrapper.getChapterName(position) ?: ""
    }

    override fun getChapterStartPosition(position: ReaderPosition): ReaderPosition {
        return wrapper.getChapterStartPosition(position)
    }

    override fun getChapterEndPosition(position: ReaderPosition): ReaderPosition {
        return wrapper.getChapterEndPosition(position)
    }

    override fun getChapterIdList(): List<String> {
        return wrapper.chapterIdList
    }

    override fun hasPrevChapter(position: ReaderPosition): Boolean {
        return wrapper.hasPrevChapter(position)
    }

    override fun hasPaginationNext(info: PaginationChapterInfo?): Boolean {
        return wrapper.hasPaginationNext(info)
    }

    override fun getPrevChapterPosition(position: ReaderPosition): ReaderPosition {
        return wrapper.getPrevChapterPosition(position)
    }

    override fun onPaginationStart(): Boolean {
      return wrapper.onPaginationStart()
    }

    @Throws(PageException::class)
    override fun getInitPaginationPosition(uniqueKey: String): ReaderPosition {
        return wrapper.getInitPaginationPosition(uniqueKey)
    }

    override fun paginationNext(info: PaginationChapterInfo): PaginationChapterInfo? {
        return wrapper.paginationNext(info)
    }

    override fun isAllPaginationComplete(): Boolean {
        return wrapper.isAllPaginationComplete
    }

    override fun isPaginationComplete(uniqueKey: String): Boolean {
        return wrapper.isPaginationComplete(uniqueKey)
    }

    override fun isCurrentChapterPaginationComplete(): Boolean {
        return wrapper.isCurrentChapterPaginationComplete
    }

    override fun onPaginationFinally() {
      wrapper.onPaginationFinally()
    }

    @Throws(PageException::class)
    override fun getPaginationChapter(uniqueKey: String): PaginateChapter {
        return wrapper.getPaginationChapter(uniqueKey)
    }

    override fun getCompletePaginationChapter(): List<PaginateChapter> {
        return wrapper.completePaginationChapter
    }

    override fun isAbortPagination(): Boolean {
        return wrapper.isAbortPagination
    }

    override fun setAbortPagination(abort: Boolean) {
        wrapper.setAbortPagination(abort)
    }

    override fun closePagination() {
        wrapper.closePagination()
    }

    /**
     * The position argument is ignored, so every position reports the wrapper's current page size.
     */
    override fun getPageOriginSize(position: ReaderPosition): RectF {
        return wrapper.pageOriginSize
    }

    @Throws(PageException::class)
    override fun getUniqueKey(position: ReaderPosition): String? {
        return wrapper.getUniqueKey(position)
    }

    override fun getUniqueKeyList(): List<String> {
        return wrapper.uniqueKeyList
    }

    override fun getChapterPageRangeList(uniqueKey: String): List<PageRange> {
        return wrapper.getChapterPageRangeList(uniqueKey)
    }

    override fun getAllPieceOfText(): List<List<CBoxDataOnScreen.PieceOfText>> {
        return wrapper.allPieceOfText
    }

    override fun getLinkTargetSelection(link: ReaderSelection): ReaderSelection? {
        return wrapper.getLinkTargetSelection(link)
    }

    override fun getPaginationProgress(): Float {
        return wrapper.paginationProgress;
    }

    /**
     * pagePosition is ignored; the wrapper uses its current screen.
     */
    override fun firstText(pagePosition: ReaderPosition): ReaderSelection? {
        return wrapper.firstText()
    }

    override fun lastText(pagePosition: ReaderPosition): ReaderSelection? {
        return wrapper.lastText()
    }
}
