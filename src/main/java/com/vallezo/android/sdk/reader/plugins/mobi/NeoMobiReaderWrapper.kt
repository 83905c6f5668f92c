/*
 * Presents a MOBI document engine as one facade. Nearly every method forwards to the single
 * CBoxDocument held in `document`, which by default wraps a new NeoMobiNative, so all reading
 * state lives there: current screen, pagination progress, abort flags and style. A caller opens a
 * file with openDocument, then sets the view size, style and display metrics, moves with gotoPage,
 * gotoPosition, nextScreen or preScreen, and renders with draw. The wrapper itself adds null
 * checks, maps the open result to 0 or 1, converts font specs, and logs and saves a short
 * description of the book path.
 */
package com.vallezo.android.sdk.reader.plugins.mobi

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
import com.vallezo.engine.sdk.NeoMobiNative
import com.vallezo.engine.sdk.OpenOptions
import java.io.File

class NeoMobiReaderWrapper(
        @JvmField val document: CBoxDocument = CBoxDocument(NeoMobiNative())
) {

    /**
     * Both hit-test arguments are required despite their nullable types. A null start or end
     * throws a NullPointerException at the !! before the document is called.
     */
    @Throws(ReaderException::class)
    fun selectTextOnScreen(startArgs: ReaderHitTestArgs?, endArgs: ReaderHitTestArgs?): ReaderSelection? {
        return document.selectTextOnScreen(startArgs!!, endArgs!!)
    }

    /**
     * This overload takes two already resolved positions instead of screen hit points; both are
     * non-null by type, so no check is needed.
     */
    @Throws(ReaderException::class)
    fun selectTextOnScreen(startPos: ReaderPosition, endPos: ReaderPosition): ReaderSelection? {
        return document.selectTextOnScreen(startPos, endPos)
    }

    /**
     * A null args throws a NullPointerException at the !!. Unlike the other two overloads, this
     * one declares no ReaderException for Java callers.
     */
    fun selectTextOnScreen(args: ReaderSelectTextArgs?): ReaderSelection? {
        return document.selectTextOnScreen(args!!)
    }

    /**
     * The result is newline-terminated, for example "path = /books/a.mobi\n". logDebugInfo splits
     * it into lines, and saveLogFiles writes it to disk unchanged.
     */
    fun describeBookPath(): String {
        var info = "path = " + document.bookPath + "\n"

        return info
    }

    fun activateDeviceDRM(factory: ReaderDrmCertificateFactory) {
    }

    fun allText(): List<ReaderSelection> {
        return document.allText()
    }

    fun logDebugInfo() {
        // The early return means no description is built or split unless debug logging is on.
        if (!Debug.debug) {
            return
        }
        // Log each non-trailing line of the description separately
        val splits = describeBookPath().split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // For "path = x\n" the split gives ["path = x", ""], and dropLastWhile removes the empty
        // tail, so exactly one line is logged.
        for (info in splits) {
            Debug.d(NeoMobiReaderWrapper::class.java, info)
        }
    }

    fun clearPaginationCache() {
        document.clearPaginationCache()
    }

    fun closeDocument() {
        document.close()
    }

    fun closePagination() {
        // This sets the same flag that setAbortPagination writes and isAbortPagination reads.
        // setAbortPagination(false) clears it again.
        document.isAbortPagination = true
    }

    fun convertToPDF(args: ConvertArgs, callback: ReaderDocumentConverter.Callback?): Int {
        // Conversion goes through the static ReaderDocumentConverter with the document's native
        // handle, not through the document object. The Int status is returned unchanged.
        return ReaderDocumentConverter.convertToPDF(document.neoBaseNative, args, callback)
    }

    fun destroy() {
        document.destroy()
    }

    fun draw(bitmap: Bitmap) {
        document.draw(bitmap)
        // Logging runs after each draw, so when Debug.debug is on, every render writes the book
        // path to the debug log.
        logDebugInfo()
    }

    fun firstText(): ReaderSelection? {
        return document.firstText()
    }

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

    val completePaginationChapter: List<PaginateChapter>
        get() = document.completePaginationChapter

    fun getDocumentSize(): Int {
        return document.bookSize
    }

    fun getFontFamilyList(): List<ReaderTextStyle.FontSpec> {
        // A new list is built on each call. If the document reports no font list (null), the
        // result is empty rather than null. Otherwise each engine spec is mapped to a
        // ReaderTextStyle.FontSpec by CBoxUtils.convert, in the document's order.
        val fontFamilyList: MutableList<ReaderTextStyle.FontSpec> = ArrayList()
        val docFontList = document.fontFamilyList
        if (docFontList != null) {
            for (spec in docFontList) {
                fontFamilyList.add(CBoxUtils.convert(spec))
            }

        }
        return fontFamilyList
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
        return  document.pageParagraphList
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
        // The document method is named getPositionByPageNumber; only the wrapper uses the
        // positionOfPageNumber wording.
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

    val screenText: String?
        get() = document.screenText

    fun getSecureLogInfo(): String {
        return document.secureLogInfo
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
        return  document.getXPathByPosition(position)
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
        // This reads the flag written by closePagination and setAbortPagination, not the separate
        // isAborted flag set by setAborted.
        return document.isAbortPagination
    }

    val isAllPaginationComplete: Boolean
        get() = document.isAllPaginationComplete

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

    // Returns 0 when the document opened without error, 1 otherwise
    fun openDocument(path: String, documentOptions: ReaderDocumentOptions): Long {
        // Only the path and documentOptions.documentPassword reach the engine's OpenOptions. No
        // other field of ReaderDocumentOptions is passed on here.
        val readerPluginOptions = OpenOptions(path).apply {
            setPassword(documentOptions.documentPassword)
        }
        // Only HandleErrorCode.OK maps to 0; every other code maps to 1. The Long result therefore
        // cannot tell one engine error from another.
        return if (document.open(readerPluginOptions).err == HandleErrorCode.OK) 0 else 1
    }

    fun paginationNext(info: PaginationChapterInfo): PaginationChapterInfo? {
        // The returned PaginationChapterInfo has the same type that paginationNext and
        // hasPaginationNext take, so a caller can feed each result back in. A null result cannot
        // be passed back, because the parameter here is non-null.
        return document.paginationNext(info)
    }

    @Throws(ReaderException::class)
    fun positionByPositionInt(positionInt: Int): ReaderPosition {
        return document.positionByPositionInt(positionInt)
    }

    fun positionByPositionString(position: String): ReaderPosition {
        // This forwards to the document's getPositionFromString, the text counterpart of
        // positionByPositionInt.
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
        // The table of contents must be non-null. A null toc throws a NullPointerException at the
        // !! instead of returning false.
        return document.readTableOfContent(toc!!)
    }

    fun saveLogFiles(dirPath: String): List<String>? {
        // The document writes its own log files first and returns their paths in a mutable list,
        // which this method extends.
        val files = document.saveLogFiles(dirPath)
        val info = describeBookPath()
        val dateTime = DateTimeUtil.getCurrentTime24Format()
        // The file name joins the fully qualified class name and a 24-hour timestamp, giving for
        // example com.vallezo.android.sdk.reader.plugins.mobi.NeoMobiReaderWrapper_<time>.txt
        // inside dirPath.
        val file = File(dirPath, NeoMobiReaderWrapper::class.java.name + "_" + dateTime + ".txt")
        FileUtils.saveContentToFile(info, file)
        // The path is added only after saveContentToFile has run, so the wrapper's file comes last
        // in the returned list.
        files.add(file.absolutePath)
        return files
    }

    fun search(options: ReaderSearchOptions, list: MutableList<ReaderSelection>): Boolean {
        // Matches are appended to the caller's list rather than returned. Entries already in the
        // list are not cleared here, and the Boolean is whatever the document reports.
        return document.search(options, list)
    }

    @Throws(ReaderException::class)
    fun selectSelection(startPos: ReaderPosition, textNum: Int): ReaderSelection? {
        return document.selectSelection(startPos, textNum)
    }

    @Throws(ReaderException::class)
    fun selectWordOnScreen(start: ReaderHitTestArgs?, splitter: ReaderTextSplitter?): ReaderSelection? {
        // Both the hit point and the splitter are required. A null for either throws a
        // NullPointerException at the !!.
        return document.selectWordOnScreen(start!!, splitter!!)
    }

    fun setAbortPagination(abort: Boolean) {
        document.isAbortPagination = abort
    }

    fun setAborted(abort: Boolean) {
        // isAborted is a different flag from the pagination abort flag that setAbortPagination and
        // closePagination set.
        document.isAborted = abort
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
        // The Size is split into separate width and height arguments for the document.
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

    fun updateDocumentOptions(documentOptions: ReaderDocumentOptions, pluginOptions: ReaderPluginOptions) {
    }

    fun updateTocPageNumber(toc: ReaderDocumentTableOfContent?) {
        // A null toc throws a NullPointerException at the !!; otherwise the document fills in page
        // numbers on the given object.
        document.updateTocPageNumber(toc!!)
    }

}
