package com.vallezo.android.sdk.reader.plugins.chm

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
import com.vallezo.engine.sdk.NeoChmNative
import com.vallezo.engine.sdk.OpenOptions
import java.io.File

/**
 * Thin facade over a CBoxDocument. Every call is passed straight to it, and by default it wraps a
 * new NeoChmNative engine.
 */
class NeoChmReaderWrapper(val cboxDocument: CBoxDocument = CBoxDocument(NeoChmNative())) {
    @Throws(ReaderException::class)
    fun selectTextOnScreen(startArgs: ReaderHitTestArgs?, endArgs: ReaderHitTestArgs?): ReaderSelection? {
        // Both hit-test args must be non-null. The !! throws NullPointerException before the
        // document is reached.
        return cboxDocument.selectTextOnScreen(startArgs!!, endArgs!!)
    }

    @Throws(ReaderException::class)
    fun selectTextOnScreen(startPos: ReaderPosition, endPos: ReaderPosition): ReaderSelection? {
        return cboxDocument.selectTextOnScreen(startPos, endPos)
    }

    fun selectTextOnScreen(args: ReaderSelectTextArgs?): ReaderSelection? {
        // A null args value throws NullPointerException here rather than inside the document.
        return cboxDocument.selectTextOnScreen(args!!)
    }

    fun debugInfo () :String{
        // The debug text currently holds only the book path, followed by a newline.
        var s = "path = ${cboxDocument.bookPath}\n"
        return s
    }

    fun logDebugInfo() {
        // log
        if (Debug.debug) {
            // debugInfo ends with a newline, so the split leaves a trailing empty string. For
            // example, "path = a.chm\n" splits to ["path = a.chm", ""]. Dropping it keeps empty
            // lines out of the log.
            val list = debugInfo().split("\n").dropLastWhile { it.isEmpty() }.toTypedArray()
            for (l in list) {
                Debug.d(NeoChmReaderWrapper::class.java, l)
            }
        }
    }

    fun activateDeviceDRM(factory: ReaderDrmCertificateFactory) {}
    fun allText(): List<ReaderSelection> {
       return cboxDocument.allText
    }

    /**
     * Drops cached pagination, and isNeedClearPaginationCache reports when this is needed.
     */
    fun clearPaginationCache() {
        cboxDocument.clearPaginationCache()
    }
    fun closeDocument() {
        cboxDocument.close()
    }

    fun closePagination() {
        // Only raises the abort flag, the same as setAbortPagination(true). Cached pagination and
        // the open document are left as they are.
        cboxDocument.setAbortPagination(true)
    }

    fun convertToPDF(args: ConvertArgs, callback: ReaderDocumentConverter.Callback?): Int {
        return ReaderDocumentConverter.convertToPDF(cboxDocument.neoBaseNative, args, callback)
    }

    fun destroy() {
        cboxDocument.destroy()

    }

    fun draw(bitmap: Bitmap) {
        cboxDocument.draw(bitmap)
        // Logging runs after drawing and prints only when Debug.debug is on.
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
        // toInt keeps only the low 32 bits of bookSize. Sizes above Int.MAX_VALUE do not keep
        // their value.
        return cboxDocument.bookSize.toInt()
    }

    fun getFontFamilyList(): List<ReaderTextStyle.FontSpec> {
        // A null font list from the document yields an empty list, not null.
        val list = cboxDocument.fontFamilyList
        val stack = ArrayList<ReaderTextStyle.FontSpec>()
        if (list != null) for (fontSpec in list) {
            // Each engine font spec is converted to the reader API type, and order is kept.
            stack.add(CBoxUtils.convert(fontSpec))
        }
        return stack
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

    fun getOriginCssStyle(): ReaderTextStyle {
        return cboxDocument.originCssStyle
    }

    fun getPageImages(): List<ReaderImage> {
        return cboxDocument.pageImages
    }

    fun getPageLinks() : List<ReaderSelection>{
        return cboxDocument.pageLinks
    }

    fun getPageNumberInCurrentChapter(): Int {
        return cboxDocument.pageNumberInCurrentChapter
    }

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
        // Page numbers map to positions through getPositionByPageNumber. The reverse mapping is
        // getPageNumberOfPosition.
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
        return cboxDocument.screenEndPosition
    }

    fun getScreenStartPage(): Int {
        return cboxDocument.screenStartPage
    }

    fun getScreenStartPosition(): ReaderPosition {
        return cboxDocument.screenStartPosition
    }

    fun getScreenText(): String? {
        return cboxDocument.screenText
    }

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
        return cboxDocument.totalPageCountInCurrentChapter
    }

    fun getTotalReadingProgress(): Float {
        return cboxDocument.totalReadingProgress
    }

    @Throws(PageException::class)
    fun getUniqueKey(position: ReaderPosition): String? {
        return cboxDocument.getUniqueKey(position)
    }

    fun getUniqueKeyList(): List<String> {
        return cboxDocument.uniqueKeyList
    }

    fun getXPathByPosition(position: ReaderPosition):String? {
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

    /**
     * The returned Boolean comes from the document's start hook. It should be paired with
     * onPaginationFinally.
     */
    fun onPaginationStart(): Boolean {
       return cboxDocument.onPaginationStart()
    }

    fun openDocument(path: String, documentOptions: ReaderDocumentOptions): Long {
        val openOptions = OpenOptions(path)
        // Only the path and password are taken from the options. Nothing else in documentOptions
        // reaches the engine here.
        openOptions.password = documentOptions.getDocumentPassword()
        val err = cboxDocument.open(openOptions).err
        // Collapses the engine's error code to 0 for OK and 1 for anything else, so callers cannot
        // tell which failure happened.
        return if (err == HandleErrorCode.OK) 0L else 1L
    }

    fun paginationNext(info: PaginationChapterInfo): PaginationChapterInfo? {
        // Returns the next chapter's pagination info, or null when the document has none.
        return cboxDocument.paginationNext(info)
    }

    @Throws(ReaderException::class)
    fun positionByPositionInt(positionInt: Int): ReaderPosition {
        // Converts an integer position into a ReaderPosition and may throw ReaderException.
        return cboxDocument.positionByPositionInt(positionInt)
    }

    fun positionByPositionString(position: String): ReaderPosition {
        // Parses a position from its string form as produced by the document.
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
        // A null toc throws NullPointerException. The Boolean result comes from the document.
        return cboxDocument.readTableOfContent(toc!!)
    }

    fun saveLogFiles(dirPath: String): List<String>? {
        // The list returned by the document is extended in place with the debug file path. That
        // path is always the last entry.
        val listFile: MutableList<String> = cboxDocument.saveLogFiles(dirPath)
        val debugInfoString = debugInfo()
        // The file name is the full class name, an underscore, the current 24-hour time and
        // ".txt". Two calls within the same time unit target the same file.
        val debugInfoFile = File(dirPath, NeoChmReaderWrapper::class.java.name + "_" + DateTimeUtil.getCurrentTime24Format() + ".txt")
        // Writes the same text that logDebugInfo prints line by line.
        FileUtils.saveContentToFile(debugInfoString, debugInfoFile)
        listFile.add(debugInfoFile.absolutePath)
        return listFile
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
        // Both the hit-test start and the splitter must be non-null, or NullPointerException is
        // thrown.
        return cboxDocument.selectWordOnScreen(start!!, splitter!!)
    }

    fun setAbortPagination(abort: Boolean) {
        cboxDocument.setAbortPagination(abort)
    }

    fun setAborted(abort: Boolean) {
        // This sets the document's general aborted flag, which is a different flag from the
        // pagination abort set by setAbortPagination.
        cboxDocument.aborted = abort
    }

    fun setChineseConvertType(convertType: ReaderChineseConvertType) {
        cboxDocument.setChineseConvertType(convertType)
    }

    fun setFontEnhancement(threshold: Int, colorTable: IntArray?) {
        cboxDocument.setFontEnhancement(threshold, colorTable)
    }

    fun setStyle(style: ReaderTextStyle) {
        cboxDocument.setStyle(style)
    }
    fun setTextGamma(gamma: Float) {
        cboxDocument.setTextGamma(gamma)
    }

    fun setViewSize(size: Size) {
        // Width and height are passed as separate values taken from the Size.
        cboxDocument.setViewSize(size.getWidth(), size.getHeight());
    }

    fun setupDisplayMetrics(displayMetrics: DisplayMetrics) {
        cboxDocument.setupDisplayMetrics(displayMetrics)
    }

    fun supportCssOriginStyle(): Boolean {
        return cboxDocument.supportCssOriginStyle()
    }

    fun syncPaginationToLayout(paginationList: List<PaginateChapter>) {
        // Hands the given pagination list to the document so that layout follows it. The list
        // itself is passed through, not a copy.
        cboxDocument.syncPaginationToLayout(paginationList)
    }

    fun updateDocumentOptions(
        documentOptions: ReaderDocumentOptions,
        pluginOptions: ReaderPluginOptions
    ) {

    }
    fun updateTocPageNumber(toc: ReaderDocumentTableOfContent?) {
        // A null toc throws NullPointerException before any page numbers are updated.
        cboxDocument.updateTocPageNumber(toc!!)
    }

}
