package com.vallezo.android.sdk.reader.plugins.html

import android.graphics.Bitmap
import android.graphics.RectF

import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.reader.api.ConvertArgs
import com.vallezo.android.sdk.reader.api.PageRange
import com.vallezo.android.sdk.reader.api.PaginationChapterInfo
import com.vallezo.android.sdk.reader.api.ReaderChineseConvertType
import com.vallezo.android.sdk.reader.api.ReaderDocumentConverter
import com.vallezo.android.sdk.reader.api.ReaderDocumentMetadata
import com.vallezo.android.sdk.reader.api.ReaderDocumentOptions
import com.vallezo.android.sdk.reader.api.ReaderDocumentTableOfContent
import com.vallezo.android.sdk.reader.api.ReaderDrmCertificateFactory
import com.vallezo.android.sdk.reader.api.ReaderException
import com.vallezo.android.sdk.reader.api.ReaderHitTestArgs
import com.vallezo.android.sdk.reader.api.ReaderImage
import com.vallezo.android.sdk.reader.api.ReaderPageProgressionDirection
import com.vallezo.android.sdk.reader.api.ReaderPluginOptions
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.api.ReaderSearchOptions
import com.vallezo.android.sdk.reader.api.ReaderSelectTextArgs
import com.vallezo.android.sdk.reader.api.ReaderSelection
import com.vallezo.android.sdk.reader.api.ReaderSentence
import com.vallezo.android.sdk.reader.api.ReaderSentenceOptions
import com.vallezo.android.sdk.reader.api.ReaderTextSplitter
import com.vallezo.android.sdk.reader.api.ReaderTextStyle
import com.vallezo.android.sdk.reader.cbox.CBoxDocument
import com.vallezo.android.sdk.reader.cbox.exception.PageException
import com.vallezo.android.sdk.reader.cbox.page.CBoxDataOnScreen
import com.vallezo.android.sdk.reader.cbox.page.LoadStrategy
import com.vallezo.android.sdk.reader.cbox.page.PaginateChapter
import com.vallezo.android.sdk.reader.cbox.utils.CBoxUtils
import com.vallezo.android.sdk.reader.common.PageResultList
import com.vallezo.engine.sdk.DisplayMetrics
import com.vallezo.engine.sdk.HandleErrorCode
import com.vallezo.engine.sdk.NeoHtmlNative
import com.vallezo.engine.sdk.OpenOptions

import java.io.File

/**
 * Thin adapter that forwards every reader call to one CBoxDocument. By default it wraps a new
 * CBoxDocument over NeoHtmlNative, but callers can inject their own document instance.
 */
class NeoHtmlReaderWrapper(cboxDocument: CBoxDocument = CBoxDocument(NeoHtmlNative())) {
    private val document: CBoxDocument = cboxDocument

    fun saveLogFiles(
        dirPath: String,
    ): List<String>? {
        // The list from the document is changed in place below, so it must be mutable. The list
        // returned is that same list with one extra entry at the end.
        val logFiles = document.saveLogFiles(dirPath)

        // save additional log info to local file.
        val zipEntryName = File(
            dirPath,
            javaClass.name + "_" + DateTimeUtil.currentTime24Format + ".txt"
        ).also { FileUtils.saveContentToFile(pathInfo(), it) }.absolutePath

        // The extra file sits in dirPath and is named from the class name, an underscore, the
        // current time and ".txt". Its content is pathInfo().
        logFiles.add(zipEntryName)
        return logFiles
    }

    /**
     * Always a single line ending in "\n", for example "path = /books/a.html\n".
     */
    fun pathInfo(): String {
        return "path = " + document.getBookPath() + "\n"
    }

    /**
     * Both arguments must be non-null. A null one throws NullPointerException before the document
     * is reached.
     */
    @Throws(ReaderException::class)
    fun selectTextOnScreen(startArgs: ReaderHitTestArgs?, endArgs: ReaderHitTestArgs?): ReaderSelection? =
        document.selectTextOnScreen(startArgs!!, endArgs!!)

    @Throws(ReaderException::class)
    fun selectTextOnScreen(startPos: ReaderPosition, endPos: ReaderPosition): ReaderSelection? =
        document.selectTextOnScreen(startPos, endPos)

    /**
     * A null args throws NullPointerException here instead of reaching the document.
     */
    fun selectTextOnScreen(args: ReaderSelectTextArgs?): ReaderSelection? =
        document.selectTextOnScreen(args!!)

    fun getXPathByPosition(position: ReaderPosition) =
        document.getXPathByPosition(position)

    fun positionByPositionString(position: String): ReaderPosition =
        document.getPositionFromString(position)

    fun allText() = document.allText()

    fun firstText() = document.firstText()

    fun lastText() = document.lastText()

    fun hasText() = document.hasText()

    /**
     * Conversion goes straight to the document's native handle, not through the CBoxDocument
     * methods.
     */
    fun convertToPDF(args: ConvertArgs, callback: ReaderDocumentConverter.Callback?) =
        ReaderDocumentConverter.convertToPDF(document.getNeoBaseNative(), args, callback)

    fun getImagePage(position: ReaderPosition, column: Int) =
        document.getImagePage(position, column)

    fun isImagePage(position: ReaderPosition, column: Int) =
        document.isImagePage(position, column)

    fun activateDeviceDRM(factory: ReaderDrmCertificateFactory) {
        // nop
    }

    /**
     * Only raises the abort flag. The pagination cache is kept, and setAbortPagination(false)
     * lowers the flag again.
     */
    fun closePagination() {
        document.abortPagination = true
    }

    fun clearPaginationCache() {
        document.clearPaginationCache()
    }

    fun setTextGamma(gamma: Float) {
        document.textGamma = gamma
    }

    fun setChineseConvertType(convertType: ReaderChineseConvertType) {
        document.setChineseConvertType(convertType)
    }

    fun getTotalPage(): Int = document.getTotalPage()

    fun getDocumentSize() = document.getBookSize()

    fun isAbortPagination(): Boolean = document.isAbortPagination()

    /**
     * Sets the same flag that closePagination sets, but in either direction.
     */
    fun setAbortPagination(abort: Boolean) {
        document.abortPagination = abort
    }

    fun supportCssOriginStyle(): Boolean = document.supportCssOriginStyle()

    fun readMetadata(metadata: ReaderDocumentMetadata) = document.readMetadata(metadata)

    /**
     * A null toc throws NullPointerException. Otherwise the document's result is returned as is.
     */
    fun readTableOfContent(toc: ReaderDocumentTableOfContent?): Boolean {
        return document.readTableOfContent(toc!!)
    }

    /**
     * Does nothing unless Debug.debug is set. Splitting "path = /a.html\n" gives ["path =
     * /a.html", ""]. The trailing empty piece is dropped, so one line is logged.
     */
    fun logDebugInfo() {
        if (Debug.debug) {
            // one log line per non-trailing line of the path info
            listOf(*pathInfo().split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()).forEach {
                Debug.d(this.javaClass, it)
            }
        }
    }

    fun setupDisplayMetrics(displayMetrics: DisplayMetrics) {
        document.setupDisplayMetrics(displayMetrics)
    }

    fun getChapterEndPosition(position: ReaderPosition): ReaderPosition {
        return document.getChapterEndPosition(position)
    }

    fun getChapterStartPosition(position: ReaderPosition): ReaderPosition {
        return document.getChapterStartPosition(position)
    }

    fun paginationNext(info: PaginationChapterInfo): PaginationChapterInfo? {
        return document.paginationNext(info)
    }

    /**
     * This is the document's isAborted flag, separate from the abortPagination flag set above.
     */
    fun setAborted(abort: Boolean) {
        document.isAborted = abort
    }

    fun setFontEnhancement(threshold: Int, colorTable: IntArray?) {
        document.setFontEnhancement(threshold, colorTable)
    }

    fun onPaginationStart(): Boolean{
        return document.onPaginationStart()
    }

    fun onPaginationFinally() {
        document.onPaginationFinally()
    }

    fun hasPaginationNext(info: PaginationChapterInfo?): Boolean {
        return document.hasPaginationNext(info)
    }

    fun syncPaginationToLayout(paginationList: List<PaginateChapter>) {
        document.syncPaginationToLayout(paginationList)
    }

    /**
     * Logging comes after drawing, so in debug builds the book path is logged once for every draw.
     */
    fun draw(bitmap: Bitmap) {
        document.draw(bitmap)
        logDebugInfo()
    }

    fun destroy() {
        document.destroy()
    }

    fun metadataString(tag: String): String {
        return document.metadataString(tag)
    }

    fun readCover(): Bitmap? {
        return document.readCover()
    }

    fun getPageRangeList(readerPosition: ReaderPosition, strategy: LoadStrategy): PageResultList<PageRange> {
        return document.getPageRangeList(readerPosition, strategy)
    }

    /**
     * Throws PageException when the document cannot produce a key for this position.
     */
    @Throws(PageException::class)
    fun getUniqueKey(position: ReaderPosition): String? {
        return document.getUniqueKey(position)
    }

    fun getUniqueKeyList(): List<String> {
        return document.getUniqueKeyList()
    }

    fun updateDocumentOptions(documentOptions: ReaderDocumentOptions, pluginOptions: ReaderPluginOptions) {

    }

    fun isCurrentChapterPaginationComplete(): Boolean{
        return document.isCurrentChapterPaginationComplete()
    }

    fun isAllPaginationComplete(): Boolean {
        return document.isAllPaginationComplete()
    }

    fun readDocumentLanguage(): String {
        return document.readLanguage()
    }

    fun getTotalReadingProgress(): Float {
        return document.totalReadingProgress
    }

    fun getPositionOfPageNumber(page: Int): ReaderPosition {
        return document.getPositionByPageNumber(page)
    }

    fun getPageNumberOfPosition(position: ReaderPosition): Int {
        return document.getPageNumberOfPosition(position)
    }

    fun getPageLinks(): List<ReaderSelection> {
        return document.getPageLinks();
    }

    fun getLinkTargetSelection(link: ReaderSelection): ReaderSelection? {
        return document.getLinkTargetSelection(link)
    }

    fun search(
        options: ReaderSearchOptions,
        list: MutableList<ReaderSelection>
    ): Boolean = document.search(options, list)

    fun getPageParagraphList(): List<String> = document.getPageParagraphList()

    fun getScreenText(): String? = document.getScreenText()

    fun getAllPieceOfText(): List<MutableList<CBoxDataOnScreen.PieceOfText>> =
        document.allPieceOfText

    fun getPageNumberInCurrentChapter(): Int = document.getPageNumberInCurrentChapter()

    fun getTotalPageCountInCurrentChapter(): Int = document.getTotalPageCountInCurrentChapter()

    fun getChapterName(position: ReaderPosition): String? {
        return document.getChapterName(position)
    }

    fun getChapterId(position: ReaderPosition): String? {
        return document.getChapterId(position)
    }
    fun getPrevChapterPosition(readerPosition: ReaderPosition): ReaderPosition {
        return document.getPrevChapterPosition(readerPosition)
    }

    fun hasPrevChapter(readerPosition: ReaderPosition): Boolean {
        return document.hasPrevChapter(readerPosition)
    }

    fun getOriginCssStyle(): ReaderTextStyle {
        return document.getOriginCssStyle()
    }

    /**
     * Any exception from the document's cache lookup propagates to the caller.
     */
    @Throws(Exception::class)
    fun hitPageCache(position: ReaderPosition): Boolean {
        return document.hitPageCache(position)
    }


    fun getPageOriginSize(): RectF{
        return document.getPageOriginSize()
    }

    /**
     * Always returns a new list. If the document reports no font list (null), the result is empty.
     */
    fun getFontFamilyList(): MutableList<ReaderTextStyle.FontSpec> {
        val fontFamilyList: MutableList<ReaderTextStyle.FontSpec> = ArrayList()
        // Each native spec is converted by CBoxUtils and appended in the document's order.
        document.getFontFamilyList()?.map {
            fontFamilyList.add(CBoxUtils.convert(it))
        }
        return fontFamilyList
    }

    @Throws(ReaderException::class)
    fun selectWordOnScreen(start: ReaderHitTestArgs?, splitter: ReaderTextSplitter?): ReaderSelection?{
        // Both start and splitter must be non-null, or NullPointerException is thrown here.
        return document.selectWordOnScreen(start!!, splitter!!)
    }

    @Throws(ReaderException::class)
    fun selectSelection(startPos: ReaderPosition, textNum: Int): ReaderSelection?{
        return document.selectSelection(startPos, textNum);
    }

    @Throws(ReaderException::class)
    fun gotoPage(page: Int): Boolean {
        return document.gotoPage(page)
    }

    @Throws(ReaderException::class)
    fun gotoPosition(position: ReaderPosition): Boolean {
        return document.gotoPosition(position)
    }

    @Throws(ReaderException::class)
    fun positionByPositionInt(positionInt: Int): ReaderPosition {
        return document.positionByPositionInt(positionInt)
    }

    fun getText(startPosition: ReaderPosition, endPosition: ReaderPosition): String? {
        return document.getText(startPosition, endPosition)
    }

    @Throws(ReaderException::class)
    fun nextScreen(): Boolean {
        return document.nextScreen()
    }

    @Throws(ReaderException::class)
    fun preScreen(): Boolean {
        return document.preScreen()
    }

    fun getChapterPageRangeList(chapterID: String): List<PageRange> {
        return document.getChapterPageRangeList(chapterID)
    }

    fun getScreenEndPage() = document.screenEndPage

    fun getScreenStartPage() = document.screenStartPage

    fun isValidPosition(position: ReaderPosition?): Boolean{
        return document.isValidPosition(position)
    }

    @Throws(ReaderException::class)
    fun lastSelectionEndOfLine(startPosition: ReaderPosition): ReaderSelection?{
        return document.lastSelectionEndOfLine(startPosition)
    }
    fun lastTextEndOfLine(startPosition: ReaderPosition): ReaderSelection?{
        return document.lastTextEndOfLine(startPosition)
    }
    fun isNeedClearPaginationCache() = document.isNeedClearPaginationCache()

    fun  getCompletePaginationChapter(): List<PaginateChapter> {
        return document.getCompletePaginationChapter()
    }

    /**
     * The document takes width and height as separate values.
     */
    fun setViewSize(size: Size) {
        document.setViewSize(size.width, size.height)
    }

    fun getChapterIdList() = document.getChapterIdList()

    fun updateTocPageNumber(toc: ReaderDocumentTableOfContent?) {
        // A null toc throws NullPointerException before any page numbers are updated.
        document.updateTocPageNumber(toc!!)
    }

    fun closeDocument() {
        document.close()
    }

    /**
     * Throws PageException when the document cannot resolve this uniqueKey to a chapter.
     */
    @Throws(PageException::class)
    fun getPaginationChapter(uniqueKey: String): PaginateChapter = document.getPaginationChapter(uniqueKey)

    /**
     * The password from documentOptions is passed to the native open.
     */
    fun openDocument(path: String, documentOptions: ReaderDocumentOptions): Long {
        val nativeOptions = OpenOptions(path).apply {
            setPassword(documentOptions.documentPassword)
        }

        // 0 on success, 1 on any other error code
        return when (document.open(nativeOptions).err) {
            // The exact HandleErrorCode is not passed on. Callers see only 0 or 1.
            HandleErrorCode.OK -> 0L
            else -> 1L
        }
    }

    fun isFirstPage(): Boolean {
        return document.isFirstPage()
    }

    fun isLastPage(): Boolean {
        return document.isLastPage()
    }

    /**
     * Throws PageException when the document cannot resolve the chapter ID.
     */
    @Throws(PageException::class)
    fun getInitPaginationPosition(chapterID: String): ReaderPosition {
        return document.getInitPaginationPosition(chapterID)
    }

    @Throws(ReaderException::class)
    fun getSentence(startPosition: ReaderPosition, options: ReaderSentenceOptions): ReaderSentence? {
        return document.getSentence(startPosition, options)
    }

    @Throws(ReaderException::class)
    fun getSentences(startPosition: ReaderPosition, endPosition: ReaderPosition, options: ReaderSentenceOptions): List<ReaderSentence>? {
        return document.getSentences(startPosition, endPosition, options)
    }

    fun isPaginationComplete(uniqueKey: String): Boolean {
        return document.isPaginationComplete(uniqueKey)
    }

    fun getStyle(): ReaderTextStyle {
        return document.readerTextStyle
    }

    fun getReaderPageProgressDirection(): ReaderPageProgressionDirection {
        return document.readerPageProgressDirection
    }

    fun getPaginationProgress(): Float {
        return document.paginationProgress
    }

    @Throws(ReaderException::class)
    fun getLastSentence(): ReaderSentence? {
        return document.lastSentence
    }

    fun getScreenStartPosition(): ReaderPosition {
        return document.screenStartPosition
    }

    fun getPageImages(): List<ReaderImage> {
        return document.pageImages
    }

    fun getScreenEndPosition(): ReaderPosition {
        return document.screenEndPosition
    }

    fun getSecureLogInfo(): String {
        return document.secureLogInfo
    }

    fun getBitmap(readerImage: ReaderImage): Bitmap? {
        return document.getBitmap(readerImage)
    }

    fun setStyle(style:ReaderTextStyle){
        document.setStyle(style)
    }

}
