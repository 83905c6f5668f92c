/*
 * Wraps a CBoxDocument for EPUB reading: almost every public method hands its call straight to
 * that document, and the wrapper adds DRM handling, a page cap on PDF export and debug logging of
 * DRM state. Call activateDeviceDRM before openDocument, because openDocument reads the stored
 * device id and certificate when it builds the OpenOptions and when it sets up Onyx decryption.
 * openDocument first asks handleDrm whether the file may be opened at all, and only then calls the
 * native open; both steps report their result as Long codes. closeDocument clears the stored
 * credentials, while destroy releases the underlying document.
 */
package com.vallezo.android.sdk.reader.plugins.epub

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
import com.vallezo.engine.sdk.NeoEpubNative
import com.vallezo.engine.sdk.OpenOptions
import java.io.File
import kotlin.math.min

/**
 * Wraps a [CBoxDocument] object and adds DRM support for EPUB documents.
 */
class NeoEpubReaderWrapper @JvmOverloads constructor(private val document: CBoxDocument = CBoxDocument(NeoEpubNative())) {

    /**
     * Holds the certificate from activateDeviceDRM until closeDocument sets it back to null;
     * openDocument passes it to OnyxDecrypt and copies it into OpenOptions.
     */
    private var drmCertificate: String? = null
    /**
     * Holds the device id from activateDeviceDRM under the same lifecycle as drmCertificate.
     */
    private var deviceId: String? = null
    /**
     * Upper bound that convertToPDF applies to ConvertArgs.savePDFPageCount.
     */
    private val maxPdfPageCount = 50

    /**
     * Appends the device id and certificate, framed by start and end markers, only when
     * Debug.debug is set; otherwise the builder is left untouched.
     */
    private fun appendDrmInfo(sb: StringBuilder) {
        if (!Debug.debug) {
            return
        }
        sb.append("--- start drm info ---").append("\n")
        sb.append("deviceUUID: ").append(deviceId).append("\n")
        sb.append("decrypt: ").append(drmCertificate).append("\n")
        sb.append("--- end drm info ---").append("\n")
    }

    /**
     * Writes the DRM block to the debug log one line per call; nothing is logged unless
     * Debug.debug is set.
     */
    private fun logDebugInfo() {
        if (!Debug.debug) {
            return
        }
        val drmInfo = drmInfo
        // Every appended line ends with a newline, so the split leaves one empty trailing piece,
        // which dropLastWhile removes; for example, the four appended lines split into five pieces
        // and four are logged.
        val lines = drmInfo.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (line in lines) {
            Debug.d(this.javaClass, line)
        }
    }

    /**
     * Credentials are read once and used at the next openDocument, so calling this after a
     * document is already open only affects later opens.
     */
    fun activateDeviceDRM(factory: ReaderDrmCertificateFactory) {
        deviceId = factory.getDeviceId()
        drmCertificate = factory.getDrmCertificate()
    }

    fun allText(): List<ReaderSelection> {
        return document.allText()
    }

    /**
     * Detect the DRM type of the document and set up decryption if supported.
     * @return 0 if the document can be opened, otherwise an error code.
     */
    private fun handleDrm(path: String, options: OpenOptions): Long {
        // Only ENCRYPT_TYPE_ONYX can go on to decryption; any detected type not tested below falls
        // through to the final return 0 and the open proceeds.
        val encryptType = EpubDRMDetector().detect(path)
        if (encryptType == EpubDRMDetector.ENCRYPT_TYPE_NONE) {
            //no drm detected, open directly
            return 0
        } else if (encryptType == EpubDRMDetector.ENCRYPT_TYPE_ABODE) {
            // Returned before any native open, so openDocument passes 8 straight back to its
            // caller.
            return 8
        }
        if (encryptType == EpubDRMDetector.ENCRYPT_TYPE_ONYX) {
            // Built from whatever deviceId and drmCertificate hold now; both are null if
            // activateDeviceDRM was never called.
            val decrypt = OnyxDecrypt(deviceId, drmCertificate)
            //setup drm decryption
            if (decrypt.setup(path)) {
                // The decryptor is registered on the options only after setup succeeds, so the
                // native open gets it as its DRM callback; a failed setup returns 7 and registers
                // nothing.
                options.setDrmCallback(decrypt)
                return 0
            }
            return 7
        } else if (encryptType == EpubDRMDetector.ENCRYPT_TYPE_OTHER) {
            //unsupported drm
            return 7
        }
        return 0
    }

    /**
     * Rebuilt from the current fields on every read, so it reflects later activateDeviceDRM or
     * closeDocument calls; outside debug mode the builder stays empty.
     */
    val drmInfo: String
        get() {
            val sb = StringBuilder()
            appendDrmInfo(sb)
            return sb.toString()
        }

    fun clearPaginationCache() {
        document.clearPaginationCache()
    }

    /**
     * Clears the DRM credentials after closing, so reopening an Onyx-protected file needs another
     * activateDeviceDRM call; destroy is a separate step.
     */
    fun closeDocument() {
        document.close()
        drmCertificate = null
        deviceId = null
    }

    fun closePagination() {
        // Does the same as setAbortPagination(true).
        document.setAbortPagination(true)
    }

    fun convertToPDF(args: ConvertArgs, callback: ReaderDocumentConverter.Callback?): Int {
        // Changes the caller's args in place; for example, a request for 120 pages becomes 50,
        // while a request for 10 stays 10.
        args.savePDFPageCount = min(maxPdfPageCount, args.savePDFPageCount)
        return ReaderDocumentConverter.convertToPDF(document.neoBaseNative, args, callback)
    }

    fun destroy() {
        document.destroy()
    }

    /**
     * Each draw also writes the DRM block to the debug log when Debug.debug is on.
     */
    fun draw(bitmap: Bitmap) {
        document.draw(bitmap)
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

    fun getFontFamilyList(): List<ReaderTextStyle.FontSpec> {
        val fontSpecList: MutableList<ReaderTextStyle.FontSpec> = ArrayList()
        // A null list from the document gives an empty result rather than null; otherwise each
        // core spec is converted in order.
        val coreFontSpecList = document.fontFamilyList
        if (coreFontSpecList != null) {
            for (spec in coreFontSpecList) {
                fontSpecList.add(CBoxUtils.convert(spec))
            }
        }
        return fontSpecList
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
        // Goes through the document's getPositionByPageNumber, which is the reverse of
        // getPageNumberOfPosition.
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
        return document.secureLogInfo
    }

    @Throws(ReaderException::class)
    fun getSentence(startPosition: ReaderPosition, options: ReaderSentenceOptions): ReaderSentence? {
        return document.getSentence(startPosition, options)
    }

    @Throws(ReaderException::class)
    fun getSentences(startPosition: ReaderPosition, endPosition: ReaderPosition, options: ReaderSentenceOptions): List<ReaderSentence> {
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

    /**
     * Declared to throw any Exception, so callers cannot narrow the catch to ReaderException.
     */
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

    fun openDocument(path: String, documentOptions: ReaderDocumentOptions): Long {
        // handleDrm must run before the credentials and password are set, because it may return
        // early with 7 or 8 before document.open is called, and on the Onyx path it installs the
        // decrypt callback on this same options object.
        val options = OpenOptions(path)
        val drmResult = handleDrm(path, options)
        if (drmResult != 0L) {
            return drmResult
        }
        //setup onyx drm extract info
        options.deviceId = deviceId
        options.certificate = drmCertificate
        //setup password
        options.password = documentOptions.documentPassword

        // Maps the native error to wrapper codes: OK gives 0, ZIP_NOT_RECOGNISED gives 3,
        // PASSWORD_INVALID gives 4 and any other error gives 1; with the DRM codes 7 and 8 this
        // gives callers one numeric space.
        return when (document.open(options).err) {
            HandleErrorCode.OK -> {
                0
            }
            HandleErrorCode.ZIP_NOT_RECOGNISED -> {
                3
            }
            HandleErrorCode.PASSWORD_INVALID -> {
                4
            }
            else -> {
                1
            }
        }
    }

    fun paginationNext(info: PaginationChapterInfo): PaginationChapterInfo? {
        return document.paginationNext(info)
    }

    @Throws(ReaderException::class)
    fun positionByPositionInt(positionInt: Int): ReaderPosition {
        // Turns a numeric position into a ReaderPosition; the document may throw ReaderException.
        return document.positionByPositionInt(positionInt)
    }

    fun positionByPositionString(position: String): ReaderPosition {
        // Goes through the document's getPositionFromString, so the string must be in the format
        // that document produces.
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
        // toc must be non-null; the !! throws NullPointerException otherwise.
        return document.readTableOfContent(toc!!)
    }

    fun saveLogFiles(dirPath: String): MutableList<String>? {
        // The returned list comes from the document and gets one more entry here, the path of the
        // DRM state file.
        val list = document.saveLogFiles(dirPath)
        //append drm state
        val drmInfo = drmInfo
        // The current time in 24-hour format goes into the file name, so separate saves at
        // different times write separate files.
        val time = DateTimeUtil.getCurrentTime24Format()
        val classPath = NeoEpubReaderWrapper::class.java.name
        // The name joins the fully qualified class name, an underscore, the time and a .txt
        // suffix.
        val fileName = "$classPath" + "_" + time + ".txt"
        val filePath = File(dirPath, fileName)
        // The file content is drmInfo, so it holds DRM details only when Debug.debug is on.
        FileUtils.saveContentToFile(drmInfo, filePath)
        // The absolute path is stored so that callers can find the file without knowing dirPath.
        list.add(filePath.getAbsolutePath())
        return list
    }

    fun search(options: ReaderSearchOptions, list: MutableList<ReaderSelection>): Boolean {
        return document.search(options, list)
    }

    @Throws(ReaderException::class)
    fun selectSelection(startPos: ReaderPosition, textNum: Int): ReaderSelection? {
        return document.selectSelection(startPos, textNum)
    }

    @Throws(ReaderException::class)
    fun selectTextOnScreen(startArgs: ReaderHitTestArgs?, endArgs: ReaderHitTestArgs?): ReaderSelection? {
        // Both hit-test arguments must be non-null; the !! throws NullPointerException otherwise.
        return document.selectTextOnScreen(startArgs!!, endArgs!!)
    }

    @Throws(ReaderException::class)
    fun selectTextOnScreen(startPos: ReaderPosition, endPos: ReaderPosition): ReaderSelection? {
        return document.selectTextOnScreen(startPos, endPos)
    }

    fun selectTextOnScreen(args: ReaderSelectTextArgs?): ReaderSelection? {
        // args must be non-null; the !! throws NullPointerException otherwise.
        return document.selectTextOnScreen(args!!)
    }

    @Throws(ReaderException::class)
    fun selectWordOnScreen(start: ReaderHitTestArgs?, splitter: ReaderTextSplitter?): ReaderSelection? {
        // Both the start hit-test and the splitter must be non-null; the !! throws
        // NullPointerException otherwise.
        return document.selectWordOnScreen(start!!, splitter!!)
    }

    fun setAbortPagination(abort: Boolean) {
        document.setAbortPagination(abort)
    }

    fun setAborted(abort: Boolean) {
        // Sets the document's general abort flag, which is a separate flag from the pagination
        // abort flag set by setAbortPagination.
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
        // Passes the Size fields to the document as separate width and height values.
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

    fun updateDocumentOptions(documentOptions: ReaderDocumentOptions, pluginOptions: ReaderPluginOptions) {}

    fun updateTocPageNumber(toc: ReaderDocumentTableOfContent?) {
        // toc must be non-null; the !! throws NullPointerException otherwise.
        document.updateTocPageNumber(toc!!)
    }
}
