package com.vallezo.android.sdk.reader.plugins.fb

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
import com.vallezo.engine.sdk.FontSpec
import com.vallezo.engine.sdk.HandleErrorCode
import com.vallezo.engine.sdk.NeoFBNative
import com.vallezo.engine.sdk.OpenOptions
import java.io.File

/**
 * Thin wrapper over CBoxDocument, where almost every method forwards its call unchanged. The
 * default argument builds a new NeoFBNative engine for each wrapper, so separately built wrappers
 * never share one.
 */
class NeoFBReaderWrapper(private val cboxDocument: CBoxDocument = CBoxDocument(NeoFBNative())) {

    @Throws(ReaderException::class)
    fun selectTextOnScreen(startArgs: ReaderHitTestArgs?, endArgs: ReaderHitTestArgs?): ReaderSelection? {
        // Both hit-test arguments must be non-null despite the nullable types. A null throws
        // NullPointerException here, before the document is touched.
        return cboxDocument.selectTextOnScreen(startArgs!!, endArgs!!)
    }

    @Throws(ReaderException::class)
    fun selectTextOnScreen(startPos: ReaderPosition, endPos: ReaderPosition): ReaderSelection? {
        return cboxDocument.selectTextOnScreen(startPos, endPos)
    }

    fun selectTextOnScreen(args: ReaderSelectTextArgs?): ReaderSelection? {
        // args must be non-null. A null throws NullPointerException before any selection is
        // attempted.
        return cboxDocument.selectTextOnScreen(args!!)
    }

    fun describeDocument(): String {
        // Each entry is followed by a newline. logDebugInfo splits on it to log one entry per
        // line, and saveLogFiles writes the text as it is.
        return buildString {
            append("path = ${cboxDocument.getBookPath()}")
            appendLine()
        }
    }

    fun activateDeviceDRM(factory: ReaderDrmCertificateFactory) {
    }

    fun allText(): List<ReaderSelection> {
        return cboxDocument.allText()
    }

    // Writes the document description to the debug log, one line per entry
    fun logDebugInfo() {
        // Checked first so the description is not built at all when debug output is off.
        if (!Debug.getDebug()) {
            return
        }
        // The trailing newline leaves an empty last element after split, and dropLastWhile removes
        // it so no blank line is logged. Empty lines in the middle are kept.
        val lines = describeDocument().split("\n".toRegex()).dropLastWhile { it.isEmpty() }
        for (line in lines) {
            Debug.d(NeoFBReaderWrapper::class.java, line)
        }
    }

    fun clearPaginationCache() {
        cboxDocument.clearPaginationCache()
    }

    fun closeDocument() {
        cboxDocument.close()
    }

    fun closePagination() {
        // Same effect as setAbortPagination(true). Nothing is closed or released here, unlike
        // closeDocument.
        cboxDocument.setAbortPagination(true)
    }

    fun convertToPDF(args: ConvertArgs, callback: ReaderDocumentConverter.Callback?): Int {
        // Conversion works on the native handle directly rather than going through CBoxDocument.
        return ReaderDocumentConverter.convertToPDF(cboxDocument.getNeoBaseNative(), args, callback)
    }

    fun destroy() {
        cboxDocument.destroy()
    }

    fun draw(bitmap: Bitmap) {
        cboxDocument.draw(bitmap)
        // Runs after every draw, so with debug on the description is logged once per rendered
        // page, not once per document.
        logDebugInfo()
    }

    fun firstText(): ReaderSelection? {
        return cboxDocument.firstText()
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
        return cboxDocument.getChapterIdList()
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
        return cboxDocument.getCompletePaginationChapter()
    }

    fun getDocumentSize(): Int {
        return cboxDocument.getBookSize()
    }

    fun getFontFamilyList(): List<ReaderTextStyle.FontSpec> {
        val list = mutableListOf<ReaderTextStyle.FontSpec>()
        // map is used only for its side effect of filling list. When the document reports no
        // families (null), an empty list is returned, so callers never receive null.
        cboxDocument.getFontFamilyList()?.map { list.add(CBoxUtils.convert(it)) }
        return list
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
        return cboxDocument.getLastSentence()
    }

    fun getLinkTargetSelection(link: ReaderSelection): ReaderSelection? {
        return cboxDocument.getLinkTargetSelection(link)
    }

    fun getAllPieceOfText(): List<List<CBoxDataOnScreen.PieceOfText>> {
        return cboxDocument.getAllPieceOfText()
    }

    fun getOriginCssStyle(): ReaderTextStyle {
        return cboxDocument.getOriginCssStyle()
    }

    fun getPageImages(): List<ReaderImage> {
        return cboxDocument.getPageImages()
    }

    fun getPageLinks(): List<ReaderSelection> {
        return cboxDocument.getPageLinks()
    }

    fun getPageNumberInCurrentChapter(): Int {
        return cboxDocument.getPageNumberInCurrentChapter()
    }

    fun getPageNumberOfPosition(position: ReaderPosition): Int {
        return cboxDocument.getPageNumberOfPosition(position)
    }

    fun getPageOriginSize(): RectF {
        return cboxDocument.getPageOriginSize()
    }

    fun getPageParagraphList(): List<String> {
        return cboxDocument.getPageParagraphList()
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
        return cboxDocument.getPositionByPageNumber(page)
    }

    fun getPrevChapterPosition(readerPosition: ReaderPosition): ReaderPosition {
        return cboxDocument.getPrevChapterPosition(readerPosition)
    }

    fun getReaderPageProgressDirection(): ReaderPageProgressionDirection {
        return cboxDocument.getReaderPageProgressDirection()
    }

    fun getScreenEndPage(): Int {
        return cboxDocument.getScreenEndPage()
    }

    fun getScreenEndPosition(): ReaderPosition {
        return cboxDocument.getScreenEndPosition()
    }

    fun getScreenStartPage(): Int {
        return cboxDocument.getScreenStartPage()
    }

    fun getScreenStartPosition(): ReaderPosition {
        return cboxDocument.getScreenStartPosition()
    }

    fun getScreenText(): String? {
        return cboxDocument.getScreenText()
    }

    fun getSecureLogInfo(): String {
        return cboxDocument.getSecureLogInfo()
    }

    @Throws(ReaderException::class)
    fun getSentence(startPosition: ReaderPosition, options: ReaderSentenceOptions): ReaderSentence? {
        return cboxDocument.getSentence(startPosition, options)
    }

    @Throws(ReaderException::class)
    fun getSentences(
        startPosition: ReaderPosition,
        endPosition: ReaderPosition,
        options: ReaderSentenceOptions
    ): List<ReaderSentence>? {
        return cboxDocument.getSentences(startPosition, endPosition, options)
    }

    fun getStyle(): ReaderTextStyle {
        return cboxDocument.getReaderTextStyle()
    }

    fun getText(startPosition: ReaderPosition, endPosition: ReaderPosition): String? {
        return cboxDocument.getText(startPosition, endPosition)
    }

    fun getTotalPage(): Int {
        return cboxDocument.getTotalPage()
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
        return cboxDocument.getUniqueKeyList()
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
        return cboxDocument.hitPageCache(position)
    }

    fun isAbortPagination(): Boolean {
        return cboxDocument.isAbortPagination()
    }

    fun isAllPaginationComplete(): Boolean {
        return cboxDocument.isAllPaginationComplete()
    }

    fun isCurrentChapterPaginationComplete(): Boolean {
        return cboxDocument.isCurrentChapterPaginationComplete()
    }

    fun isFirstPage(): Boolean {
        return cboxDocument.isFirstPage()
    }

    fun isImagePage(position: ReaderPosition, column: Int): Boolean {
        return cboxDocument.isImagePage(position, column)
    }

    fun isLastPage(): Boolean {
        return cboxDocument.isLastPage()
    }

    fun isNeedClearPaginationCache(): Boolean {
        return cboxDocument.isNeedClearPaginationCache()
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

    // Returns 0 when the document opened successfully, 1 on any error
    fun openDocument(path: String, documentOptions: ReaderDocumentOptions): Long {
        // Only the path and the password are passed to the engine at open. Any other field of
        // documentOptions has no effect here.
        val options = OpenOptions(path)
        options.password = documentOptions.getDocumentPassword()
        // Every error code other than OK collapses to 1, so callers cannot tell a wrong password
        // from any other open failure through this return value.
        return if (cboxDocument.open(options).err != HandleErrorCode.OK) 1 else 0
    }

    fun paginationNext(info: PaginationChapterInfo): PaginationChapterInfo? {
        return cboxDocument.paginationNext(info)
    }

    @Throws(ReaderException::class)
    fun positionByPositionInt(positionInt: Int): ReaderPosition {
        return cboxDocument.positionByPositionInt(positionInt)
    }

    fun positionByPositionString(position: String): ReaderPosition {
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
        // toc must be non-null. A null throws NullPointerException rather than returning false.
        return cboxDocument.readTableOfContent(toc!!)
    }

    fun saveLogFiles(dirPath: String): MutableList<String>? {
        // The engine writes its own log files first. The description file is then added to the
        // same list, so it is always the last path returned.
        val logFiles = cboxDocument.saveLogFiles(dirPath)
        val logInfo = describeDocument()
        val timeStr = DateTimeUtil.getCurrentTime24Format()
        // The name is the fully qualified class name, an underscore, the formatted current time
        // and ".txt", placed in dirPath.
        val logFile = File(dirPath, NeoFBReaderWrapper::class.java.name + "_" + timeStr + ".txt")
        FileUtils.saveContentToFile(logInfo, logFile)
        logFiles.add(logFile.absolutePath)
        return logFiles
    }

    fun search(options: ReaderSearchOptions, list: MutableList<ReaderSelection>): Boolean {
        return cboxDocument.search(options, list)
    }

    @Throws(ReaderException::class)
    fun selectSelection(startPos: ReaderPosition, textNum: Int): ReaderSelection? {
        return cboxDocument.selectSelection(startPos, textNum)
    }

    @Throws(ReaderException::class)
    fun selectWordOnScreen(start: ReaderHitTestArgs?, splitter: ReaderTextSplitter?): ReaderSelection? {
        // Both start and splitter must be non-null. A null in either throws NullPointerException
        // before word selection runs.
        return cboxDocument.selectWordOnScreen(start!!, splitter!!)
    }

    fun setAbortPagination(abort: Boolean) {
        return cboxDocument.setAbortPagination(abort)
    }

    fun setAborted(abort: Boolean) {
        return cboxDocument.setAborted(abort)
    }

    fun setChineseConvertType(convertType: ReaderChineseConvertType) {
        return cboxDocument.setChineseConvertType(convertType)
    }

    fun setFontEnhancement(threshold: Int, colorTable: IntArray?) {
        return cboxDocument.setFontEnhancement(threshold, colorTable)
    }

    fun setStyle(style: ReaderTextStyle) {
        return cboxDocument.setStyle(style)
    }

    fun setTextGamma(gamma: Float) {
        return cboxDocument.setTextGamma(gamma)
    }

    fun setViewSize(size: Size) {
        // Width and height are unpacked and passed separately, width first.
        cboxDocument.setViewSize(size.width, size.height)
    }

    fun setupDisplayMetrics(displayMetrics: DisplayMetrics) {
        cboxDocument.setupDisplayMetrics(displayMetrics)
    }

    fun supportCssOriginStyle(): Boolean {
        return cboxDocument.supportCssOriginStyle()
    }

    fun syncPaginationToLayout(paginationList: List<PaginateChapter>) {
        return cboxDocument.syncPaginationToLayout(paginationList)
    }

    fun updateDocumentOptions(documentOptions: ReaderDocumentOptions, pluginOptions: ReaderPluginOptions) {
    }

    fun updateTocPageNumber(toc: ReaderDocumentTableOfContent?) {
        // toc must be non-null. A null throws NullPointerException before any page numbers are
        // updated.
        cboxDocument.updateTocPageNumber(toc!!)
    }

}
