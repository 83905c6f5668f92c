/*
 * Wraps a CBoxDocument driven by a NeoMarkdownNative engine behind a reader-plugin style API.
 * Almost every method and property forwards its arguments unchanged to the single shared document
 * and returns that result as is. Only a few members add logic of their own. openDocument builds
 * native open options and reduces the engine's error code to 0 or 1. fontFamilyList converts font
 * specs. saveLogFiles adds a text file describing the book path. draw logs that description when
 * debugging is on.
 */
package com.vallezo.android.sdk.reader.plugins.markdown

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
import com.vallezo.engine.sdk.NeoMarkdownNative
import com.vallezo.engine.sdk.OpenOptions

import java.io.File

/**
 * The default argument builds a fresh CBoxDocument around a new NeoMarkdownNative engine, so each
 * wrapper made without arguments owns its own engine. Passing a document in lets callers share or
 * substitute one.
 */
class NeoMarkdownReaderWrapper (cboxDocument: CBoxDocument = CBoxDocument(NeoMarkdownNative())) {
    @JvmField
    val document: CBoxDocument = cboxDocument

    @Throws(ReaderException::class)
    fun selectTextOnScreen(
        startArgs: ReaderHitTestArgs?,
        endArgs: ReaderHitTestArgs?
    ): ReaderSelection?{
        // Both arguments are declared nullable, but the !! makes a null start or end throw
        // NullPointerException here, before the document is reached.
        return document.selectTextOnScreen(startArgs!!, endArgs!!)
    }

    @Throws(ReaderException::class)
    fun selectTextOnScreen(startPos: ReaderPosition, endPos: ReaderPosition): ReaderSelection? {
        // This overload selects between two document positions instead of screen hit-test points.
        return document.selectTextOnScreen(startPos,endPos)
    }

    fun selectTextOnScreen(args: ReaderSelectTextArgs?): ReaderSelection? {
        // A null args value throws NullPointerException at the !!.
        return document.selectTextOnScreen(args!!)
    }

    /**
     * Produces one line, for example "path = /books/a.md\n". Both logDebugInfo and saveLogFiles
     * use it, so anything added here shows up in both the debug log and the saved log file.
     */
    fun describeBookPath(): String = "path = ${document.bookPath}\n"
    fun activateDeviceDRM(factory: ReaderDrmCertificateFactory) {

    }

    fun allText(): List<ReaderSelection> {
        return document.allText()
    }


    fun logDebugInfo() {
        // Returns early unless the global debug flag is set, so normal builds do no string work on
        // each draw.
        if (!Debug.debug) {
            return
        }
        // Splitting "path = /x.md\n" on the newline gives ["path = /x.md", ""]. dropLastWhile
        // removes the trailing empty entry, so exactly one line is logged per line of content.
        describeBookPath().split("\n").dropLastWhile { it.isEmpty() }.forEach { Debug.d(NeoMarkdownReaderWrapper::class.java, it) }
    }

    fun clearPaginationCache() {
        document.clearPaginationCache()
    }

    fun closeDocument() {
        document.close()
    }

    fun closePagination() {
        // This does not close the document. It only raises the pagination abort flag, the same
        // effect as setAbortPagination(true). closeDocument and destroy are the calls that release
        // it.
        document.setAbortPagination(true)
    }

    fun convertToPDF(
        args: ConvertArgs,
        callback: ReaderDocumentConverter.Callback?
    ): Int {
        // Hands the document's native engine object, not this wrapper, to the static converter,
        // and returns the converter's integer result unchanged.
        return ReaderDocumentConverter.convertToPDF(document.neoBaseNative, args, callback)
    }

    fun destroy() {
        document.destroy()
    }

    fun draw(bitmap: Bitmap) {
        // Renders the current screen into the caller's bitmap first. The debug description is
        // logged afterwards, on every draw.
        document.draw(bitmap)
        logDebugInfo()
    }

    fun firstText(): ReaderSelection? {
        return document.firstText()
    }

    /**
     * Like the other get() properties here, this is recomputed from the document on every read.
     * The wrapper caches nothing.
     */
    val allPieceOfText: List<List<CBoxDataOnScreen.PieceOfText>>
        get() = document.allPieceOfText

    fun getBitmap(readerImage: ReaderImage): Bitmap? {
        return document.getBitmap(readerImage)
    }

    fun getChapterEndPosition(position: ReaderPosition): ReaderPosition {
        return document.getChapterEndPosition(position)
    }

    fun getChapterId(position: ReaderPosition): String? {
        return document.getChapterId(position)
    }

    val chapterIdList: List<String>
        get() = document.chapterIdList

    fun getChapterName(position: ReaderPosition): String? {
        return document.getChapterName(position)
    }

    fun getChapterPageRangeList(chapterID: String): List<PageRange> {
        return document.getChapterPageRangeList(chapterID)
    }

    fun getChapterStartPosition(position: ReaderPosition): ReaderPosition {
        return document.getChapterStartPosition(position)
    }

    val completePaginationChapter: List<PaginateChapter>
        get() = document.completePaginationChapter

    val documentSize: Int
        get() = document.bookSize

    val fontFamilyList: List<ReaderTextStyle.FontSpec>
        get() {
            // The document's list may be null. Only then does the safe call below skip the loop,
            // and the getter returns an empty list.
            val cBoxFontSpecList = document.fontFamilyList
            val list = mutableListOf<ReaderTextStyle.FontSpec>()
            // Each engine font spec is converted one by one, keeping the document's order. A new
            // list is built on every property read, so callers may modify it freely.
            cBoxFontSpecList?.forEach { list.add(CBoxUtils.convert(it)) }
            return list
        }

    fun getImagePage(position: ReaderPosition, column: Int): ReaderImage? {
        return document.getImagePage(position, column)
    }

    @Throws(PageException::class)
    fun getInitPaginationPosition(chapterID: String): ReaderPosition {
        return document.getInitPaginationPosition(chapterID)
    }

    @Throws(ReaderException::class)
    fun getLastSentence(): ReaderSentence? {
        // Exposes the document's lastSentence property as a method. Its declared ReaderException
        // comes from the document side.
        return document.lastSentence
    }

    fun getLinkTargetSelection(link: ReaderSelection): ReaderSelection? {
        return document.getLinkTargetSelection(link)
    }

    val originCssStyle: ReaderTextStyle
        get() = document.originCssStyle

    val pageImages: List<ReaderImage>
        get() = document.pageImages

    val pageLinks: List<ReaderSelection>
        get() = document.pageLinks

    val pageNumberInCurrentChapter: Int
        get() = document.pageNumberInCurrentChapter

    fun getPageNumberOfPosition(position: ReaderPosition): Int {
        return document.getPageNumberOfPosition(position)
    }

    val pageOriginSize: RectF
        get() = document.pageOriginSize

    val pageParagraphList: List<String>
        get() = document.pageParagraphList

    fun getPageRangeList(
        readerPosition: ReaderPosition,
        strategy: LoadStrategy
    ): PageResultList<PageRange> {
        // The load strategy is passed straight through. The result wraps the page ranges in a
        // PageResultList rather than a plain list.
        return document.getPageRangeList(readerPosition, strategy)
    }

    @Throws(PageException::class)
    fun getPaginationChapter(uniqueKey: String): PaginateChapter {
        return document.getPaginationChapter(uniqueKey)
    }

    val paginationProgress: Float
        get() = document.paginationProgress

    //获取PageNum的起始位置
    fun getPositionOfPageNumber(page: Int): ReaderPosition = document.getPositionByPageNumber(page)

    fun getPrevChapterPosition(readerPosition: ReaderPosition): ReaderPosition {
        return document.getPrevChapterPosition(readerPosition)
    }

    val readerPageProgressDirection: ReaderPageProgressionDirection
        get() = document.readerPageProgressDirection

    val screenEndPage: Int
        get() = document.screenEndPage

    val screenEndPosition: ReaderPosition
        get() = document.screenEndPosition

    val screenStartPage: Int
        get() = document.screenStartPage

    val screenStartPosition: ReaderPosition
        get() = document.screenStartPosition

    val screenText: String?
        get() = document.screenText

    val secureLogInfo: String
        get() = document.secureLogInfo

    @Throws(ReaderException::class)
    fun getSentence(
        startPosition: ReaderPosition,
        options: ReaderSentenceOptions
    ): ReaderSentence? {
        return document.getSentence(startPosition, options)
    }

    @Throws(ReaderException::class)
    fun getSentences(
        startPosition: ReaderPosition,
        endPosition: ReaderPosition,
        options: ReaderSentenceOptions
    ): List<ReaderSentence>? {
        return document.getSentences(startPosition, endPosition, options)
    }

    fun getStyle(): ReaderTextStyle {
        return document.readerTextStyle
    }

    fun getText(startPosition: ReaderPosition, endPosition: ReaderPosition): String? {
        return document.getText(startPosition, endPosition)
    }

    val totalPage: Int
        get() = document.totalPage

    val totalPageCountInCurrentChapter: Int
        get() = document.totalPageCountInCurrentChapter

    val totalReadingProgress: Float
        get() = document.totalReadingProgress

    @Throws(PageException::class)
    fun getUniqueKey(position: ReaderPosition): String? {
        return document.getUniqueKey(position)
    }

    val uniqueKeyList: List<String>
        get() = document.uniqueKeyList

    fun getXPathByPosition(position: ReaderPosition): String? {
        return document.getXPathByPosition(position)
    }

    @Throws(ReaderException::class)
    fun gotoPage(page: Int): Boolean {
        return document.gotoPage(page)
    }

    @Throws(ReaderException::class)
    fun gotoPosition(position: ReaderPosition): Boolean {
        return document.gotoPosition(position)
    }

    fun hasPaginationNext(info: PaginationChapterInfo?): Boolean {
        // The info argument may be null here, unlike paginationNext, which requires a non-null
        // info.
        return document.hasPaginationNext(info)
    }

    fun hasPrevChapter(readerPosition: ReaderPosition): Boolean {
        return document.hasPrevChapter(readerPosition)
    }

    fun hasText(): Boolean {
        return document.hasText()
    }

    @Throws(Exception::class)
    fun hitPageCache(position: ReaderPosition): Boolean {
        return document.hitPageCache(position)
    }

    val isAbortPagination: Boolean
        get() = document.isAbortPagination
    val isAllPaginationComplete: Boolean
        get() = document.isAllPaginationComplete

    val isCurrentChapterPaginationComplete: Boolean
        get() = document.isCurrentChapterPaginationComplete

    val isFirstPage: Boolean
        get() = document.isFirstPage

    fun isImagePage(position: ReaderPosition, column: Int): Boolean {
        return document.isImagePage(position, column)
    }

    val isLastPage: Boolean
        get() = document.isLastPage

    val isNeedClearPaginationCache: Boolean
        get() = document.isNeedClearPaginationCache

    fun isPaginationComplete(uniqueKey: String): Boolean {
        return document.isPaginationComplete(uniqueKey)
    }

    fun isValidPosition(position: ReaderPosition?): Boolean {
        return document.isValidPosition(position)
    }

    @Throws(ReaderException::class)
    fun lastSelectionEndOfLine(startPosition: ReaderPosition): ReaderSelection? {
        return document.lastSelectionEndOfLine(startPosition)
    }

    fun lastText(): ReaderSelection? {
        return document.lastText()
    }

    fun lastTextEndOfLine(startPosition: ReaderPosition): ReaderSelection? {
        return document.lastTextEndOfLine(startPosition)
    }

    fun metadataString(tag: String): String {
        return document.metadataString(tag)
    }

    @Throws(ReaderException::class)
    fun nextScreen(): Boolean {
        return document.nextScreen()
    }

    fun onPaginationFinally() {
        document.onPaginationFinally()
    }

    fun onPaginationStart(): Boolean {
        return document.onPaginationStart()
    }

    fun openDocument(path: String, documentOptions: ReaderDocumentOptions): Long {
        // Only the path and the document password are copied into the native open options. Every
        // other field of documentOptions is ignored when opening.
        val options = OpenOptions(path)
        options.password = documentOptions.documentPassword
        val handleError = document.open(options)
        // Any code other than HandleErrorCode.OK collapses to 1L. A caller therefore sees only
        // success (0) or failure (1), never the engine's specific error.
        return if (handleError.err == HandleErrorCode.OK) 0L else 1L
    }

    fun paginationNext(info: PaginationChapterInfo): PaginationChapterInfo? {
        // Takes the current chapter info and returns the next one, or null. hasPaginationNext
        // answers, for the same info, whether this step is available.
        return document.paginationNext(info)
    }

    @Throws(ReaderException::class)
    fun positionByPositionInt(positionInt: Int): ReaderPosition {
        return document.positionByPositionInt(positionInt)
    }

    fun positionByPositionString(position: String): ReaderPosition {
        // Parses a position previously serialized as a string back into a ReaderPosition, through
        // the document's getPositionFromString.
        return document.getPositionFromString(position)
    }

    @Throws(ReaderException::class)
    fun preScreen(): Boolean {
        return document.preScreen()
    }

    fun readCover(): Bitmap? {
        return document.readCover()
    }

    fun readDocumentLanguage(): String {
        return document.readLanguage()
    }

    fun readMetadata(metadata: ReaderDocumentMetadata): Boolean {
        return document.readMetadata(metadata)
    }

    fun readTableOfContent(toc: ReaderDocumentTableOfContent?): Boolean {
        // A null toc throws NullPointerException at the !! even though the parameter is nullable.
        // The Boolean result comes from the document's read.
        return document.readTableOfContent(toc!!)
    }

    fun saveLogFiles(dirPath: String): List<String>? {
        // The document writes its own log files into dirPath first and returns their paths in a
        // mutable list. This method then appends its own file to that same list.
        val files = document.saveLogFiles(dirPath)
        val content = describeBookPath()
        val timeSign = DateTimeUtil.getCurrentTime24Format()
        // The file name joins the fully qualified class name, an underscore, the current 24-hour
        // time string and ".txt". Two calls at the same time string therefore target the same
        // file.
        val file = File(dirPath, NeoMarkdownReaderWrapper::class.java.name + "_" + timeSign + ".txt")
        // The content is only the single "path = ..." line from describeBookPath.
        FileUtils.saveContentToFile(content, file)
        files.add(file.absolutePath)
        // Returns the document's list with this wrapper's file path added as the last entry.
        return files
    }

    fun search(options: ReaderSearchOptions, list: MutableList<ReaderSelection>): Boolean {
        // Matches are added to the caller's list rather than returned. The Boolean is the
        // document's own result.
        return document.search(options, list)
    }

    @Throws(ReaderException::class)
    fun selectSelection(startPos: ReaderPosition, textNum: Int): ReaderSelection? {
        // Builds a selection that starts at startPos and spans textNum characters, as computed by
        // the document.
        return document.selectSelection(startPos, textNum)
    }

    @Throws(ReaderException::class)
    fun selectWordOnScreen(
        start: ReaderHitTestArgs?,
        splitter: ReaderTextSplitter?
    ): ReaderSelection? {
        // Both the hit-test start and the splitter are required: a null in either throws
        // NullPointerException at the !!.
        return document.selectWordOnScreen(start!!, splitter!!)
    }

    fun setAbortPagination(abort: Boolean) {
        document.setAbortPagination(abort)
    }

    fun setAborted(abort: Boolean) {
        // This sets the document's general aborted flag, which is separate from the pagination
        // abort flag set by setAbortPagination and closePagination.
        return document.setAborted(abort)
    }

    fun setChineseConvertType(convertType: ReaderChineseConvertType) {
        document.setChineseConvertType(convertType)
    }

    fun setFontEnhancement(threshold: Int, colorTable: IntArray?) {
        document.setFontEnhancement(threshold, colorTable)
    }

    fun setStyle(style: ReaderTextStyle) {
        document.setStyle(style)
    }

    fun setTextGamma(gamma: Float) {
        document.setTextGamma(gamma)
    }

    fun setViewSize(size: Size) {
        // Unpacks the Size into separate width and height arguments, because the document takes
        // two numbers.
        document.setViewSize(size.width, size.height)
    }

    fun setupDisplayMetrics(displayMetrics: DisplayMetrics) {
        document.setupDisplayMetrics(displayMetrics)
    }

    fun supportCssOriginStyle(): Boolean {
        return document.supportCssOriginStyle()
    }

    fun syncPaginationToLayout(paginationList: List<PaginateChapter>) {
        document.syncPaginationToLayout(paginationList)
    }

    fun updateDocumentOptions(
        documentOptions: ReaderDocumentOptions,
        pluginOptions: ReaderPluginOptions
    ) {
    }

    fun updateTocPageNumber(toc: ReaderDocumentTableOfContent?) {
        // A null toc throws NullPointerException at the !!. Otherwise the document fills in page
        // numbers on the given table of contents.
        document.updateTocPageNumber(toc!!)
    }
}
