package com.vallezo.android.sdk.neopdf

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import com.vallezo.android.sdk.base.extension.getMatrixByValues
import com.vallezo.android.sdk.base.extension.getMatrixValue
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.safelyGetStr
import com.vallezo.android.sdk.base.extension.subStartString
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.isNotEmpty
import com.vallezo.android.sdk.base.utils.isNullOrEmpty
import com.vallezo.android.sdk.neopdf.lib.JSONUtils
import org.apache.commons.lang3.StringUtils

/**
 * Kotlin wrapper over one native document handle held in documentPtr, with 0 meaning no document.
 * Open, create, save and close also track path, stream and new-document state here, and that state
 * decides how save behaves.
 */
class NeoPdf {

    /**
     * Zero until an open or create call succeeds. Each of those reassigns it, so it becomes 0
     * again when the native call fails.
     */
    private var documentPtr: Long = 0

    /**
     * True only between a successful createNewDocument and the next successful saveAs or
     * closeDocument. While it is true, exportPages refuses and save goes through saveAs.
     */
    private var newDocument = false

    /**
     * Path-based opens set this before the native call, so it holds the path even after a failed
     * open. A successful exportPages or saveAs moves it to the target, and closeDocument clears
     * it.
     */
    var filePath = ""
        private set

    /**
     * Non-null after opening from a stream. While it is set, save and saveAs refuse to run.
     */
    private var fileStream: PdfFileStream? = null

    var openOptions: PdfOpenOptions? = null
        private set

    /**
     * This one shared instance is the default for save, saveAs and exportPages. Changing its
     * fields changes what every later default call writes.
     */
    val saveOptions = PdfSaveOptions()

    var isExported = false

    /**
     * Appends with an empty page id.
     */
    fun appendPage(width: Float, height: Float): Boolean {
        return appendPage("", width, height)
    }

    /**
     * should use [saveAs] to save this document after data changed.
     * """c
     *      createNewDocument()
     *      appendPage()
     *      writeHighlight()
     *      saveAs()
     * """
     *
     */
    fun createNewDocument(): Boolean {
        documentPtr = NeoPdfNative.nativeCreateNewDocument()
        if (documentPtr == 0L) {
            return false
        }
        newDocument = true
        return true
    }

    @JvmOverloads
    fun exportPages(path: String, pages: IntArray, options: PdfSaveOptions = saveOptions): Boolean {
        // A document created in memory has no source file to export pages from.
        if (newDocument) {
            Debug.e(javaClass, "exportPages: new document can't be exported")
            return false
        }

        if (path.isBlank() || isNullOrEmpty(pages)) {
            Debug.e(javaClass, "exportPages: Illegal arguments: $path, $pages")
            return false
        }

        if (!NeoPdfNative.nativeExportPages(documentPtr, path, pages, options)) {
            return false
        }
        // After a successful export, filePath names the exported file, and later save calls log
        // against that path.
        filePath = path
        return true
    }

    fun getHighlightObjId(page: Int, highlightId: String): String? {
        // The native lookup works on a batch, so the single id becomes a one-element array. An
        // empty result maps to null.
        return getHighlightObjId(page, arrayOf(highlightId)).firstOrNull()
    }

    fun getPageId(pageIndex: Int): String {
        return NeoPdfNative.nativeGetPageId(documentPtr, pageIndex).safelyGetStr()
    }

    fun getPageId(pages: IntArray): Array<String>? {
        return NeoPdfNative.nativeGetPageIdArray(documentPtr, pages)
    }

    fun getPageObjId(pageIndex: Int): String {
        val pageObjIds = NeoPdfNative.nativeGetPageObjId(documentPtr, intArrayOf(pageIndex))
        // A null or empty native array is treated the same as an empty id.
        val pageObjId: String? = if (isNotEmpty(pageObjIds)) pageObjIds[0] else null
        if (pageObjId.isNullOrEmpty()) {
            Debug.w(javaClass, "pageObjId is empty, pageIndex = $pageIndex")
            // Callers always receive a non-empty id. The fallback, e.g. "pdf-invalid-7" for page
            // 7, is recognised by isDummyPageObjId and turned back into 7 by
            // getPageIndexByDummyPageObjId.
            return "pdf-invalid-$pageIndex"
        }
        return pageObjId
    }

    fun getPageObjId(pages: IntArray): Array<String>? {
        return NeoPdfNative.nativeGetPageObjId(documentPtr, pages)
    }

    /**
     * get the media trees of the page
     *
     * @param page Index of the page.
     * @param list An array of media trees, it will be filled in this function.
     * @return If the function succeeds, it returns `true`.
     */
    fun getPageRichMedias(page: Int, list: MutableList<PdfRichMediaObject>): Boolean {
        // With no ignored obj ids, every rich media on the page is collected.
        return getPageRichMedias(page, list, emptyArray())
    }

    /**
     * Get the media trees of the page, skip the specified rich media.
     *
     * @param page Index of the page.
     * @param list An array of media trees, it will be filled in this function.
     * @param ignoreObjIdList whose objIds will be skipped
     * @return If the function succeeds, it returns `true`.
     */
    fun getPageRichMedias(page: Int, list: MutableList<PdfRichMediaObject>, ignoreObjIdList: Array<String>): Boolean {
        return NeoPdfNative.nativeGetPageRichMedias(documentPtr, page, list, ignoreObjIdList)
    }

    fun getPageText(page: Int): String {
        // Artifacts are included by default.
        return getPageText(page, true)
    }

    fun getPageText(page: Int, includeArtifacts: Boolean): String {
        return NeoPdfNative.nativeGetPageText(documentPtr, page, includeArtifacts)
    }

    fun getShapeObjId(page: Int, shapeId: String): String? {
        return getShapeObjId(page, arrayOf(shapeId)).firstOrNull()
    }

    /**
     * Import a page from arbitrary PDF document to current document.
     *
     * @param srcPath Path of the source PDF document to import pages from.
     * @param srcPageIndex Specify the page index to import, first page is 0, last page is n - 1, n is page number of source
     * document.
     * @param objNumberMap Mapping data of source document. *Note: it should be an output parameter returned from
     * previous call if you want to import source document more than one time*
     * @param dstPageIndex Specify where to insert imported pages for current document: first page: 0, last page: n - 1
     * @return Return the mapping data for source document, or null if the import failed.
     */
    @Deprecated("")
    fun importPage(srcPath: String, srcPageIndex: Int, objNumberMap: IntArray, dstPageIndex: Int): IntArray? {
        // The caller's map is wrapped into a context, and only the resulting map is returned. The
        // result is null when the import fails.
        return importPages(PdfImportContext(objNumberMap), srcPath, intArrayOf(srcPageIndex), dstPageIndex)?.objNumberMapData
    }

    /**
     * Import pages from arbitrary PDF document to current document.
     *
     * @param srcPath Path of the source PDF document to import pages from.
     * @param srcPages Specify the page index to import, first page is 0, last page is n - 1, n is page number of
     * source document.
     * @param objNumberMap Mapping data of source document. *Note: it should be an output parameter returned from
     * previous call if you want to import source document more than one time*
     * @param dstPageIndex Specify where to insert imported pages for current document: first page: 0, last page: n - 1
     * @return Return the mapping data for source document, or null if the arguments are illegal or the import failed.
     */
    @Deprecated("")
    fun importPages(srcPath: String, srcPages: IntArray, objNumberMap: IntArray, dstPageIndex: Int): IntArray? {
        // Checked before the native call, so a blank path or an empty page list leaves the
        // document unchanged.
        if (srcPath.isBlank() || isNullOrEmpty(srcPages)) {
            Debug.e(javaClass, "exportPages: Illegal arguments: $srcPath, $srcPages")
            return null
        }
        // The source is opened with default options, so no password reaches it through this
        // overload.
        return NeoPdfNative.nativeImportPages(documentPtr, srcPath, PdfOpenOptions(), srcPages, objNumberMap, dstPageIndex)
    }

    fun openDocument(path: String): Long {
        return openDocument(path, PdfOpenOptions())
    }

    fun openDocument(path: String, options: PdfOpenOptions? = PdfOpenOptions()): Long {
        this.filePath = path
        val result = PdfOpenResult()
        if (openDocument(path, options, result)) {
            // Here 0 means success, the opposite of the Boolean overload.
            return 0
        }
        val openCode = result.openCode
        // A failed open that reports code 0 becomes -1, so a failure never returns 0. Other codes
        // pass through unchanged, e.g. code 3 returns 3.
        return if (openCode == 0) -1 else openCode.toLong()
    }

    /**
     * Render a PDF page into bitmap.
     *
     * @param page Index of the page to be rendered.
     * @param x Horizontal offset of the page area to be rendered in bitmap.
     * @param y Vertical offset of the page area to be rendered in bitmap.
     * @param width Render width of the bitmap.
     * @param height Render height of the bitmap.
     * @param rotation Rotation clockwise, values: 0, 90, 180, 270.
     * @param bitmap Bitmap to be rendered with page.
     * @return If the function succeeds, it returns `true`.
     */
    fun renderPage(page: Int, x: Int, y: Int, width: Int, height: Int, rotation: Int, bitmap: Bitmap): Boolean {
        // Flags are fixed at 0. Use the overload that takes flags for other render modes.
        return NeoPdfNative.nativeRenderPage(documentPtr, page, x, y, width, height, rotation, 0, bitmap);
    }

    @JvmOverloads
    fun save(options: PdfSaveOptions? = saveOptions): Boolean {
        // Checked first: a stream-backed document can't be written in place or to a new path.
        if (fileStream != null) {
            Debug.e(javaClass, "save is not supported by PdfFileStream!")
            return false
        }

        // there's no document loaded from file.
        if (newDocument) {
            // A created document has no file yet, so save needs the path given to
            // createNewDocument(path). After createNewDocument() with no path, only saveAs can
            // write it.
            if (StringUtils.isBlank(filePath)) {
                Debug.e(javaClass, "new document can't be saved without a path!")
                return false
            }
            // A successful saveAs clears newDocument, so the next save writes in place.
            return saveAs(filePath, options)
        }

        // Writes back through the native handle. Here filePath only feeds the log.
        val result = NeoPdfNative.nativeSaveDocument(documentPtr, options)
        logSaveResult(result, filePath)
        return result
    }

    /**
     * used to save a new document or copy as a new file.
     */
    @JvmOverloads
    fun saveAs(path: String, options: PdfSaveOptions? = saveOptions): Boolean {
        // An empty document is still written; the warning only goes to the log.
        if (pageCount() <= 0) {
            Debug.w("save doc with empty pages!")
        }

        if (fileStream != null) {
            Debug.e(javaClass, "saveAs is not supported by PdfFileStream!")
            return false
        }

        val result = NeoPdfNative.nativeSaveDocumentAs(documentPtr, path, options)
        logSaveResult(result, path)
        if (!result) {
            return false
        }

        // Once the document is written to disk it is no longer new. exportPages is then allowed,
        // and save no longer needs a path.
        if (newDocument) {
            newDocument = false
        }
        filePath = path
        return true
    }

    fun setBackground(page: Int, imageId: String, resourceId: String, bitmap: Bitmap): Boolean {
        // Passes an empty extra attribute.
        return NeoPdfNative.nativeSetBackground(documentPtr, page, imageId, resourceId, bitmap, "")
    }

    @JvmOverloads
    fun updateShape(page: Int, shape: PdfShapeInfo, updateOptions: PdfShapeUpdateOptions = PdfShapeUpdateOptions()): Boolean {
        return NeoPdfNative.nativeUpdateShape(documentPtr, page, shape, updateOptions)
    }

    fun writeShape(page: Int, shape: PdfShapeInfo): Boolean {
        return NeoPdfNative.nativeWriteShape(documentPtr, page, shape)
    }

    fun appendPage(pageId: String, width: Float, height: Float): Boolean {
        // Inserting at the current page count appends after the last page. E.g. with 5 pages, the
        // new page gets index 5.
        return insertPage(pageCount(), pageId, width, height)
    }

    fun openDocument(path: String, password: String = ""): Long {
        this.filePath = path
        // The password goes into DRM options; an empty password still builds password options.
        val options = PdfOpenOptions().apply {
            drmOptions = PdfDrmOptions.passwordBuilder().apply {
                this.password = password
            }.build()
        }
        // The inner call returns 0 only on success. Every failure collapses to -1 here, so the
        // specific open code is lost.
        if (openDocument(path, options) != 0L) {
            return -1
        }
        return 0
    }

    fun renderPage(page: Int, x: Int, y: Int, width: Int, height: Int, rotation: Int, flags: Int, bitmap: Bitmap): Boolean {
        return NeoPdfNative.nativeRenderPage(documentPtr, page, x, y, width, height, rotation, flags, bitmap)
    }

    fun setBackground(page: Int, imageId: String, resourceId: String, bitmap: Bitmap, extraAttr: String): Boolean {
        return NeoPdfNative.nativeSetBackground(documentPtr, page, imageId, resourceId, bitmap, extraAttr)
    }

    fun writeShape(page: Int, shapeData: PdfShapeData): Boolean {
        return NeoPdfNative.nativeWriteShapeByData(documentPtr, page, shapeData)
    }

    /**
     * should use [save] to save this document after data changed.
     * """c
     *      createNewDocument()
     *      appendPage()
     *      writeHighlight()
     *      save()
     * """
     *
     * @param path the path the document will be saved to by [save].
     *
     */
    fun createNewDocument(path: String): Boolean {
        // Checked before allocating a native document, so a blank path leaves the current handle
        // untouched.
        if (path.isBlank()) {
            Debug.e(javaClass, "createNewDocument: empty file path!")
            return false
        }
        this.documentPtr = NeoPdfNative.nativeCreateNewDocument()
        if (documentPtr == 0L) {
            return false
        }
        newDocument = true
        // Remembered so that save can later write to it without a path argument.
        filePath = path
        return true
    }

    fun importPage(context: PdfImportContext, srcPath: String, srcPageIndex: Int, dstPageIndex: Int): PdfImportContext? {
        // Per the mapping contract on importPages, pass the returned context into the next import
        // from the same source.
        return importPages(context, srcPath, intArrayOf(srcPageIndex), dstPageIndex)
    }

    fun getHighlightObjId(page: Int, highlightIdArray: Array<String?>): Array<String> {
        return NeoPdfNative.nativeGetHighlightObjId(documentPtr, page, highlightIdArray)
    }

    fun getShapeObjId(page: Int, shapeIdArray: Array<String?>): Array<String> {
        return NeoPdfNative.nativeGetShapeObjId(documentPtr, page, shapeIdArray)
    }

    fun importPages(context: PdfImportContext, srcPath: String, srcPages: IntArray, dstPageIndex: Int, password: String = ""): PdfImportContext? {
        val options = PdfOpenOptions().apply {
            drmOptions = PdfDrmOptions.passwordBuilder().apply {
                this.password = password
            }.build()
        }
        return importPages(context, srcPath, srcPages, dstPageIndex, options)
    }

    fun importPages(context: PdfImportContext, srcPath: String, srcPages: IntArray, dstPageIndex: Int, pdfOpenOptions: PdfOpenOptions): PdfImportContext? {
        if (srcPath.isBlank() || isNullOrEmpty(srcPages)) {
            Debug.e(javaClass, "exportPages: Illegal arguments: $srcPath, $srcPages")
            return null
        }
        // Null from native means the import failed. On success a new context wrapping the returned
        // map is handed back.
        val map = NeoPdfNative.nativeImportPages(documentPtr, srcPath, pdfOpenOptions, srcPages, context.objNumberMapData, dstPageIndex) ?: return null
        return PdfImportContext(map)
    }

    fun openDocument(path: String, options: PdfOpenOptions?, result: PdfOpenResult): Boolean {
        // Both are stored before the native call, so they keep the attempted values even when the
        // open fails.
        this.filePath = path
        this.openOptions = options
        // Native returns 0 when the open fails; the details are left in result.
        this.documentPtr = NeoPdfNative.nativeOpenDocument(path, options, result)
        return documentPtr != 0L
    }

    fun openDocument(stream: PdfFileStream, options: PdfOpenOptions?, result: PdfOpenResult): Boolean {
        // Marks the document as stream-backed, which disables save and saveAs. filePath is left as
        // it was.
        this.fileStream = stream
        this.openOptions = options
        this.documentPtr = NeoPdfNative.nativeOpenDocumentStream(stream, options, result)
        return documentPtr != 0L
    }

    fun LoadFormFields(page: Int, fields: List<Any>): Boolean {
        return NeoPdfNative.nativeLoadFormFields(documentPtr, page, fields)
    }

    private fun logSaveResult(result: Boolean, path: String) {
        // The size is read after the attempt, whether or not it succeeded, to show what actually
        // reached disk.
        val length = FileUtils.getFileSize(path)
        Debug.w(javaClass, "save result = $result, file length = $length, path = $path")
    }

    /**
     * Add Onyx bookmark on a page.
     *
     * @param page Index of the page.
     * @param pdfBookmark A bookmark object.
     * @return If the function succeeds, it returns `true`.
     */
    fun addOnyxBookmark(page: Int, pdfBookmark: PdfBookmark): Boolean {
        // The bookmark is passed to native code as a JSON string.
        return NeoPdfNative.nativeAddOnyxBookmark(documentPtr, page, JSONUtils.toJson(pdfBookmark).safelyGetStr())
    }

    fun addPageTextObject(page: Int, run: PdfTextRun, state: PdfTextState): Boolean {
        return NeoPdfNative.nativeAddPageTextObject(documentPtr, page, run, state)
    }

    /**
     * Call this function before [getPageAnnotations] or [writeHighlight],
     * [writeInkShapes], etc.
     *
     * @see [getPageAnnotations]
     * @see [writeHighlight]
     * @see [writeInkShapes]
     */
    fun beginLookupPageData() {
        NeoPdfNative.nativeBeginLookUpPageAnnotData(documentPtr)
    }

    /**
     * Prepare to render content and annotations of the page.
     *
     * @param page Index of the page.
     * @return If the function succeeds, it returns `true`.
     */
    fun beginPageBackgroundRender(page: Int): Boolean {
        return NeoPdfNative.nativeBeginPageBackgroundRender(documentPtr, page)
    }

    /**
     * Close the PDF.
     *
     * @return If the function succeeds, it returns `true`.
     */
    fun closeDocument(): Boolean {
        // Kotlin-side state is reset before the native close, whatever that close returns.
        newDocument = false
        filePath = ""
        fileStream = null
        openOptions = null
        return NeoPdfNative.nativeCloseDocument(documentPtr)
    }

    /**
     * Copy a page to a new position. *Note: the new page is not saved.*
     *
     * @param pageIndex Source page index.
     * @param dstIndex Destination insert point.
     * @return If the function succeeds, it returns `true`.
     */
    fun copyPage(pageIndex: Int, dstIndex: Int): Boolean {
        return NeoPdfNative.nativeCopyPage(documentPtr, pageIndex, dstIndex)
    }

    /**
     * Draw a shape onto page.
     *
     * @param shape A struct which describes internal shape data.
     * @return If the function succeeds, it returns `true`.
     */
    fun drawPageBackgroundShape(shape: PdfShapeInfo): Boolean {
        return NeoPdfNative.nativeDrawPageBackgroundShape(documentPtr, shape)
    }

    /**
     * This function should be called to release resources after [lookUpPageAnnotData],
     * [getPageAnnotations], [beginLookupPageData].
     *
     * @see [lookUpPageAnnotData]
     * @see [beginLookupPageData]
     * @see [getPageAnnotations]
     */
    fun endLookupPageData() {
        NeoPdfNative.nativeEndLookUpPageAnnotData(documentPtr)
    }

    fun endPageBackgroundRender(): Boolean {
        return NeoPdfNative.nativeEndPageBackgroundRender(documentPtr)
    }

    fun flattenPage(pageIndex: Int): Boolean {
        return NeoPdfNative.nativeFlattenPage(documentPtr, pageIndex)
    }

    /**
     * Get page bitmap data.
     *
     * @param page Index of the page.
     * @param pageSize A two element array, its first element describes bitmap width, second element describes bitmap height.
     * @return If the function succeeds, it returns bitmap's byte data array, otherwise null.
     */
    fun getBackgroundBitmap(page: Int, pageSize: IntArray?): ByteArray? {
        // Anything other than a two-element width/height array returns null without calling native
        // code.
        return if (pageSize == null || pageSize.size != 2) {
            null
        } else {
            NeoPdfNative.nativeGetBackgroundBitmap(documentPtr, page, pageSize)
        }
    }

    /**
     * Get background extra attr
     *
     * @param page Index of the page.
     * @return Return the background extra attr.
     */
    fun getBackgroundExtraAttr(page: Int): String {
        return NeoPdfNative.nativeGetBackgroundExtraAttr(documentPtr, page)
    }

    /**
     * Get background image resource id.
     *
     * @param page Index of the page.
     * @return Return resource id of the background.
     */
    fun getBackgroundResourceId(page: Int): String {
        return NeoPdfNative.nativeGetBackgroundResourceId(documentPtr, page)
    }

    /**
     * Gets destination info of a link.
     *
     * @param link The pdf link to get destination info from.
     * @return Destination info string.
     */
    fun getLinkDest(link: PdfLink): String? {
        return NeoPdfNative.nativeGetLinkDest(documentPtr, link.linkPtr)
    }

    /**
     * Get destination on a page at the given point.
     *
     * @param page Index of the page, to get destination from.
     * @param point Point in page coordinates system.
     * @return Destination info string.
     */
    fun getLinkDestAtPoint(page: Int, point: PointF, acceptOnyxLink: Boolean = false): String {
        return NeoPdfNative.nativeGetLinkDestAtPoint(documentPtr, page, acceptOnyxLink, point.x, point.y).safelyGetStr()
    }

    /**
     * Get page that a link at given point is pointing to.
     *
     * @param page Index of the page.
     * @param point Point in page coordinates system.
     * @return The page link is pointing to.
     */
    fun getLinkPageAtPoint(page: Int, point: PointF, acceptOnyxLink: Boolean = false): Int {
        return NeoPdfNative.nativeGetLinkPageAtPoint(documentPtr, page, acceptOnyxLink, point.x, point.y)
    }

    /**
     * Get Onyx bookmark of a page.
     *
     * @param page Index of the page.
     * @return If the page has Onyx bookmark, return the bookmark object, otherwise null.
     */
    fun getOnyxBookmark(page: Int): PdfBookmark? {
        // There are three outcomes: null means no bookmark, an empty JSON string gives a bookmark
        // with an empty value, and anything else is parsed.
        val json = NeoPdfNative.nativeGetOnyxBookmark(documentPtr, page) ?: return null
        return if (json.isEmpty()) {
                // This is non-null, so hasOnyxBookmark also reports true in this case.
                PdfBookmark("")
            } else {
                JSONUtils.parseObject(json, PdfBookmark::class.java)
            }
    }

    /**
     * Gets the metadata custom user value string, value must put into pdf by [setOnyxTagMetadata].
     *
     * @param tag the metadata key string.
     * @return The user value string.
     *
     * @see setOnyxTagMetadata
     */
    fun getOnyxTagMetadata(tag: String): String {
        // Null from native becomes "", so a missing tag and an empty value look the same.
        return NeoPdfNative.nativeGetOnyxTagMetadata(documentPtr, tag) ?: ""
    }

    /**
     * Synchronously get page content.
     *
     * @param page Index of the page.
     * @param highlights An array of highlight objects, it will be filled in this function.
     * @param shapes An array of shape objects, it will be filled in this function.
     * @return If the function succeeds, it returns `true`.
     *
     * @see beginLookupPageData
     */
    fun getPageAnnotations(page: Int, highlights: List<Any>, shapes: List<Any>): Boolean {
        return NeoPdfNative.nativeGetPageAnnotations(documentPtr, page, highlights, shapes)
    }

    fun getPageContentMatrix(pageIndex: Int): Matrix? {
        return NeoPdfNative.nativeGetPageContentMatrix(documentPtr, pageIndex)?.getMatrixByValues()
    }

    /**
     * Get embedded font info used by a page.
     *
     * @param page Index of the page.
     * @return An array of embedded font info used by the page.
     */
    fun getPageFonts(page: Int): List<PdfFontInfo> {
        // Failure returns an empty list, which callers can't tell apart from a page without
        // embedded fonts.
        val list = ArrayList<PdfFontInfo>()
        return if (NeoPdfNative.nativeGetPageFonts(documentPtr, page, list)) {
            list
        } else {
            emptyList()
        }
    }

    fun getPageImageRegions(page: Int, list: List<Any>): Boolean {
        return NeoPdfNative.nativeGetPageImageRegions(documentPtr, page, list, 100)
    }

    /**
     * Get page index of a dummy page object.
     *
     * @param objId The object id of the dummy page.
     * @return If the function succeeds, it returns the page index, otherwise -1.
     *
     * @see getPageObjId
     */
    fun getPageIndexByDummyPageObjId(objId: String): Int {
        // 12 is the length of the "pdf-invalid-" prefix
        return objId.subStartString(12).let {
            // Example: "pdf-invalid-12" gives 12, and an empty remainder gives -1. A remainder
            // that isn't a decimal integer makes toInt throw NumberFormatException.
            if (it.isNotEmpty()) {
                it.toInt()
            } else {
                -1
            }
        }
    }

    fun getPageIndexById(ids: Array<String>): IntArray {
        return NeoPdfNative.nativeGetPageIndexById(documentPtr, ids)
    }

    fun getPageIndexByObjId(objIds: Array<String>): IntArray {
        return NeoPdfNative.nativeGetPageIndexByObjId(documentPtr, objIds)
    }

    fun getPageLayer(page: Int): PdfPageLayerInfo? {
        return NeoPdfNative.nativeGetPageLayer(documentPtr, page).let {
            // Blank JSON means the page has no layer info.
            if (StringUtils.isBlank(it)) {
                null
            } else {
                try {
                    JSONUtils.parseObject(it, PdfPageLayerInfo::class.java)
                } catch (t: Throwable) {
                    Debug.e(this.javaClass, t)
                    null
                }
            }

        }
    }

    /**
     * get all links on the page.
     *
     * @param page Index of the page.
     * @param list An array of links, it will be filled in this function.
     * @return If the function succeeds, it returns `true`.
     *
     * @see [PdfLink]
     */
    fun getPageLinks(page: Int, list: MutableList<out PdfLink>, acceptOnyxLink: Boolean = false): Boolean {
        return NeoPdfNative.nativeGetPageLinks(documentPtr, page, acceptOnyxLink, list)
    }

    fun getPageTextCharBoxes(page: Int, list: MutableList<PdfCharInfo>): Boolean {
        val charInfoList = ArrayList<PdfTextSelection>()
        // Native results go into a temporary list, so the caller's list is only touched on
        // success.
        if (!NeoPdfNative.nativeGetPageTextCharBoxes(documentPtr, page, charInfoList)) {
            return false
        }

        charInfoList.forEach {
            val charInfo = PdfCharInfo.create(it)
            // Entries that PdfCharInfo.create can't convert are dropped, so the output may hold
            // fewer items than native returned. The caller's list is appended to, not cleared.
            if (charInfo != null) {
                list.add(charInfo)
            }
        }
        return true
    }

    fun getPdfAnnotLogs(offset: Long, logs: MutableList<PdfAnnotLog>): Boolean {
        return NeoPdfNative.nativeGetPdfAnnotLogs(documentPtr, offset, logs)
    }

    /**
     * Get the sentence that starts at the given char index of a page.
     *
     * @param page page index of the start page of the sentence.
     * @param sentenceStartIndex char index of the first char of the sentence in its start page.
     * @param splitter splitter used to split the sentence.
     * @return the sentence.
     *
     * @see [PdfSentence]
     */
    fun getSentence(page: Int, sentenceStartIndex: Int, splitter: Any): PdfSentence {
        // The cast throws if native returns null or an object of another type.
        return NeoPdfNative.nativeGetSentence(documentPtr, page, sentenceStartIndex, splitter) as PdfSentence
    }

    /**
     * Get the document's table of content.
     *
     * @param root Table of content entry.
     * @return If the function succeeds, it returns `true`.
     *
     * @see [PdfTocEntry]
     */
    fun getTableOfContent(root: PdfTocEntry): Boolean {
        // Page indexes are not resolved here; use getTocEntryDestPage for each entry.
        return getTableOfContentWithoutPageIndex(root)
    }

    fun getTableOfContentWithoutPageIndex(root: PdfTocEntry): Boolean {
        return NeoPdfNative.nativeGetTableOfContent(documentPtr, root)
    }

    /**
     * Get destination page of a table of content entry.
     *
     * @param entry Table of content entry.
     * @return Destination page index.
     */
    fun getTocEntryDestPage(entry: PdfTocEntry): Int {
        return NeoPdfNative.nativeGetTocEntryDestPage(documentPtr, entry.entryPtr)
    }

    fun hasOnyxBookmark(page: Int): Boolean {
        // Also true for the empty-value bookmark built when native returns an empty string.
        return getOnyxBookmark(page) != null
    }

    /**
     * Hit test, see if the given points in page have any text.
     *
     * @param page Index of the page to be hit testing.
     * @param x Horizontal offset of the page area to be hit testing.
     * @param y Vertical offset of the page area to be hit testing.
     * @param width Render width of the page.
     * @param height Render height width of the page.
     * @param rotation Rotation clockwise, values: 0, 90, 180, 270.
     * @param selection Selection to be hit test.
     */
    fun hitTest(page: Int, x: Int, y: Int, width: Int, height: Int, rotation: Int, startX: Int, startY: Int, endX: Int, endY: Int, splitter: Any, selectingWord: Boolean, selection: PdfTextSelection): Int {
        return NeoPdfNative.nativeHitTest(documentPtr, page, x, y, width, height, rotation, startX, startY, endX, endY, splitter, selectingWord, selection)
    }

    /**
     * Init a new page with width and height.
     *
     * @param pageIndex Index of the new page.
     * @param width Width of the new page.
     * @param height Height of the new page.
     * @return If the function succeeds, it returns `true`.
     */
    fun insertPage(pageIndex: Int, pageId: String, width: Float, height: Float): Boolean {
        return NeoPdfNative.nativeInsertPage(documentPtr, pageIndex, pageId, width, height)
    }

    fun isComplexPage(page: Int): Boolean {
        return NeoPdfNative.nativeIsComplexPage(documentPtr, page)
    }

    /**
     * Checks if the object id was created by [getPageObjId], which is used when no page object id was found.
     *
     * @param objId Object id to be checked.
     * @return If the object id is generated by [getPageObjId], it returns `true`.
     *
     * @see getPageObjId
     */
    fun isDummyPageObjId(objId: String?): Boolean {
        // The match is case-insensitive, and a null id is never a dummy.
        return StringUtils.startsWithIgnoreCase(objId, "pdf-invalid-")
    }

    fun isOnyxPage(pageIndex: Int): Boolean {
        return NeoPdfNative.nativeIsOnyxPage(documentPtr, pageIndex)
    }

    fun isTextPage(page: Int): Boolean {
        return NeoPdfNative.nativeIsTextPage(documentPtr, page, false)
    }

    /**
     * Load children nodes of a table of content entry.
     *
     * @param parent Table of content entry.
     * @return If the function succeeds, it returns `true`.
     */
    fun loadTocChildren(parent: PdfTocEntry, start: Int, size: Int): Boolean {
        return NeoPdfNative.nativeLoadTocChildren(documentPtr, parent, start, size)
    }

    /**
     * Prepare data for functions such as [getPageAnnotations] to synchronously get page content.
     *
     * @param page Index of the page.
     * @return If the function succeeds, it returns `true`.
     *
     * @see [getPageAnnotations]
     * @see [endLookupPageData]
     */
    fun lookUpPageAnnotData(page: Int): Boolean {
        return NeoPdfNative.nativeLookUpPageAnnotData(documentPtr, page)
    }

    /**
     * Get metadata information of the document.
     *
     * @param tag Metadata tag to be queried.
     * @return If not found the tag, it returns empty string.
     *
     * @see setOnyxTagMetadata
     * @see setMetadata
     *
     */
    fun metadata(tag: String): String {
        return NeoPdfNative.nativeMetadata(documentPtr, tag) ?: ""
    }

    /**
     * Move a page to a new position. ***Note:** the new page is not saved.*
     *
     * @param pageIndex Source page index.
     * @param dstIndex Destination insert point.
     * @return If the function succeeds, it returns `true`.
     */
    fun movePage(pageIndex: Int, dstIndex: Int): Boolean {
        return NeoPdfNative.nativeMovePage(documentPtr, pageIndex, dstIndex)
    }

    fun pageCount(): Int {
        return NeoPdfNative.nativePageCount(documentPtr)
    }

    fun pageLabels(): Array<String> {
        return NeoPdfNative.nativeGetPageLabels(documentPtr)
    }

    fun pageSize(page: Int, size: FloatArray): Boolean {
        return NeoPdfNative.nativePageSize(documentPtr, page, size)
    }

    /**
     * Remove the whole background of a page.
     *
     * @param page Index of the page.
     * @return If the function succeeds, it returns `true`.
     */
    fun removeBackground(page: Int): Boolean {
        return NeoPdfNative.nativeRemoveBackground(documentPtr, page)
    }

    @Deprecated("")
    fun removeHighlight(page: Int, highlightId: String): Boolean {
        return NeoPdfNative.nativeRemoveHighlight(documentPtr, page, highlightId)
    }

    /**
     * Remove a highlight with object id on a page.
     *
     * @param page Index of the page.
     * @param objId Object id of the highlight.
     * @return If the function succeeds, it returns `true`.
     */
    fun removeHighlightByObjId(page: Int, objId: String): Boolean {
        return NeoPdfNative.nativeRemoveHighlightByObjId(documentPtr, page, objId);
    }

    /**
     * Remove highlights with object ids on a page.
     *
     * @param page Index of the page.
     * @param objIds Array of object id of the highlights.
     * @return If the function succeeds, it returns `true`.
     */
    fun removeHighlights(page: Int, objIds: Array<String>): Boolean {
        return NeoPdfNative.nativeRemoveHighlights(documentPtr, page, objIds);
    }

    fun removeOnyxBookmark(page: Int): Boolean {
        return NeoPdfNative.nativeRemoveOnyxBookmark(documentPtr, page)
    }

    fun removePage(pageIndex: Int): Boolean {
        return NeoPdfNative.nativeRemovePage(documentPtr, pageIndex)
    }

    @Deprecated("")
    fun removeShape(page: Int, shapeId: String): Boolean {
        return NeoPdfNative.nativeRemoveShape(documentPtr, page, shapeId)
    }

    fun removeShapeByObjId(page: Int, objId: String): Boolean {
        return NeoPdfNative.nativeRemoveShapeByObjId(documentPtr, page, objId);
    }

    fun removeShapes(page: Int, objIds: Array<String>): Boolean {
        return NeoPdfNative.nativeRemoveShapes(documentPtr, page, objIds);
    }

    fun resizePageWithContent(pageIndex: Int, width: Float, height: Float, matrix: Matrix?): Boolean {
        return NeoPdfNative.nativeResizePageWithContent(documentPtr, pageIndex, width, height, matrix.getMatrixValue())
    }

    /**
     * Retrieve the versions of the document.
     *
     * @param versions list of versions, it will be filled in this function.
     * @return If the function succeeds, it returns `true`.
     */
    fun retrieveDocumentVersions(versions: MutableList<PdfDocumentVersion>): Boolean {
        return NeoPdfNative.nativeRetrieveDocumentVersions(documentPtr, versions);
    }

    /**
     * Search text in a page.
     *
     * @param page Index of the page to be searched.
     * @param x Horizontal offset of the page area to be searched.
     * @param y Vertical offset of the page area to be searched.
     * @param width Render width of the page.
     * @param height Render height of the page.
     * @param rotation Rotation clockwise, values: 0, 90, 180, 270.
     * @param text Text to be searched.
     * @param list Text selections, it will be filled in this function.
     *
     * @see [PdfTextSelection]
     */

    fun searchInPage(page: Int, x: Int, y: Int, width: Int, height: Int, rotation: Int, text: String, caseSensitive: Boolean, matchWholeWord: Boolean, contextLength: Int, list: MutableList<out PdfTextSelection>): Int {
        return NeoPdfNative.nativeSearchInPage(documentPtr, page, x, y, width, height, rotation, text, caseSensitive, matchWholeWord, contextLength, list)
    }

    /**
     * Get text from a selection within a page.
     *
     * @param page Index of the page to be selected.
     * @param x Horizontal offset of the page area to be selected.
     * @param y Vertical offset of the page area to be selected.
     * @param width Render width of the page.
     * @param height Render height of the page.
     * @param rotation Rotation clockwise, values: 0, 90, 180, 270.
     * @param startCharIndex Index of the first char of the selection.
     * @param endCharIndex Index of the last char of the selection.
     * @param selection Selection, it will be filled in this function.
     */
    fun selection(page: Int, x: Int, y: Int, width: Int, height: Int, rotation: Int, startCharIndex: Int, endCharIndex: Int, selection: PdfTextSelection): Int {
        return NeoPdfNative.nativeSelection(documentPtr, page, x, y, width, height, rotation, startCharIndex, endCharIndex, selection)
    }

    fun serializeInkShapesData(page: Int, shapes: Array<PdfShapeInfo>?, options: PdfSaveOptions): PdfShapeData? {
        // Null and empty arrays return null without a native call.
        if (shapes.isNullOrEmpty()) {
            Debug.w(javaClass, "serializeInkShapesData -> empty shapes")
            return null
        }
        val shapeInfo = shapes[0]
        // Only the first shape is checked before the whole array is passed to native code.
        if (!PdfShapeInfo.supportSerializeShapeData(shapeInfo)) {
            Debug.w(javaClass, "serializeInkShapesData -> unsupported shape: ${shapeInfo.type}")
            return null
        }
        // The native call fills the new PdfShapeData, which is returned only when that call
        // reports success.
        return PdfShapeData().takeIf {
            NeoPdfNative.nativeSerializeInkShapesData(documentPtr, page, shapes, options, it)
        }
    }

    fun serializeShapeData(page: Int, shape: PdfShapeInfo, options: PdfSaveOptions): PdfShapeData? {
        if (!PdfShapeInfo.supportSerializeShapeData(shape)) {
            Debug.w(javaClass, "serializeShapeData -> unsupported shape: ${shape.type}")
            return null
        }
        return PdfShapeData().takeIf {
            NeoPdfNative.nativeSerializeShapeData(documentPtr, page, shape, options, it)
        }

    }

    fun setAnnotRenderIgnoreList(page: Int, shapeIdArray: Array<String>, highlightIdArray: Array<String>, objIdArray: Array<String>) {
        // Ids are gathered in this order: the given obj ids, then obj ids resolved from shape ids,
        // then those resolved from highlight ids.
        val ids = ArrayList<String>().apply {
            if (isNotEmpty(objIdArray)) {
                addAll(objIdArray)
            }
            if (isNotEmpty(shapeIdArray)) {
                val result = NeoPdfNative.nativeGetShapeObjId(documentPtr, page, shapeIdArray)
                if (isNotEmpty(result)) {
                    addAll(result!!)
                }
            }
            if (isNotEmpty(highlightIdArray)) {
                val result = NeoPdfNative.nativeGetHighlightObjId(documentPtr, page, highlightIdArray)
                if (isNotEmpty(result)) {
                    addAll(result!!)
                }
            }
        }.filter { it.isNotBlank() }.toTypedArray()
        // Blank entries from any source are dropped before the array is sent. With all three
        // inputs empty, an empty array is still sent.
        NeoPdfNative.nativeSetAnnotRenderIgnoreList(documentPtr, ids)
    }

    fun setCallback(callback: PdfCallback) {
        NeoPdfNative.nativeSetCallback(documentPtr, callback)
    }

    fun setFontEmboldenLevel(level: Int) {
        NeoPdfNative.nativeSetFontEmboldenLevel(documentPtr, level)
    }

    @Deprecated("")
    fun setMetadata(tag: String, value: String): Boolean {
        return NeoPdfNative.nativeSetMetadata(documentPtr, tag, value)
    }

    /**
     * Sets Onyx metadata string which the tag is defined by Onyx.
     *
     * @param tag the string tag of the metadata.
     * @param value the tag values string of the metadata
     * @return If the function succeeds, it returns `true`.
     *
     * @see getOnyxTagMetadata
     */
    fun setOnyxTagMetadata(tag: String, value: String): Boolean {
        return NeoPdfNative.nativeSetOnyxTagMetadata(documentPtr, tag, value)
    }

    fun setPageId(pageIndex: Int, pageId: String): Boolean {
        return NeoPdfNative.nativeSetPageId(documentPtr, pageIndex, pageId)
    }

    fun setRenderAnnotations(render: Boolean) {
        NeoPdfNative.nativeSetRenderAnnotations(documentPtr, render)
    }

    fun setRenderFormFields(render: Boolean): Boolean {
        return NeoPdfNative.nativeSetRenderFormFields(documentPtr, render)
    }

    fun setRenderOnyxAnnotations(render: Boolean) {
        NeoPdfNative.nativeSetRenderOnyxAnnotations(documentPtr, render)
    }

    fun setTableOfContent(rootEntries: Array<PdfTocEntry>): Boolean {
        return NeoPdfNative.nativeSetTableOfContent(documentPtr, rootEntries)
    }

    fun setTextGamma(gamma: Float) {
        NeoPdfNative.nativeSetTextGamma(documentPtr, gamma)
    }

    fun setTextGammaTable(table: IntArray) {
        NeoPdfNative.nativeSetTextGammaTable(documentPtr, table)
    }

    /**
     * Update highlight info on a page.
     *
     * @param page Index of the page.
     * @param highlight Info of the highlight to be updated.
     * @return If the function succeeds, it returns `true`.
     */
    fun updateHighlight(page: Int, highlight: PdfHighlightInfo): Boolean {
        return NeoPdfNative.nativeUpdateHighlight(documentPtr, page, highlight);
    }

    fun updateInkShapes(page: Int, shapes: Array<PdfShapeInfo>): Boolean {
        return NeoPdfNative.nativeUpdateInkShapes(documentPtr, page, shapes)
    }

    fun updateLinkDesk(link: PdfLink, linkType: Int, dest: String): Boolean {
        return NeoPdfNative.nativeUpdateLinkDest(documentPtr, link.linkPtr, linkType, dest)
    }

    /**
     * Update page layer information.
     *
     * @param page Index of the page.
     * @param layerInfo Page layer info.
     * @return If the function succeeds, it returns `true`.
     */
    fun updatePageLayer(page: Int, layerInfo: PdfPageLayerInfo?): Boolean {
        // Layer info is passed to native code as a JSON string.
        return NeoPdfNative.nativeUpdatePageLayer(documentPtr, page, JSONUtils.toJSONString(layerInfo).safelyGetStr())
    }

    /**
     * Write highlight info on a page.
     *
     * @param page Index of the page.
     * @param highlight Info of the highlight.
     * @return If the function succeeds, it returns `true`.
     */
    fun writeHighlight(page: Int, highlight: PdfHighlightInfo): Boolean {
        return NeoPdfNative.nativeWriteHighlight(documentPtr, page, highlight)
    }

    /**
     * Write shapes on a page.
     *
     * @param page Index of the page.
     * @param shapes Array of shape objects to be written to the page.
     * @return If the function succeeds, it returns `true`.
     *
     * @see [PdfShapeInfo]
     */
    fun writeInkShapes(page: Int, shapes: Array<PdfShapeInfo>): Boolean {
        return NeoPdfNative.nativeWriteInkShapes(documentPtr, page, shapes)
    }

}
