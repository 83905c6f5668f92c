/*
 * An abstract base for writing changes back into an opened document: page edits, metadata, saving
 * and exporting, shapes, highlights, bookmarks and page backgrounds. Most operations are open
 * methods with defaults that return false, an empty string or do nothing. A subclass therefore
 * only overrides what its format supports, and callers must treat false as "not done". Only the
 * members marked abstract must be implemented: commit and file ids, page size, the shape factory,
 * highlight creation and bookmark lookup.
 */
package com.vallezo.android.sdk.reader.api

import android.graphics.Bitmap
import android.graphics.RectF
import androidx.annotation.IntRange
import com.vallezo.android.sdk.neopdf.PdfBookmark
import com.vallezo.android.sdk.neopdf.PdfCallback
import com.vallezo.android.sdk.neopdf.PdfHighlightInfo
import com.vallezo.android.sdk.neopdf.PdfShapeInfo
import com.vallezo.android.sdk.neopdf.PdfShapeUpdateOptions

abstract class ReaderDocumentWriter {

    /**
     * Groups the saveAs settings. The defaults are no file id, not exporting, and exporting all
     * pages.
     */
    data class SaveOptions(var fileId: String = "", var exporting: Boolean = false, var exportOnlyPagesWithAnnotations: Boolean = false)

    open fun openDocument(path: String, options: ReaderDocumentOptions): Boolean { return false }

    open fun reopenDocument(): Boolean { return false }

    abstract fun getCommitId(): String

    abstract fun getFileIdFromFile(): String

    abstract fun getPageSize(page: Int): RectF

    /**
     * The annotation limits callers to a quality from 1 to 100. The default implementation ignores
     * the value.
     */
    open fun setDocumentSaveQuality(@IntRange(from = 1, to = 100) quality: Int) {}

    open fun insertPage(pageIndex: Int, pageId: String, width: Float, height: Float): Boolean { return false }

    open fun removePage(pageIndex: Int): Boolean { return false }

    open fun movePage(pageIndex: Int, dstIndex: Int): Boolean { return false }

    open fun copyPage(pageIndex: Int, dstIndex: Int): Boolean { return false }

    open fun setAuthor(author: String): Boolean { return false }

    /**
     * @param options:
     *  - fileId: file session id for sharing.
     *  - exporting: specify exporting mode.
     *  - exportOnlyPagesWithAnnotations: specify if exported only pages with annotations.
     */
    open fun saveAs(path: String, options: SaveOptions): Boolean { return false }

    /**
     * Overloads of saveAs that each carry a single setting. Each has its own default and does not
     * call the SaveOptions version.
     */
    open fun saveAs(path: String, fileId: String): Boolean { return false }

    open fun saveAs(path: String, savePagesWithAnnotation: Boolean): Boolean { return false }

    open fun isExported(): Boolean { return false }

    /**
     * Defaults to true, unlike the other flags, so a writer that does not override it reports
     * every document as new.
     */
    open fun isNewDocument(): Boolean { return true }

    open fun setPdfCallback(pdfCallback: PdfCallback) {}

    open fun getPageId(page: Int): String { return "" }

    open fun setPageId(pageIndex: Int, pageId: String): Boolean { return false }

    abstract fun getShapeFactory(): ReaderShapeFactory

    open fun saveShape(page: Int, shape: ReaderShape): Boolean { return false }

    open fun writeShape(page: Int, shape: ReaderShape): Boolean { return false }

    open fun removeShape(page: Int, shapeId: String): Boolean { return false }

    open fun removeShapeByObjId(page: Int, objId: String): Boolean { return false }

    open fun updateShape(page: Int, shape: PdfShapeInfo, options: PdfShapeUpdateOptions): Boolean { return false }

    /**
     * An empty string is the default answer when no object id is found or the writer does not
     * support ids.
     */
    open fun getShapeObjId(page: Int, shapeId: String): String { return "" }

    abstract fun createHighlight(data: ReaderHighlightData): ReaderHighlight

    open fun saveHighlight(page: Int, highlight: ReaderHighlight): Boolean { return false }

    open fun writeHighlight(page: Int, highlight: ReaderHighlight): Boolean { return false }

    open fun getHighlightObjId(page: Int, highlightObjId: String): String { return "" }

    /**
     * Results are added to the caller's lists rather than returned. The default adds nothing and
     * returns false.
     */
    open fun getPageAnnotations(page: Int, highlights: MutableList<PdfHighlightInfo>, shapes: MutableList<PdfShapeInfo>): Boolean { return false }

    open fun removeHighlight(page: Int, highlightId: String): Boolean { return false }

    open fun removeHighlightByObjId(page: Int, objId: String): Boolean { return false }

    open fun addOnyxBookmark(page: Int, bookmark: PdfBookmark): Boolean { return false }

    open fun hasOnyxBookmark(page: Int): Boolean { return false }

    /**
     * Abstract, so each writer must answer this, returning null when the page has no bookmark.
     */
    abstract fun getOnyxBookmark(page: Int): PdfBookmark?

    open fun removeOnyxBookmark(page: Int): Boolean { return false }

    open fun setBackground(page: Int, imageId: String, resourceId: String, bitmap: Bitmap): Boolean { return false }

    open fun setBackground(page: Int, imageId: String, resourceId: String, bitmap: Bitmap, extraAttr: String): Boolean { return false }

    open fun removeBackground(page: Int): Boolean { return false }

}
