/*
 * Builds PDF files by drawing bitmaps into page backgrounds on a native document held by
 * PdfBundle. create or open must run first so the native document exists. Each appendPage call
 * then adds a page and saves it right away, and close releases the native document and fonts.
 * nextPageIndex is the only state kept here: it tracks where the auto-numbered appendPage writes
 * next, and create, open and close reset or resync it.
 */
package com.vallezo.android.sdk.neopdf.export

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect

import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.neopdf.FontManager
import com.vallezo.android.sdk.neopdf.NeoPdf
import com.vallezo.android.sdk.neopdf.NeoPdfNative
import com.vallezo.android.sdk.neopdf.PdfBundle
import com.vallezo.android.sdk.neopdf.PdfImportContext
import com.vallezo.android.sdk.neopdf.PdfTocEntry
import com.vallezo.android.sdk.neopdf.PdfUtils
import com.vallezo.android.sdk.neopdf.lib.UUIDUtils

class NeoPdfExport : PdfExport {

    override var importContextList: List<PdfImportContext> = ArrayList()

    private var nextPageIndex = 0

    /**
     * Every access goes through PdfBundle.getInstance(), so all methods act on the native document
     * that bundle holds, not on a field of this object.
     */
    override val pdfNative: NeoPdf
        get(){
            return getPdfBundle().ensureNewPdfNative()
        }

    init {
        NeoPdfNative.ensureInitialized()
    }

    override fun appendPage(bitmaps: List<Bitmap>, pageWidth: Int, pageHeight: Int, pageNumber: Int) {
        // An empty list adds no page.
        if (bitmaps.isEmpty()) {
            return
        }
        pdfNative.appendPage(pageWidth.toFloat(), pageHeight.toFloat())
        val bitmap: Bitmap = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        val canvas = Canvas(bitmap)
        // Each bitmap is stretched to fill the page and drawn in list order, so later ones cover
        // earlier ones; for example, a 100x50 image on a 200x100 page is scaled by 2.
        bitmaps.forEach {
            canvas.drawBitmap(it, null, Rect(0,0, pageWidth, pageHeight), null)
        }
        pdfNative.setBackground(pageNumber, "", UUIDUtils.shortUUID(), bitmap)
        pdfNative.save()
        // Only the composite is recycled; the caller's bitmaps stay usable.
        bitmap.recycle()
    }

    override fun appendPage(bitmaps: List<Bitmap>, pageWidth: Int, pageHeight: Int) {
        this.appendPage(bitmaps, pageWidth, pageHeight, this.nextPageIndex)
        nextPageIndex += 1
    }

    fun getPdfBundle(): PdfBundle {
        return PdfBundle.getInstance()
    }

    override fun close() {
        getPdfBundle().closeNewPdfNative()
        nextPageIndex = 0
        FontManager.destroy()
    }

    override fun create(path: String, args: PdfCreateArgs) {
        FileUtils.deleteFile(path)
        FileUtils.ensureFileExists(path)
        pdfNative.createNewDocument(path)
        pdfNative.saveOptions.setAuthor(args.author)
        pdfNative.saveOptions.setCreator(args.creator)
        pdfNative.saveOptions.setTitle(args.title)
        nextPageIndex = 0
    }

    override fun open(path: String, password: String) {
        if (FileUtils.isEmpty(path)) {
            pdfNative.createNewDocument(path)
        } else {
            pdfNative.openDocument(path, password)
        }
        // Resyncs the auto index, so with 3 existing pages the next appended page gets index 3.
        nextPageIndex = pdfNative.pageCount()
    }

    override fun pageCount(): Int {
        return pdfNative.pageCount()
    }

    override fun save(path: String) {
        PdfUtils.saveWithTagInfo(pdfNative, path)
    }

    override fun setTocEntry(tocEntries: List<PdfTocEntry>) {
        pdfNative.setTableOfContent(tocEntries.toTypedArray())
    }
}
