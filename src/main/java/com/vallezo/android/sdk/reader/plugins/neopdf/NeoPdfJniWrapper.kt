/*
 * Wraps one NeoPdf engine so the reader can open a PDF, render and read its pages, and edit its
 * annotations, pages, bookmarks and backgrounds. openDocument records the path and the options it
 * built, so reopenDocument can repeat the same open. isOpened gates the read side (page count,
 * size, text, metadata, table of content, tag), which answers zero, empty or false while nothing
 * is open. The page, annotation, bookmark and background edits go to the engine without that
 * check. The write methods change the document in place, and the matching save methods also
 * persist it with pdf.save.
 */
package com.vallezo.android.sdk.reader.plugins.neopdf

import android.graphics.Bitmap
import android.graphics.RectF

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.neopdf.NeoPdf
import com.vallezo.android.sdk.neopdf.NeoPdfOnyxTag
import com.vallezo.android.sdk.neopdf.PdfBookmark
import com.vallezo.android.sdk.neopdf.PdfCallback
import com.vallezo.android.sdk.neopdf.PdfCharInfo
import com.vallezo.android.sdk.neopdf.PdfDrmOptions
import com.vallezo.android.sdk.neopdf.PdfHighlightInfo
import com.vallezo.android.sdk.neopdf.PdfOpenOptions
import com.vallezo.android.sdk.neopdf.PdfOpenResult
import com.vallezo.android.sdk.neopdf.PdfSaveOptions
import com.vallezo.android.sdk.neopdf.PdfShapeInfo
import com.vallezo.android.sdk.neopdf.PdfShapeUpdateOptions
import com.vallezo.android.sdk.neopdf.PdfTocEntry
import com.vallezo.android.sdk.neopdf.lib.JSONUtils
import com.vallezo.android.sdk.reader.api.DrawArgs
import com.vallezo.android.sdk.reader.api.ReaderDocumentTableOfContent
import com.vallezo.android.sdk.reader.api.ReaderDocumentTableOfContentEntry
import com.vallezo.android.sdk.reader.api.ReaderDocumentWriter
import com.vallezo.android.sdk.reader.common.ReaderCharInfo
import com.vallezo.android.sdk.reader.plugins.internal.PluginPositionUtils

import kotlin.math.roundToInt

/**
 * The PDF plugin's hold on one NeoPdf document: open and close, pages, text and table of content
 * for reading, and the annotation and page operations NeoPdfDocumentWriter passes on. Open codes
 * are NeoPdf's: 0 when the document opened.
 */
class NeoPdfJniWrapper {

    /**
     * One engine instance for the wrapper's lifetime; closing and reopening reuse it.
     */
    private val pdf = NeoPdf()
    private var documentPath = ""
    /**
     * Kept so reopenDocument can open again with the same password settings; null until the first
     * openDocument call.
     */
    private var openOptions: PdfOpenOptions? = null

    /**
     * True once a document is open; pages and text answer nothing before that.
     */
    var isOpened = false
        /**
         * Only openDocument, closeDocument and reopenDocument change it.
         */
        private set

    /**
     * A document created in memory is new; one opened from a file never is.
     */
    val isNewDocument: Boolean
        get() = false

    /**
     * Reads the engine's flag, which saveAs sets after a successful export.
     */
    val isExported: Boolean
        get() = pdf.isExported

    /**
     * The file id the Onyx tag of the document records, "" without a tag.
     */
    val fileIdFromFile: String
        get() = onyxTag()?.id ?: ""

    /**
     * 0 when the document opened; otherwise the engine's open code (NeoPdfNative.ERROR_*).
     */
    fun openDocument(path: String, password: String): Long {
        // Recorded before the open attempt, so it holds the new path even when opening fails.
        documentPath = path
        val options = PdfOpenOptions().apply {
            // An empty password leaves drmOptions at its default, so no password is sent to the
            // engine.
            if (password.isNotEmpty()) {
                drmOptions = PdfDrmOptions.passwordBuilder().apply { this.password = password }.build()
            }
        }
        // Stored even when the open fails, so a later reopenDocument retries with these options.
        openOptions = options
        val result = PdfOpenResult()
        isOpened = pdf.openDocument(path, options, result)
        if (isOpened) {
            return 0
        }
        // A failure the engine gives no reason for is still a failure.
        return if (result.openCode == 0) -1 else result.openCode.toLong()
    }

    fun closeDocument(): Boolean {
        // Closing when nothing is open counts as success and does not touch the engine.
        if (!isOpened) {
            return true
        }
        // Cleared before the engine close, so the wrapper reports closed even if pdf.closeDocument
        // returns false.
        isOpened = false
        return pdf.closeDocument()
    }

    /**
     * Closes and opens the same file again with the same options, e.g. after it was saved.
     */
    fun reopenDocument(): Boolean {
        val path = documentPath
        // Closes without checking isOpened, unlike closeDocument; isOpened then follows the new
        // open, so a failed reopen leaves the wrapper closed.
        pdf.closeDocument()
        // A fresh PdfOpenResult is passed and dropped, so a failed reopen reports no open code,
        // only false.
        isOpened = pdf.openDocument(path, openOptions, PdfOpenResult())
        return isOpened
    }

    fun pageCount(): Int {
        return if (isOpened) pdf.pageCount() else 0
    }

    fun pageSize(page: Int, size: FloatArray): Boolean {
        // Short-circuits, so the engine is not asked while no document is open.
        return isOpened && pdf.pageSize(page, size)
    }

    fun getPageSize(page: Int): RectF {
        // Starts at zero so a failed lookup or a closed document yields a 0 by 0 rect; a page
        // sized 612 by 792 gives RectF(0, 0, 612, 792).
        val size = floatArrayOf(0f, 0f)
        pageSize(page, size)
        return RectF(0f, 0f, size[0], size[1])
    }

    /**
     * The whole page is rendered into the display rect of the target bitmap.
     */
    fun drawPage(args: DrawArgs): Boolean {
        // The float bounds are rounded to whole pixels: a left of 10.4 and a width of 99.6 become
        // 10 and 100.
        val rect = args.displayRect
        return isOpened && pdf.renderPage(
            args.pagePosition.pageIndex,
            rect.left.roundToInt(), rect.top.roundToInt(),
            rect.width().roundToInt(), rect.height().roundToInt(),
            args.rotation, args.bitmap
        )
    }

    fun getPageText(page: Int): String {
        return if (isOpened) pdf.getPageText(page) else ""
    }

    /**
     * One entry per character, in reading order, with its offset in the page text.
     */
    fun getPageTextCharInfoList(page: Int): List<ReaderCharInfo> {
        if (!isOpened) {
            return emptyList()
        }
        val list = ArrayList<PdfCharInfo>()
        if (!pdf.getPageTextCharBoxes(page, list)) {
            return emptyList()
        }
        // Running offset: each entry's offset is the total text length before it, so pieces "ab"
        // and "c" get offsets 0 and 2.
        var offset = 0
        return list.map { charInfo ->
            ReaderCharInfo(charInfo.text, charInfo.rect, offset, charInfo.text.length).also {
                offset += charInfo.text.length
            }
        }
    }

    fun metadata(tag: String): String {
        return if (isOpened) pdf.metadata(tag) else ""
    }

    /**
     * False when the document has no outline.
     */
    fun readTableOfContent(toc: ReaderDocumentTableOfContent): Boolean {
        if (!isOpened) {
            return false
        }
        val root = PdfTocEntry()
        // An outline with no entries counts as no table of content.
        if (!pdf.getTableOfContent(root) || root.children.isEmpty()) {
            return false
        }
        // Runs before the copy, since fillTocChildren reads child.page from these entries.
        PdfTocEntry.updateTocEntryDestPage(pdf, root, true)
        fillTocChildren(root, toc.rootEntry)
        return true
    }

    /**
     * Depth-first copy: each engine entry becomes an entry at its page index and is added under
     * its parent before its own children are copied, so order and nesting are kept.
     */
    private fun fillTocChildren(pdfEntry: PdfTocEntry, tocEntry: ReaderDocumentTableOfContentEntry) {
        for (child in pdfEntry.children) {
            val newEntry = ReaderDocumentTableOfContentEntry.createEntry(
                child.title, PluginPositionUtils.getPositionByPageIndex(child.page)
            )
            tocEntry.children.add(newEntry)
            fillTocChildren(child, newEntry)
        }
    }

    private fun onyxTag(): NeoPdfOnyxTag? {
        if (!isOpened) {
            return null
        }
        val json = pdf.getOnyxTagMetadata(NeoPdfOnyxTag.PDF_METADATA_KEY)
        // Blank metadata means no tag, and parsing is skipped.
        if (json.isBlank()) {
            return null
        }
        // Any parse failure is logged with the raw JSON and treated as no tag, so fileIdFromFile
        // and commitId fall back to "".
        return try {
            JSONUtils.parseObject(json, NeoPdfOnyxTag::class.java)
        } catch (t: Throwable) {
            Debug.w(NeoPdfJniWrapper::class.java, "onyx tag unreadable: $json")
            null
        }
    }

    /**
     * The commit the Onyx tag of the document records, "" without a tag.
     */
    fun commitId(): String {
        return onyxTag()?.commitId ?: ""
    }

    fun getPageId(page: Int): String {
        // This and the page edits below go to the engine without checking isOpened.
        return pdf.getPageId(page)
    }

    fun setPageId(pageIndex: Int, pageId: String): Boolean {
        return pdf.setPageId(pageIndex, pageId)
    }

    fun insertPage(pageIndex: Int, pageId: String, width: Float, height: Float): Boolean {
        return pdf.insertPage(pageIndex, pageId, width, height)
    }

    fun movePage(pageIndex: Int, dstIndex: Int): Boolean {
        return pdf.movePage(pageIndex, dstIndex)
    }

    fun removePage(pageIndex: Int): Boolean {
        return pdf.removePage(pageIndex)
    }

    fun setAuthor(author: String): Boolean {
        // Only stored on the engine's save options; it reaches the file at the next saveAs, which
        // copies author from them.
        pdf.saveOptions.author = author
        return true
    }

    fun setDocumentSaveQuality(quality: Int) {
        pdf.saveOptions.quality = quality
    }

    fun setPdfCallback(pdfCallback: PdfCallback) {
        pdf.setCallback(pdfCallback)
    }

    /**
     * Saves with the document's save options and the file id and export choices of options; an
     * export marks the document exported.
     */
    fun saveAs(path: String, options: ReaderDocumentWriter.SaveOptions): Boolean {
        // Author, creator, title and quality come from the engine's stored save options; the file
        // id and export flags come from this call.
        val saveOptions = PdfSaveOptions().apply {
            author = pdf.saveOptions.author
            creator = pdf.saveOptions.creator
            title = pdf.saveOptions.title
            quality = pdf.saveOptions.quality
            fileId = options.fileId
            isExporting = options.exporting
            isExportOnlyPagesWithAnnotations = options.exportOnlyPagesWithAnnotations
        }
        val result = pdf.saveAs(path, saveOptions)
        // Marks the document exported only when the save succeeded and was an export; a plain save
        // leaves isExported as it was.
        if (result && options.exporting) {
            pdf.isExported = true
        }
        return result
    }

    fun saveAs(path: String, fileId: String): Boolean {
        // Other SaveOptions fields keep their defaults.
        return saveAs(path, ReaderDocumentWriter.SaveOptions(fileId = fileId))
    }

    fun saveAs(path: String, savePagesWithAnnotation: Boolean): Boolean {
        return saveAs(path, ReaderDocumentWriter.SaveOptions(exportOnlyPagesWithAnnotations = savePagesWithAnnotation))
    }

    /**
     * Writes the highlight into the document; saveHighlight also saves the file.
     */
    fun writeHighlight(page: Int, highlight: NeoPdfHighlight): Boolean {
        return pdf.writeHighlight(page, highlight.highlight)
    }

    fun saveHighlight(page: Int, highlight: NeoPdfHighlight): Boolean {
        // Short-circuits: a failed write skips the save, and true means both the write and the
        // save succeeded.
        return writeHighlight(page, highlight) && pdf.save()
    }

    fun writeShape(page: Int, shape: NeoPdfShape): Boolean {
        return pdf.writeShape(page, shape.pdfShape)
    }

    fun saveShape(page: Int, shape: NeoPdfShape): Boolean {
        return writeShape(page, shape) && pdf.save()
    }

    fun updateShape(page: Int, shape: PdfShapeInfo, options: PdfShapeUpdateOptions): Boolean {
        return pdf.updateShape(page, shape, options)
    }

    fun removeShape(page: Int, shapeId: String): Boolean {
        return pdf.removeShape(page, shapeId)
    }

    fun removeShapeByObjId(page: Int, objId: String): Boolean {
        return pdf.removeShapeByObjId(page, objId)
    }

    fun getShapeObjId(page: Int, shapeId: String): String {
        // A null from the engine becomes "", so callers test for empty rather than null.
        return pdf.getShapeObjId(page, shapeId) ?: ""
    }

    fun removeHighlight(page: Int, highlightId: String): Boolean {
        return pdf.removeHighlight(page, highlightId)
    }

    fun removeHighlightByObjId(page: Int, objId: String): Boolean {
        return pdf.removeHighlightByObjId(page, objId)
    }

    fun getHighlightObjId(page: Int, highlightId: String): String {
        return pdf.getHighlightObjId(page, highlightId) ?: ""
    }

    fun getPageAnnotations(page: Int, highlights: MutableList<PdfHighlightInfo>, shapes: MutableList<PdfShapeInfo>): Boolean {
        return pdf.getPageAnnotations(page, highlights, shapes)
    }

    fun hasOnyxBookmark(page: Int): Boolean {
        return pdf.hasOnyxBookmark(page)
    }

    fun getOnyxBookmark(page: Int): PdfBookmark? {
        return pdf.getOnyxBookmark(page)
    }

    fun removeOnyxBookmark(page: Int): Boolean {
        return pdf.removeOnyxBookmark(page)
    }

    fun setBackground(page: Int, imageId: String, resourceId: String, bitmap: Bitmap): Boolean {
        return pdf.setBackground(page, imageId, resourceId, bitmap)
    }

    fun setBackground(page: Int, imageId: String, resourceId: String, bitmap: Bitmap, extraAttr: String): Boolean {
        return pdf.setBackground(page, imageId, resourceId, bitmap, extraAttr)
    }

    fun removeBackground(page: Int): Boolean {
        return pdf.removeBackground(page)
    }
}
