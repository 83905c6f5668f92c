/*
 * Wraps a CBoxDocument, which by default is built over a NeoTxtNative engine, and forwards reader
 * calls to it: opening, pagination, page and screen navigation, text and sentence selection,
 * search, styling and logging. Nearly every method is a one-line delegation. The few that add
 * logic are openDocument, which reduces the open result to 0 or 1, and getFontFamilyList, which
 * converts engine font specs through CBoxUtils. getPathInfo, logDebugInfo and saveLogFiles build a
 * path line and log it or write it to a file. Several methods unwrap nullable arguments with !!.
 * The pagination abort flag and the aborted flag live on the shared document, and the setters and
 * closePagination change them there.
 */
package com.vallezo.android.sdk.reader.plugins.txt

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
import com.vallezo.engine.sdk.NeoTxtNative
import com.vallezo.engine.sdk.OpenOptions
import java.io.File

class NeoTxtReaderWrapper @JvmOverloads constructor(val cboxDocument: CBoxDocument = CBoxDocument(NeoTxtNative())) {
    @Throws(ReaderException::class)
    fun selectTextOnScreen(startArgs: ReaderHitTestArgs?, endArgs: ReaderHitTestArgs?): ReaderSelection? {
        // The parameters are nullable, but the !! throws a NullPointerException if either argument
        // is null, before the document is reached.
        return cboxDocument.selectTextOnScreen(startArgs!!, endArgs!!)
    }

    @Throws(ReaderException::class)
    fun selectTextOnScreen(startPos: ReaderPosition, endPos: ReaderPosition): ReaderSelection? {
        return cboxDocument.selectTextOnScreen(startPos, endPos)
    }

    fun selectTextOnScreen(args: ReaderSelectTextArgs?): ReaderSelection? {
        // The same null unwrap applies here, but unlike the hit-test overload this one declares no
        // ReaderException.
        return cboxDocument.selectTextOnScreen(args!!)
    }

    fun getPathInfo(): String {
        val sb = StringBuilder()
        sb.append("path").append(" = ").append(cboxDocument.bookPath).append("\n")
        return sb.toString()
    }

    fun activateDeviceDRM(factory: ReaderDrmCertificateFactory) {

    }

    fun allText(): List<ReaderSelection> {
        return cboxDocument.allText()
    }

    fun logDebugInfo() {
        // The early return means draw does no string work or logging unless Debug.debug is set.
        if (!Debug.debug) {
            return
        }
        val secureLogInfo = getPathInfo()
        // Splitting "path = x\n" on the newline gives the line plus a trailing empty string.
        // dropLastWhile removes that empty string, so no blank debug line is logged.
        val secureLogInfoLines = secureLogInfo.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (line in secureLogInfoLines) {
            Debug.d(NeoTxtReaderWrapper::class.java, line)
        }
    }

    fun clearPaginationCache() {
        cboxDocument.clearPaginationCache()
    }

    fun closeDocument() {
        cboxDocument.close()
    }

    fun closePagination() {
        // This only raises the pagination abort flag on the document and does not close the
        // document. setAbortPagination(true) has the same effect, and setAbortPagination(false)
        // clears it again.
        cboxDocument.isAbortPagination = true
    }

    fun convertToPDF(args: ConvertArgs, callback: ReaderDocumentConverter.Callback?): Int {
        // Passes the document's native engine handle to the static converter and returns its int
        // result unchanged.
        return ReaderDocumentConverter.convertToPDF (cboxDocument.neoBaseNative, args, callback)
    }

    fun destroy() {
        cboxDocument.destroy()
    }

    fun draw(bitmap: Bitmap) {
        cboxDocument.draw(bitmap)
        // When debug is on, the path line is logged after every draw, not once per document.
        logDebugInfo()
    }

    fun firstText(): ReaderSelection? {
        return cboxDocument.firstText()
    }

    fun getAllPieceOfText(): List<List<CBoxDataOnScreen.PieceOfText>> {
        return cboxDocument.allPieceOfText
    }

    fun getBitmap(readerImage: ReaderImage): Bitmap? {
        return cboxDocument.getBitmap(readerImage)
    }

    fun getChapterEndPosition(position: ReaderPosition): ReaderPosition {
        return cboxDocument.getChapterEndPosition(position)
    }

    fun getChapterId(position: ReaderPosition): String? {
        return cboxDocument.getChapterId(position)
    }

    fun getChapterIdList(): List<String> {
        return cboxDocument.chapterIdList
    }

    fun getChapterName(position: ReaderPosition): String? {
        return cboxDocument.getChapterName(position)
    }

    fun getChapterPageRangeList(chapterID: String): List<PageRange> {
        return cboxDocument.getChapterPageRangeList(chapterID)
    }

    fun getChapterStartPosition(position: ReaderPosition): ReaderPosition {
        return cboxDocument.getChapterStartPosition(position)
    }

    fun getCompletePaginationChapter(): List<PaginateChapter> {
        return cboxDocument.completePaginationChapter
    }

    fun getDocumentSize(): Int {
        return cboxDocument.bookSize
    }

    fun getFontFamilyList(): List<ReaderTextStyle.FontSpec> {
        // Returns an empty list rather than null when the document reports no font families. Each
        // engine spec is converted through CBoxUtils.convert, and the document's order is kept.
        val result: MutableList<ReaderTextStyle.FontSpec> = ArrayList ()
        val fontFamilyList = cboxDocument.fontFamilyList
        if (fontFamilyList != null) {
            for (spec in fontFamilyList) {
                result.add(CBoxUtils.convert(spec))
            }
        }
        return result
    }

    fun getImagePage(position: ReaderPosition, column: Int): ReaderImage? {
        return cboxDocument.getImagePage(position, column)
    }

    @Throws(PageException::class)
    fun getInitPaginationPosition(chapterID: String): ReaderPosition {
        return cboxDocument.getInitPaginationPosition(chapterID)
    }

    @Throws(ReaderException::class)
    fun getLastSentence(): ReaderSentence? {
        return cboxDocument.lastSentence
    }

    fun getLinkTargetSelection(link: ReaderSelection): ReaderSelection? {
        return cboxDocument.getLinkTargetSelection(link)
    }

    fun getOriginCssStyle(): ReaderTextStyle {
        return cboxDocument.originCssStyle
    }

    fun getPageImages(): List<ReaderImage> {
        return cboxDocument.pageImages
    }

    fun getPageLinks(): List<ReaderSelection> {
        return cboxDocument.pageLinks
    }

    fun getPageNumberInCurrentChapter(): Int {
        return cboxDocument.pageNumberInCurrentChapter
    }

    /**
     * Maps a position to a page number. getPositionOfPageNumber below performs the reverse lookup.
     */
    fun getPageNumberOfPosition(position: ReaderPosition): Int {
        return cboxDocument.getPageNumberOfPosition(position)
    }

    fun getPageOriginSize(): RectF {
        return cboxDocument.pageOriginSize
    }

    fun getPageParagraphList(): List<String> {
        return cboxDocument.pageParagraphList
    }

    fun getPageRangeList(readerPosition: ReaderPosition, strategy: LoadStrategy): PageResultList<PageRange> {
        return cboxDocument.getPageRangeList(readerPosition, strategy)
    }

    @Throws(PageException::class)
    fun getPaginationChapter(uniqueKey: String): PaginateChapter {
        return cboxDocument.getPaginationChapter(uniqueKey)
    }

    fun getPaginationProgress(): Float {
        return cboxDocument.getPaginationProgress()
    }

    fun getPositionOfPageNumber(page: Int): ReaderPosition {
        // The wrapper name differs from the document method it calls, getPositionByPageNumber.
        return cboxDocument.getPositionByPageNumber(page)
    }

    fun getPrevChapterPosition(readerPosition: ReaderPosition): ReaderPosition {
        return cboxDocument.getPrevChapterPosition(readerPosition)
    }

    fun getReaderPageProgressDirection(): ReaderPageProgressionDirection {
        return cboxDocument.readerPageProgressDirection
    }

    fun getScreenEndPage(): Int {
        return cboxDocument.screenEndPage
    }

    fun getScreenEndPosition(): ReaderPosition {
        return cboxDocument.getScreenEndPosition()
    }

    fun getScreenStartPage(): Int {
        return cboxDocument.screenStartPage
    }

    fun getScreenStartPosition(): ReaderPosition {
        return cboxDocument.getScreenStartPosition()
    }

    fun getScreenText(): String? {
        return cboxDocument.screenText
    }

    /**
     * This comes from the document itself, whereas getPathInfo builds its text locally from
     * bookPath.
     */
    fun getSecureLogInfo(): String {
        return cboxDocument.secureLogInfo
    }

    @Throws(ReaderException::class)
    fun getSentence(startPosition: ReaderPosition, options: ReaderSentenceOptions): ReaderSentence? {
        return cboxDocument.getSentence(startPosition, options)
    }

    @Throws(ReaderException::class)
    fun getSentences(startPosition: ReaderPosition, endPosition: ReaderPosition, options: ReaderSentenceOptions): List<ReaderSentence>? {
        return cboxDocument.getSentences(startPosition, endPosition, options)
    }

    fun getStyle(): ReaderTextStyle {
        return cboxDocument.readerTextStyle
    }

    fun getText(startPosition: ReaderPosition, endPosition: ReaderPosition): String? {
        return cboxDocument.getText(startPosition, endPosition)
    }

    fun getTotalPage(): Int {
        return cboxDocument.totalPage
    }

    fun getTotalPageCountInCurrentChapter(): Int {
        return cboxDocument.getTotalPageCountInCurrentChapter()
    }

    fun getTotalReadingProgress(): Float {
        return cboxDocument.getTotalReadingProgress()
    }

    @Throws(PageException::class)
    fun getUniqueKey(position: ReaderPosition): String? {
        return cboxDocument.getUniqueKey(position)
    }

    fun getUniqueKeyList(): List<String> {
        return cboxDocument.uniqueKeyList
    }

    fun getXPathByPosition(position: ReaderPosition): String? {
        return cboxDocument.getXPathByPosition(position)
    }

    @Throws(ReaderException::class)
    fun gotoPage(page: Int): Boolean {
        return cboxDocument.gotoPage(page)
    }

    @Throws(ReaderException::class)
    fun gotoPosition(position: ReaderPosition): Boolean {
        return cboxDocument.gotoPosition(position)
    }

    fun hasPaginationNext(info: PaginationChapterInfo?): Boolean {
        return cboxDocument.hasPaginationNext(info)
    }

    fun hasPrevChapter(readerPosition: ReaderPosition): Boolean {
        return cboxDocument.hasPrevChapter(readerPosition)
    }

    fun hasText(): Boolean {
        return cboxDocument.hasText()
    }

    @Throws(Exception::class)
    fun hitPageCache(position: ReaderPosition): Boolean {
        // Declared to throw Exception, which is broader than the ReaderException and PageException
        // declared elsewhere, so Java callers must catch the general type.
        return cboxDocument.hitPageCache(position)
    }

    fun isAbortPagination(): Boolean {
        // This reads the same flag that closePagination and setAbortPagination write.
        return cboxDocument.isAbortPagination
    }

    fun isAllPaginationComplete(): Boolean {
        return cboxDocument.isAllPaginationComplete
    }

    fun isCurrentChapterPaginationComplete(): Boolean {
        return cboxDocument.isCurrentChapterPaginationComplete
    }

    fun isFirstPage(): Boolean {
        return cboxDocument.isFirstPage
    }

    fun isImagePage(position: ReaderPosition, column: Int): Boolean {
        return cboxDocument.isImagePage(position, column)
    }

    fun isLastPage(): Boolean {
        return cboxDocument.isLastPage
    }

    fun isNeedClearPaginationCache(): Boolean {
        return cboxDocument.isNeedClearPaginationCache
    }

    fun isPaginationComplete(uniqueKey: String): Boolean {
        return cboxDocument.isPaginationComplete(uniqueKey)
    }

    fun isValidPosition(position: ReaderPosition?): Boolean {
        return cboxDocument.isValidPosition(position)
    }

    @Throws(ReaderException::class)
    fun lastSelectionEndOfLine(startPosition: ReaderPosition): ReaderSelection? {
        return cboxDocument.lastSelectionEndOfLine(startPosition)
    }

    fun lastText(): ReaderSelection? {
        return cboxDocument.lastText()
    }

    fun lastTextEndOfLine(startPosition: ReaderPosition): ReaderSelection? {
        return cboxDocument.lastTextEndOfLine(startPosition)
    }

    fun metadataString(tag: String): String {
        return cboxDocument.metadataString(tag)
    }

    @Throws(ReaderException::class)
    fun nextScreen(): Boolean {
        return cboxDocument.nextScreen()
    }

    fun onPaginationFinally() {
        cboxDocument.onPaginationFinally()
    }

    fun onPaginationStart(): Boolean {
        return cboxDocument.onPaginationStart()
    }

    // Returns 0 when the document opened successfully, 1 on any error.
    fun openDocument(path: String, documentOptions: ReaderDocumentOptions): Long {
        // Only the path and documentOptions.documentPassword reach OpenOptions. No other field of
        // documentOptions is passed to the engine here.
        val open = cboxDocument.open(OpenOptions(path).apply {
            this.password = documentOptions.documentPassword
        })
        // Any err other than HandleErrorCode.OK collapses to 1, so callers cannot tell one failure
        // kind from another through this return value.
        return if (open.err == HandleErrorCode.OK) 0 else 1
    }

    fun paginationNext(info: PaginationChapterInfo): PaginationChapterInfo? {
        return cboxDocument.paginationNext(info)
    }

    @Throws(ReaderException::class)
    fun positionByPositionInt(positionInt: Int): ReaderPosition {
        return cboxDocument.positionByPositionInt(positionInt)
    }

    fun positionByPositionString(position: String): ReaderPosition {
        // The wrapper name differs from the document method it calls, getPositionFromString.
        return cboxDocument.getPositionFromString(position)
    }

    @Throws(ReaderException::class)
    fun preScreen(): Boolean {
        return cboxDocument.preScreen()
    }

    fun readCover(): Bitmap? {
        return cboxDocument.readCover()
    }

    fun readDocumentLanguage(): String {
        return cboxDocument.readLanguage()
    }

    fun readMetadata(metadata: ReaderDocumentMetadata): Boolean {
        return cboxDocument.readMetadata(metadata)
    }

    fun readTableOfContent(toc: ReaderDocumentTableOfContent?): Boolean {
        // A null toc throws a NullPointerException here, even though the parameter type accepts
        // null.
        return cboxDocument.readTableOfContent(toc!!)
    }

    fun saveLogFiles(dirPath: String): List<String>? {
        // Starts from the document's own log file list, and the wrapper's file is appended to it
        // below.
        val logFiles = cboxDocument.saveLogFiles(dirPath)
        val details = getPathInfo()
        val timeStamp = DateTimeUtil.getCurrentTime24Format()
        // The file goes into dirPath and is named with the fully qualified class name, an
        // underscore, the current 24-hour time string and ".txt". Calls that yield the same time
        // string produce the same name.
        val secureLogFile = File(dirPath, NeoTxtReaderWrapper::class.java.name + "_" + timeStamp + ".txt")
        // The content written is the single path line from getPathInfo.
        FileUtils.saveContentToFile(details, secureLogFile)
        val finalPath = secureLogFile.getAbsolutePath()
        logFiles.add(finalPath)
        // The returned list holds the document's files first and this wrapper's file last.
        return logFiles
    }

    fun search(options: ReaderSearchOptions, list: MutableList<ReaderSelection>): Boolean {
        // Results are added into the caller's list rather than returned, and the Boolean comes
        // straight from the document.
        return cboxDocument.search(options, list)
    }

    @Throws(ReaderException::class)
    fun selectSelection(startPos: ReaderPosition, textNum: Int): ReaderSelection? {
        // textNum is passed through as given, and its meaning is defined by the document's
        // selectSelection.
        return cboxDocument.selectSelection(startPos, textNum)
    }

    @Throws(ReaderException::class)
    fun selectWordOnScreen(start: ReaderHitTestArgs?, splitter: ReaderTextSplitter?): ReaderSelection? {
        // Both the hit-test args and the splitter are unwrapped with !!, so a null for either
        // throws a NullPointerException before the document is reached.
        return cboxDocument.selectWordOnScreen(start!!, splitter!!)
    }

    fun setAbortPagination(abort: Boolean) {
        cboxDocument.isAbortPagination = abort
    }

    fun setAborted(abort: Boolean) {
        // isAborted is a separate flag from isAbortPagination, and setting one does not change the
        // other.
        cboxDocument.isAborted = abort
    }

    fun setChineseConvertType(convertType: ReaderChineseConvertType) {
        cboxDocument.setChineseConvertType(convertType)
    }

    fun setFontEnhancement(threshold: Int, colorTable: IntArray?) {
        // colorTable may be null and is passed through together with threshold.
        cboxDocument.setFontEnhancement(threshold, colorTable)
    }

    fun setStyle(style: ReaderTextStyle) {
        cboxDocument.setStyle(style)
    }

    fun setTextGamma(gamma: Float) {
        cboxDocument.setTextGamma(gamma)
    }

    fun setViewSize(size: Size) {
        // The Size is unpacked into separate width and height arguments for the document.
        cboxDocument.setViewSize(size.width, size.height)
    }

    fun setupDisplayMetrics(displayMetrics: DisplayMetrics) {
        cboxDocument.setupDisplayMetrics(displayMetrics)
    }

    fun supportCssOriginStyle(): Boolean {
        return cboxDocument.supportCssOriginStyle()
    }

    fun syncPaginationToLayout(paginationList: List<PaginateChapter>) {
        // The caller's chapter list is handed to the document as given.
        cboxDocument.syncPaginationToLayout(paginationList)
    }

    fun updateDocumentOptions(documentOptions: ReaderDocumentOptions, pluginOptions: ReaderPluginOptions) {

    }

    fun updateTocPageNumber(toc: ReaderDocumentTableOfContent?) {
        // The return forwards the document's result, and a null toc throws a NullPointerException
        // first.
        return cboxDocument.updateTocPageNumber(toc!!)
    }
}
