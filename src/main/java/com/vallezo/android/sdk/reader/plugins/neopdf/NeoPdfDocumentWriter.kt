/*
 * Adapts the reader's document-writer interface to a native PDF wrapper supplied at construction:
 * most overrides forward their arguments unchanged to the matching NeoPdfJniWrapper call and
 * return its result. Highlights and shapes cross into the wrapper inside NeoPdfHighlight and
 * NeoPdfShape holders, which createHighlight builds and the save and write methods unwrap by
 * casting. The wrapper is the only shared state, so page, annotation, bookmark, background and
 * save calls all act on whatever document it currently holds. The shape factory is created once
 * per writer and handed out as is.
 */
package com.vallezo.android.sdk.reader.plugins.neopdf

import android.graphics.Bitmap
import android.graphics.RectF

import com.vallezo.android.sdk.base.extension.safelyGetStr
import com.vallezo.android.sdk.neopdf.PdfBookmark
import com.vallezo.android.sdk.neopdf.PdfCallback
import com.vallezo.android.sdk.neopdf.PdfHighlightInfo
import com.vallezo.android.sdk.neopdf.PdfShapeInfo
import com.vallezo.android.sdk.neopdf.PdfShapeUpdateOptions
import com.vallezo.android.sdk.reader.api.ReaderDocumentOptions
import com.vallezo.android.sdk.reader.api.ReaderDocumentWriter
import com.vallezo.android.sdk.reader.api.ReaderHighlight
import com.vallezo.android.sdk.reader.api.ReaderHighlightData
import com.vallezo.android.sdk.reader.api.ReaderShape

class NeoPdfDocumentWriter(wrapper: NeoPdfJniWrapper) : ReaderDocumentWriter() {

    /**
     * Sole link to the native document; every read, edit and save below goes through it, and no
     * method here checks whether a document is open first.
     */
    private val jniWrapper: NeoPdfJniWrapper = wrapper
    /**
     * Created together with the writer and returned by getShapeFactory, so every caller shares
     * this one instance.
     */
    private var shapeFactory: NeoPdfShapeFactory = NeoPdfShapeFactory()

    /**
     * Unlike the other string getters, the commit id and the file id below are passed through
     * safelyGetStr instead of being returned straight from the wrapper.
     */
    override fun getCommitId(): String {
        return jniWrapper.commitId().safelyGetStr()
    }

    override fun getFileIdFromFile(): String {
        return jniWrapper.fileIdFromFile.safelyGetStr()
    }

    override fun getHighlightObjId(page: Int, highlightObjId: String): String {
        return jniWrapper.getHighlightObjId(page, highlightObjId)
    }

    override fun getOnyxBookmark(page: Int): PdfBookmark? {
        return jniWrapper.getOnyxBookmark(page)
    }

    override fun getPageAnnotations(page: Int, highlights: MutableList<PdfHighlightInfo>, shapes: MutableList<PdfShapeInfo>): Boolean {
        return jniWrapper.getPageAnnotations(page, highlights, shapes)
    }

    override fun getPageId(page: Int): String {
        return jniWrapper.getPageId(page)
    }

    override fun getPageSize(page: Int): RectF {
        // The wrapper writes width then height into this two-slot array; if it writes nothing, the
        // result is an empty zero-by-zero rect.
        val pageSize = floatArrayOf(0f, 0f)
        jniWrapper.pageSize(page, pageSize)
        // The rect is always anchored at the origin, so a page reported as 595 by 842 gives
        // RectF(0, 0, 595, 842).
        return RectF(0f, 0f, pageSize[0], pageSize[1])
    }

    override fun getShapeFactory(): NeoPdfShapeFactory {
        return shapeFactory;
    }


    override fun getShapeObjId(page: Int, shapeId: String): String {
        return jniWrapper.getShapeObjId(page, shapeId)
    }

    override fun hasOnyxBookmark(page: Int): Boolean {
        return jniWrapper.hasOnyxBookmark(page)
    }

    override fun insertPage(pageIndex: Int, pageId: String, width: Float, height: Float): Boolean {
        return jniWrapper.insertPage(pageIndex, pageId, width, height)
    }

    override fun isExported(): Boolean {
        return jniWrapper.isExported
    }

    override fun isNewDocument(): Boolean {
        return jniWrapper.isNewDocument
    }

    override fun movePage(pageIndex: Int, dstIndex: Int): Boolean {
        return jniWrapper.movePage(pageIndex, dstIndex)
    }

    /**
     * Reports success without using path or options; this writer only ever works on the document
     * its wrapper already holds.
     */
    override fun openDocument(path: String, options: ReaderDocumentOptions): Boolean {
        return true
    }

    override fun removeBackground(page: Int): Boolean {
        return jniWrapper.removeBackground(page)
    }

    override fun removeHighlight(page: Int, highlightId: String): Boolean {
        return jniWrapper.removeHighlight(page, highlightId)
    }

    override fun removeHighlightByObjId(page: Int, objId: String): Boolean {
        return jniWrapper.removeHighlightByObjId(page, objId)
    }

    override fun removeOnyxBookmark(page: Int): Boolean {
        return jniWrapper.removeOnyxBookmark(page)
    }

    override fun removePage(pageIndex: Int): Boolean {
        return jniWrapper.removePage(pageIndex)
    }

    override fun removeShape(page: Int, shapeId: String): Boolean {
        return jniWrapper.removeShape(page, shapeId)
    }

    override fun removeShapeByObjId(page: Int, objId: String): Boolean {
        return jniWrapper.removeShapeByObjId(page, objId)
    }

    override fun reopenDocument(): Boolean {
        return jniWrapper.reopenDocument()
    }

    override fun saveAs(path: String, options: ReaderDocumentWriter.SaveOptions): Boolean {
        return jniWrapper.saveAs(path, options)
    }

    override fun saveAs(path: String, fileId: String): Boolean {
        return jniWrapper.saveAs(path, fileId)
    }

    override fun saveAs(path: String, savePagesWithAnnotation: Boolean): Boolean {
        return jniWrapper.saveAs(path, savePagesWithAnnotation)
    }

    /**
     * The unchecked cast means any ReaderHighlight other than a NeoPdfHighlight throws
     * ClassCastException instead of returning false; objects from createHighlight are accepted.
     */
    override fun saveHighlight(page: Int, highlight: ReaderHighlight): Boolean {
        return jniWrapper.saveHighlight(page, highlight as NeoPdfHighlight)
    }

    override fun saveShape(page: Int, shape: ReaderShape): Boolean {
        // Exact class comparison: any other ReaderShape implementation is rejected with false
        // rather than cast, unlike the highlight methods.
        if (shape.javaClass == NeoPdfShape::class.java) {
            return jniWrapper.saveShape(page, shape as NeoPdfShape)
        }
        return false
    }
    /**
     * Copies each field of data into a fresh PdfHighlightInfo, turning start and end positions
     * into strings via asString(), then wraps it; nothing reaches the document until the result is
     * passed to saveHighlight or writeHighlight.
     */
    override fun createHighlight(data: ReaderHighlightData): ReaderHighlight {
        val pdfHighlightInfo = PdfHighlightInfo();
        pdfHighlightInfo.highlightId = data.highlightId;
        pdfHighlightInfo.setObjId(data.objId)
        pdfHighlightInfo.setAuthor(data.author)
        pdfHighlightInfo.setStartPosition(data.startPosition.asString())
        pdfHighlightInfo.setEndPosition(data.endPosition.asString())
        pdfHighlightInfo.setNote(data.note)
        pdfHighlightInfo.setQuadPoints(data.quadPoints)
        pdfHighlightInfo.setStyle(data.style)
        pdfHighlightInfo.setColor(data.color)
        pdfHighlightInfo.setLinkType(data.linkType)
        pdfHighlightInfo.setLinkDest(data.linkDest)
        pdfHighlightInfo.setVertical(data.isVertical)
        pdfHighlightInfo.setExtraAttr(data.extraAttr)
        pdfHighlightInfo.setCustomAttr(data.customAttr)
        return NeoPdfHighlight(pdfHighlightInfo)
    }
    override fun setAuthor(author: String): Boolean {
        return jniWrapper.setAuthor(author)
    }

    override fun setBackground(page: Int, imageId: String, resourceId: String, bitmap: Bitmap): Boolean {
        return jniWrapper.setBackground(page, imageId, resourceId, bitmap)
    }

    override fun setBackground(page: Int, imageId: String, resourceId: String, bitmap: Bitmap, extraAttr: String): Boolean {
        return jniWrapper.setBackground(page, imageId, resourceId, bitmap, extraAttr)
    }

    override fun setDocumentSaveQuality(quality: Int) {
        jniWrapper.setDocumentSaveQuality(quality)
    }

    override fun setPageId(pageIndex: Int, pageId: String): Boolean {
        return jniWrapper.setPageId(pageIndex, pageId)
    }

    override fun setPdfCallback(pdfCallback: PdfCallback) {
        jniWrapper.setPdfCallback(pdfCallback)
    }

    override fun updateShape(page: Int, shape: PdfShapeInfo, options: PdfShapeUpdateOptions): Boolean {
        return jniWrapper.updateShape(page, shape, options)
    }

    /**
     * Same cast rule as saveHighlight: a highlight that is not a NeoPdfHighlight throws.
     */
    override fun writeHighlight(page: Int, highlight: ReaderHighlight): Boolean {
        return jniWrapper.writeHighlight(page, highlight as NeoPdfHighlight)
    }

    /**
     * Same exact-class guard as saveShape.
     */
    override fun writeShape(page: Int, shape: ReaderShape): Boolean {
        if (shape.javaClass == NeoPdfShape::class.java) {
            return jniWrapper.writeShape(page, shape as NeoPdfShape)
        }
        return false
    }
}
