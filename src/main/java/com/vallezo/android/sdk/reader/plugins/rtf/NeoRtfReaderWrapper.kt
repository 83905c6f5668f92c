package com.vallezo.android.sdk.reader.plugins.rtf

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
import com.vallezo.engine.sdk.NeoRtfNative
import com.vallezo.engine.sdk.OpenOptions

import java.io.File

/**
 * Every member passes its call to document. By default the document is backed by NeoRtfNative, and
 * another CBoxDocument can be supplied through the constructor.
 */
class NeoRtfReaderWrapper(cboxDocument: CBoxDocument = CBoxDocument(NeoRtfNative())) {

    @JvmField
    val document: CBoxDocument = cboxDocument

    /**
     * Each entry takes one line, because logDebugInfo splits on newlines and logs each piece
     * separately.
     */
    fun buildDebugInfo(): String {
        val builder = StringBuilder()
        builder.append("path = " + document.bookPath).append("\n")
        return builder.toString()
    }

    fun activateDeviceDRM(factory: ReaderDrmCertificateFactory) {

    }

    fun allText(): List<ReaderSelection> {
        return document.allText()
    }

    /**
     * Returns at once when Debug.debug is off, so draw costs only this check when logging is
     * disabled.
     */
    fun logDebugInfo() {
        if (!Debug.debug) {
            return
        }
        // dropLastWhile drops the empty piece left after the final newline. For example, "path =
        // x\n" splits into "path = x" and "", and only the first is logged.
        buildDebugInfo().split("\n".toRegex()).dropLastWhile({ it.isEmpty() }).forEach {
            Debug.d(NeoRtfReaderWrapper::class.java, it)
        }
    }

    fun clearPaginationCache() {
        document.clearPaginationCache()
    }

    fun closeDocument() {
        document.close()
    }

    /**
     * Writes the same flag that setAbortPagination(true) writes and that isAbortPagination reads
     * back.
     */
    fun closePagination() {
        document.isAbortPagination = true
    }

    fun convertToPDF(args: ConvertArgs, callback: ReaderDocumentConverter.Callback?): Int {
        // Uses the document's neoBaseNative handle rather than the wrapper, and returns the
        // converter's result code unchanged.
        return ReaderDocumentConverter.convertToPDF(document.neoBaseNative, args, callback)
    }

    fun destroy() {
        document.destroy()
    }

    fun draw(bitmap: Bitmap) {
        document.draw(bitmap)
        // Runs after every draw, so debug builds log the book path once per rendered frame.
        logDebugInfo()
    }

    fun firstText(): ReaderSelection? {
        return document.firstText()
    }

    fun getAllPieceOfText(): List<List<CBoxDataOnScreen.PieceOfText>> {
        return document.allPieceOfText
    }

    fun getBitmap(readerImage: ReaderImage): Bitmap? {
        return document.getBitmap(readerImage)
    }

    fun getChapterEndPosition(position: ReaderPosition): ReaderPosition {
        return document.getChapterEndPosition(position)
    }

    fun getChapterId(position: ReaderPosition): String? {
        return document.getChapterId(position)
    }

    fun getChapterIdList(): List<String> {
        return document.chapterIdList
    }

    fun getChapterName(position: ReaderPosition): String? {
        return document.getChapterName(position)
    }

    fun getChapterPageRangeList(chapterID: String): List<PageRange> {
        return document.getChapterPageRangeList(chapterID)
    }

    fun getChapterStartPosition(position: ReaderPosition): ReaderPosition {
        return document.getChapterStartPosition(position)
    }

    fun getCompletePaginationChapter(): List<PaginateChapter> {
        return document.completePaginationChapter
    }

    fun getDocumentSize(): Int {
        return document.bookSize
    }

    fun getFontFamilyList(): MutableList<ReaderTextStyle.FontSpec> {
        // Each font spec is converted with CBoxUtils.convert. If fontFamilyList is null, the
        // result is an empty list, never null.
        val fonts = document.fontFamilyList
        val targetFonts = mutableListOf<ReaderTextStyle.FontSpec>()
        fonts?.forEach {
            targetFonts.add(CBoxUtils.convert(it))
        }
        return targetFonts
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
        return document.lastSentence
    }

    fun getLinkTargetSelection(link: ReaderSelection): ReaderSelection? {
        return document.getLinkTargetSelection(link)
    }

    fun getOriginCssStyle(): ReaderTextStyle {
        return document.originCssStyle
    }

    fun getPageImages(): List<ReaderImage> {
        return document.pageImages
    }

    fun getPageLinks(): List<ReaderSelection> {
        return document.pageLinks
    }

    fun getPageNumberInCurrentChapter(): Int {
        return document.pageNumberInCurrentChapter
    }

    fun getPageNumberOfPosition(position: ReaderPosition): Int {
        return document.getPageNumberOfPosition(position)
    }

    fun getPageOriginSize(): RectF {
        return document.pageOriginSize
    }

    fun getPageParagraphList(): List<String> {
        return document.pageParagraphList
    }

    fun getPageRangeList(readerPosition: ReaderPosition, strategy: LoadStrategy): PageResultList<PageRange> {
        return document.getPageRangeList(readerPosition, strategy)
    }

    @Throws(PageException::class)
    fun getPaginationChapter(uniqueKey: String): PaginateChapter {
        return document.getPaginationChapter(uniqueKey)
    }

    fun getPaginationProgress(): Float {
        return document.paginationProgress
    }

    fun getPositionOfPageNumber(page: Int): ReaderPosition {
        return document.getPositionByPageNumber(page)
    }

    fun getPrevChapterPosition(readerPosition: ReaderPosition): ReaderPosition {
        return document.getPrevChapterPosition(readerPosition)
    }

    fun getReaderPageProgressDirection(): ReaderPageProgressionDirection {
        return document.readerPageProgressDirection
    }

    fun getScreenEndPage(): Int {
        return document.screenEndPage
    }

    fun getScreenEndPosition(): ReaderPosition {
        return document.screenEndPosition
    }

    fun getScreenStartPage(): Int {
        return document.screenStartPage
    }

    fun getScreenStartPosition(): ReaderPosition {
        return document.screenStartPosition
    }

    fun getScreenText(): String? {
        return document.screenText
    }

    fun getSecureLogInfo(): String {
        return document.getSecureLogInfo()
    }

    @Throws(ReaderException::class)
    fun getSentence(startPosition: ReaderPosition, options: ReaderSentenceOptions): ReaderSentence? {
        return document.getSentence(startPosition, options)
    }

    @Throws(ReaderException::class)
    fun getSentences(startPosition: ReaderPosition, endPosition: ReaderPosition, options: ReaderSentenceOptions): List<ReaderSentence>? {
        return document.getSentences(startPosition, endPosition, options)
    }

    fun getStyle(): ReaderTextStyle {
        return document.readerTextStyle
    }

    fun getText(startPosition: ReaderPosition, endPosition: ReaderPosition): String? {
        return document.getText(startPosition, endPosition)
    }

    fun getTotalPage(): Int {
        return document.totalPage
    }

    fun getTotalPageCountInCurrentChapter(): Int {
        return document.totalPageCountInCurrentChapter
    }

    fun getTotalReadingProgress(): Float {
        return document.totalReadingProgress
    }

    @Throws(PageException::class)
    fun getUniqueKey(position: ReaderPosition): String? {
        return document.getUniqueKey(position)
    }

    fun getUniqueKeyList(): List<String> {
        return document.uniqueKeyList
    }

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

    fun isAbortPagination(): Boolean {
        return document.isAbortPagination
    }

    fun isAllPaginationComplete(): Boolean {
        return document.isAllPaginationComplete
    }

    fun isCurrentChapterPaginationComplete(): Boolean {
        return document.isCurrentChapterPaginationComplete
    }

    fun isFirstPage(): Boolean {
        return document.isFirstPage
    }

    fun isImagePage(position: ReaderPosition, column: Int): Boolean {
        return document.isImagePage(position, column)
    }

    fun isLastPage(): Boolean {
        return document.isLastPage
    }

    fun isNeedClearPaginationCache(): Boolean {
        return document.isNeedClearPaginationCache
    }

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

    // Returns 0 when the native open succeeded, 1 on any other result.
    fun openDocument(path: String, documentOptions: ReaderDocumentOptions): Long {
        // Only the path and the password reach the native open. No other field of documentOptions
        // is read here.
        val openOptions = OpenOptions(path)
        openOptions.setPassword(documentOptions.getDocumentPassword())
        val nativeResult = document.open(openOptions)
        // Every non-OK error code becomes 1, so callers cannot tell different native failures
        // apart from this value.
        return when (nativeResult.err) {
            HandleErrorCode.OK -> 0L
            else -> 1L
        }
    }

    fun paginationNext(info: PaginationChapterInfo): PaginationChapterInfo? {
        return document.paginationNext(info)
    }

    @Throws(ReaderException::class)
    fun positionByPositionInt(positionInt: Int): ReaderPosition {
        return document.positionByPositionInt(positionInt)
    }

    fun positionByPositionString(position: String): ReaderPosition {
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
        // toc must not be null. A null value throws NullPointerException before the document is
        // reached.
        return document.readTableOfContent(toc!!)
    }

    fun saveLogFiles(dirPath: String): MutableList<String>? {
        // The document's own log files come first. This wrapper's debug file is added to the same
        // list, and that list is returned.
        val paths = document.saveLogFiles(dirPath)
        val content = buildDebugInfo()
        val currentTime = DateTimeUtil.getCurrentTime24Format();
        // The file name is the class's full name, an underscore, the current 24-hour time and
        // ".txt".
        val filePath = File(dirPath, NeoRtfReaderWrapper::class.java.name + ("_") + currentTime + ".txt")
        FileUtils.saveContentToFile(content, filePath)
        paths.add(filePath.absolutePath)
        return paths
    }

    fun search(options: ReaderSearchOptions, list: MutableList<ReaderSelection>): Boolean {
        return document.search(options, list)
    }

    @Throws(ReaderException::class)
    fun selectSelection(startPos: ReaderPosition, textNum: Int): ReaderSelection? {
        return document.selectSelection(startPos, textNum)
    }

    @Throws(ReaderException::class)
    fun selectTextOnScreen(startPos: ReaderPosition, endPos: ReaderPosition): ReaderSelection? {
        return document.selectTextOnScreen(startPos, endPos)
    }

    @Throws(ReaderException::class)
    fun selectTextOnScreen(startArgs: ReaderHitTestArgs?, endArgs: ReaderHitTestArgs?): ReaderSelection? {
        // Both hit-test arguments must be non-null. Either one being null throws
        // NullPointerException.
        return document.selectTextOnScreen(startArgs!!, endArgs!!)
    }

    fun selectTextOnScreen(args: ReaderSelectTextArgs?): ReaderSelection? {
        // args must be non-null, or NullPointerException is thrown.
        return document.selectTextOnScreen(args!!)
    }

    @Throws(ReaderException::class)
    fun selectWordOnScreen(start: ReaderHitTestArgs?, splitter: ReaderTextSplitter?): ReaderSelection? {
        // start and splitter must both be non-null. A null value throws NullPointerException.
        return document.selectWordOnScreen(start!!, splitter!!)
    }

    fun setAbortPagination(abort: Boolean) {
        // Passing false clears a flag set earlier by closePagination.
        document.isAbortPagination = abort
    }

    fun setAborted(abort: Boolean) {
        // This is a separate document call from setAbortPagination, and it does not change
        // isAbortPagination here.
        document.setAborted(abort)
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
        // The Size is unpacked into width and height, in that order.
        document.setViewSize(size.width, size.height)
    }
    fun setupDisplayMetrics(displayMetrics: DisplayMetrics) {
        document.setupDisplayMetrics(displayMetrics)
    }

    fun supportCssOriginStyle(): Boolean {
        return document.supportCssOriginStyle()
    }

    fun syncPaginationToLayout(paginationList: List<PaginateChapter>) {
        return document.syncPaginationToLayout(paginationList)
    }

    fun updateDocumentOptions(documentOptions: ReaderDocumentOptions, pluginOptions: ReaderPluginOptions) {
    }

    fun updateTocPageNumber(toc: ReaderDocumentTableOfContent?) {
        // toc must not be null. A null value throws NullPointerException.
        return document.updateTocPageNumber(toc!!)
    }
}
