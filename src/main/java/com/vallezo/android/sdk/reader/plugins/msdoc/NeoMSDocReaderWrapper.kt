/*
 * Wraps a CBoxDocument so that Word documents can be read, paged, searched and drawn. Opening a
 * file first computes its MD5 and converts the file through POIFactory into a cache file named
 * after that hash; the native document then opens that converted copy, not the source file. Cache
 * metadata keyed by the same hash records the format version, password and last use, so a later
 * open can skip the conversion. Nearly every other public method hands its call directly to the
 * shared CBoxDocument, so openDocument has to succeed before paging, selection or drawing calls
 * can work.
 */
package com.vallezo.android.sdk.reader.plugins.msdoc

import android.graphics.Bitmap
import android.graphics.RectF
import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.extension.safelyEquals
import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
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
import com.vallezo.engine.sdk.NeoMSDocNative
import com.vallezo.engine.sdk.OpenOptions
import com.vallezo.poi.POIFactory
import java.io.File
import org.apache.logging.NeoLogger
import org.apache.poi.EncryptedDocumentException
import org.apache.poi.openxml4j.exceptions.InvalidFormatException

/**
 * The default argument builds a CBoxDocument over a new NeoMSDocNative with the metrics from
 * CBoxUtils.getMSDocDisplayMetrics(). A different CBoxDocument can be passed in, and every
 * delegated call then goes to that instance.
 */
class NeoMSDocReaderWrapper(cboxDocument: CBoxDocument = CBoxDocument(NeoMSDocNative(), CBoxUtils.getMSDocDisplayMetrics())) {

    companion object {
        /**
         * The companion is created when this class is first loaded, so POIFactory is set up once
         * per process, before any instance can call openWord. The size limit is 50 * 1024 * 1024 =
         * 52,428,800.
         */
        init {
            POIFactory.init(ResManager.getAppContext())
            POIFactory.setEnableFixedPageSize(false)
            POIFactory.setLimitXWPFDocumentSize(50 * 1024 * 1024)
        }
        /**
         * These values match the numbers returned by openDocument and prepareCache, but those
         * methods return literal numbers rather than reading these fields.
         */
        var NO_ERROR: Long = 0
        var ERROR_FILE_INVALID: Long = 1
        var ERROR_PASSWORD_INVALID: Long = 2
        var ERROR_CONFIG_NOT_EXIST: Long = 3
        var ERROR_CONTENT_NOT_EXIST: Long = 4
        var ERROR_UNKNOWN: Long = 5

    }
    private val document: CBoxDocument = cboxDocument
    /**
     * Set by prepareCache to the cache directory joined with documentMd5. It stays null until
     * then, so deleteCachedFile does nothing before a document has been opened.
     */
    private var cachePath: String? = null
    /**
     * Set by openDocument before prepareCache runs. It names both the metadata entry and the cache
     * file, and it is also the key passed to document.open.
     */
    private var documentMd5: String? = null
    /**
     * Cache metadata with a version lower than this forces the converted file to be rebuilt.
     * Raising the number makes every existing cache entry be converted again on its next open.
     */
    private val cacheVersion = 2

    /**
     * The non-null assertion means a null startArgs or endArgs throws NullPointerException here,
     * before the call reaches the document.
     */
    @Throws(ReaderException::class)
    fun selectTextOnScreen(startArgs: ReaderHitTestArgs?, endArgs: ReaderHitTestArgs?): ReaderSelection? {
        return document.selectTextOnScreen(startArgs!!, endArgs!!)
    }

    @Throws(ReaderException::class)
    fun selectTextOnScreen(startPos: ReaderPosition, endPos: ReaderPosition): ReaderSelection? {
        return document.selectTextOnScreen(startPos, endPos)
    }

    /**
     * A null args throws NullPointerException at the non-null assertion.
     */
    fun selectTextOnScreen(args: ReaderSelectTextArgs?): ReaderSelection? {
        return document.selectTextOnScreen(args!!)
    }

    /**
     * The second argument is passed as true. Only the converted file is removed; the metadata
     * entry for documentMd5 is left as it is.
     */
    private fun deleteCachedFile() {
        cachePath?.let { FileUtils.deleteFile(it,  true) }
    }

    fun activateDeviceDRM(factory: ReaderDrmCertificateFactory) {
    }

    fun allText(): List<ReaderSelection> {
        return document.allText()
    }

    /**
     * Returns 0 when the cache file is ready. Otherwise it returns 4 for a password mismatch or
     * EncryptedDocumentException, 1 for any other Exception, and 3 for InvalidFormatException or
     * IllegalArgumentException, which are logged and then fall through to the final return. It
     * reads documentMd5, so openDocument must set that value first.
     */
    private fun prepareCache(filePath: String, documentPassword: String): Long {
        try {
            val cacheManager = CBoxUtils.getDiskCacheManager()
            val metaData = cacheManager.getMetadata(documentMd5)
            val cacheFilePath = File(cacheManager.getCacheDir(), documentMd5).absolutePath
            // This is assigned before any checks, so cachePath points at the expected file even
            // when the method later fails.
            cachePath = cacheFilePath
            // Example: metadata saved with version 2 by an earlier open meets cacheVersion 2, so
            // the existing conversion is reused. A version of 0 or 1 goes to the rebuild branch.
            if (metaData.version >= cacheVersion) {
                // The reused file was converted with the stored password, so a different password
                // is refused instead of opening the earlier conversion.
                if (!documentPassword.safelyEquals(metaData.password)) {
                    LogUtils.file("docToHtml password invalid")
                    return 4L
                }
                // Only the last-use time changes here, which marks the entry as recently used.
                metaData.modifyTime = System.currentTimeMillis()
                cacheManager.writeMetadata(documentMd5, metaData)
            } else {
                // The stale file is removed before openWord receives cachePath, so no output from
                // the old version is left behind.
                FileUtils.deleteFile(cacheFilePath, true)
                // Converts, writes and closes in that order. The metadata below is written only
                // after the write succeeds, so a failed conversion never records the current
                // version.
                val workbook = POIFactory.openWord(filePath, documentPassword, cachePath)
                workbook.convertWord()
                workbook.write(cachePath)
                workbook.close()
                metaData.version = cacheVersion
                metaData.password = documentPassword
                metaData.modifyTime = System.currentTimeMillis()
                cacheManager.writeMetadata(documentMd5, metaData)
            }
            return 0L
        } catch (e: InvalidFormatException) {
            Debug.e(NeoMSDocReaderWrapper::class.java, NeoLogger.getStackTrace(e))
            LogUtils.file(e.stackTraceToString())
        } catch (e: IllegalArgumentException) {
            Debug.e(NeoMSDocReaderWrapper::class.java, NeoLogger.getStackTrace(e))
            LogUtils.file(e.stackTraceToString())
        } catch (e: EncryptedDocumentException) {
            Debug.e(NeoMSDocReaderWrapper::class.java, NeoLogger.getStackTrace(e))
            LogUtils.file(e.stackTraceToString())
            return 4L
        } catch (e: Exception) {
            Debug.e(NeoMSDocReaderWrapper::class.java, NeoLogger.getStackTrace(e))
            LogUtils.file(e.stackTraceToString())
            return 1L
        }
        return 3L
    }
    /**
     * Builds newline-separated lines for logDebugInfo and saveLogFiles. Only the book path is
     * included at present.
     */
    private fun describeBook(): String {
        var log = ""
        log += "path = " + document.bookPath + "\n"
        return log
    }

    /**
     * Example of the split below: "path = X\n" becomes ["path = X", ""], and dropLastWhile removes
     * the trailing empty string, so one line is logged.
     */
    fun clearPaginationCache() {
        document.clearPaginationCache()
    }

    fun closeDocument() {
        document.close()
    }

    /**
     * Same as setAbortPagination(true). Calling setAbortPagination(false) clears the flag again.
     */
    fun closePagination() {
        document.setAbortPagination(true)
    }

    /**
     * Passes the native handle from the document straight to ReaderDocumentConverter, so the
     * conversion uses the opened content rather than calling through CBoxDocument.
     */
    fun convertToPDF(args: ConvertArgs, callback: ReaderDocumentConverter.Callback?): Int {
        return ReaderDocumentConverter.convertToPDF(document.neoBaseNative, args, callback)
    }

    /**
     * Returns at once unless Debug.debug is set, so release builds skip building the string.
     */
    private fun logDebugInfo() {
        if (!Debug.debug) return
        val describe = describeBook()
        val strings = describe.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (s in strings) {
            Debug.d(NeoMSDocReaderWrapper::class.java, s)
        }
    }

    fun destroy() {
        document.destroy()
    }

    /**
     * Every draw is followed by a debug dump of describeBook when debugging is enabled.
     */
    fun draw(bitmap: Bitmap) {
        document.draw(bitmap)
        logDebugInfo()
    }

    fun firstText(): ReaderSelection? {
        return document.firstText()
    }

    fun getAllPieceOfText(): List<List<CBoxDataOnScreen.PieceOfText>> {
        return document.getAllPieceOfText()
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
        return document.getChapterIdList()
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
        return document.getCompletePaginationChapter()
    }

    fun getDocumentSize(): Int {
        return document.getBookSize()
    }

    /**
     * If the document returns null, the elvis return gives back the empty list. Otherwise each
     * native font spec is converted through CBoxUtils.convert.
     */
    fun getFontFamilyList(): List<ReaderTextStyle.FontSpec> {
        val fontlist = ArrayList<ReaderTextStyle.FontSpec>()
        for (fontSpec in document.getFontFamilyList() ?: return fontlist) {
            fontlist.add(CBoxUtils.convert(fontSpec))
        }
        return fontlist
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
        return document.getLastSentence()
    }

    fun getLinkTargetSelection(link: ReaderSelection): ReaderSelection? {
        return document.getLinkTargetSelection(link)
    }

    fun getOriginCssStyle(): ReaderTextStyle {
        return document.getOriginCssStyle()
    }

    fun getPageImages(): List<ReaderImage> {
        return document.getPageImages()
    }

    fun getPageLinks(): List<ReaderSelection> {
        return document.getPageLinks()
    }

    fun getPageNumberInCurrentChapter(): Int {
        return document.getPageNumberInCurrentChapter()
    }

    fun getPageNumberOfPosition(position: ReaderPosition): Int {
        return document.getPageNumberOfPosition(position)
    }

    fun getPageOriginSize(): RectF {
        return document.getPageOriginSize()
    }

    fun getPageParagraphList(): List<String> {
        return document.getPageParagraphList()
    }

    fun getPageRangeList(readerPosition: ReaderPosition, strategy: LoadStrategy): PageResultList<PageRange> {
        return document.getPageRangeList(readerPosition, strategy)
    }

    @Throws(PageException::class)
    fun getPaginationChapter(uniqueKey: String): PaginateChapter {
        return document.getPaginationChapter(uniqueKey)
    }

    fun getPaginationProgress(): Float {
        return document.getPaginationProgress()
    }

    /**
     * The wrapper's name differs from the method it calls, getPositionByPageNumber; the argument
     * is passed through unchanged.
     */
    fun getPositionOfPageNumber(page: Int): ReaderPosition {
        return document.getPositionByPageNumber(page)
    }

    fun getPrevChapterPosition(readerPosition: ReaderPosition): ReaderPosition {
        return document.getPrevChapterPosition(readerPosition)
    }

    fun getReaderPageProgressDirection(): ReaderPageProgressionDirection {
        return document.getReaderPageProgressDirection()
    }

    fun getScreenEndPage(): Int {
        return document.getScreenEndPage()
    }

    fun getScreenEndPosition(): ReaderPosition {
        return document.getScreenEndPosition()
    }

    fun getScreenStartPage(): Int {
        return document.getScreenStartPage()
    }

    fun getScreenStartPosition(): ReaderPosition {
        return document.getScreenStartPosition()
    }

    fun getScreenText(): String? {
        return document.getScreenText()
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
        return document.getReaderTextStyle()
    }

    fun getText(startPosition: ReaderPosition, endPosition: ReaderPosition): String? {
        return document.getText(startPosition, endPosition)
    }

    fun getTotalPage(): Int {
        return document.getTotalPage()
    }

    fun getTotalPageCountInCurrentChapter(): Int {
        return document.getTotalPageCountInCurrentChapter()
    }

    fun getTotalReadingProgress(): Float {
        return document.getTotalReadingProgress()
    }

    @Throws(PageException::class)
    fun getUniqueKey(position: ReaderPosition): String? {
        return document.getUniqueKey(position)
    }

    fun getUniqueKeyList(): List<String> {
        return document.getUniqueKeyList()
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
        return document.isAbortPagination()
    }

    fun isAllPaginationComplete(): Boolean {
        return document.isAllPaginationComplete()
    }

    fun isCurrentChapterPaginationComplete(): Boolean {
        return document.isCurrentChapterPaginationComplete()
    }

    fun isFirstPage(): Boolean {
        return document.isFirstPage()
    }

    fun isImagePage(position: ReaderPosition, column: Int): Boolean {
        return document.isImagePage(position, column)
    }

    fun isLastPage(): Boolean {
        return document.isLastPage()
    }

    fun isNeedClearPaginationCache(): Boolean {
        return document.isNeedClearPaginationCache()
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

    /**
     * Call this before the other methods. It returns 0 on success, the nonzero code from
     * prepareCache if the cache step fails, 2 when the native open reports missing config or
     * content, and 1 for any other native error.
     */
    fun openDocument(path: String, documentOptions: ReaderDocumentOptions): Long {
        // The hash is taken from the source file path, so the same file always maps to the same
        // cache entry and metadata.
        documentMd5 = FileUtils.computeMD5(path)
        val result = prepareCache(path, documentOptions.documentPassword)
        // The native open is skipped unless the cache is ready, because OpenOptions is built from
        // cachePath.
        if (result != 0L) {
            return result
        }
        // The !! is safe to reach only because documentMd5 was assigned above. The native document
        // opens the converted cache file, not the original path.
        when (document.open(OpenOptions(cachePath), documentMd5!!).err) {
            HandleErrorCode.OK -> return 0L
            // A converted file missing its config or content is deleted here, and the call returns
            // 2.
            HandleErrorCode.MSDOC_CONFIG_NOT_EXIST, HandleErrorCode.MSDOC_CONTENT_NOT_EXIST -> {
                deleteCachedFile()
                return 2L
            }
            else -> {}
        }
        return 1L
    }

    fun paginationNext(info: PaginationChapterInfo): PaginationChapterInfo? {
        return document.paginationNext(info)
    }

    @Throws(ReaderException::class)
    fun positionByPositionInt(positionInt: Int): ReaderPosition {
        return document.positionByPositionInt(positionInt)
    }

    /**
     * Passes the string to getPositionFromString unchanged; the wrapper adds no parsing of its
     * own.
     */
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

    /**
     * A null toc throws NullPointerException at the non-null assertion.
     */
    fun readTableOfContent(toc: ReaderDocumentTableOfContent?): Boolean {
        return document.readTableOfContent(toc!!)
    }

    /**
     * Adds one extra file to the list from document.saveLogFiles. Its name is this class's fully
     * qualified name, an underscore, the current 24-hour time and ".txt", and it is written into
     * dirPath.
     */
    fun saveLogFiles(dirPath: String): List<String>? {
        val logFileList = document.saveLogFiles(dirPath)
        // save document debug info
        val info = describeBook()
        val dateString = DateTimeUtil.getCurrentTime24Format()
        val documentLogFileName = javaClass.name + "_" + dateString + ".txt"
        val documentLogFile = File(dirPath, documentLogFileName)
        FileUtils.saveContentToFile(info, documentLogFile)
        // The path of the new file is appended to the list the document returned, and that same
        // list is handed back.
        logFileList.add(documentLogFile.absolutePath)
        return logFileList
    }

    fun search(options: ReaderSearchOptions, list: MutableList<ReaderSelection>): Boolean {
        return document.search(options, list)
    }

    @Throws(ReaderException::class)
    fun selectSelection(startPos: ReaderPosition, textNum: Int): ReaderSelection? {
        return document.selectSelection(startPos, textNum)
    }

    /**
     * Both arguments are asserted non-null, so a null start or splitter throws
     * NullPointerException.
     */
    @Throws(ReaderException::class)
    fun selectWordOnScreen(start: ReaderHitTestArgs?, splitter: ReaderTextSplitter?): ReaderSelection? {
        return document.selectWordOnScreen(start!!, splitter!!)
    }

    fun setAbortPagination(abort: Boolean) {
        document.setAbortPagination(abort)
    }

    fun setAborted(abort: Boolean) {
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

    /**
     * Unpacks Size into separate width and height values, because the document takes two integers.
     */
    fun setViewSize(size: Size) {
        document.setViewSize(size.getWidth(), size.getHeight())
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

    /**
     * A null toc throws NullPointerException before the page numbers are updated.
     */
    fun updateTocPageNumber(toc: ReaderDocumentTableOfContent?) {
        document.updateTocPageNumber(toc!!)
    }
}
