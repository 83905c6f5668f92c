/*
 * Rebuilds a PDF as image-only pages: exportAs counts the pages of srcPath, renders each page to a
 * bitmap and appends it as the background of a new page in dstPath. Each step takes an engine from
 * PdfBundle.ensureNewPdfNative and opens one document. Once the open succeeds, the step closes the
 * document in finally, so none stays open between calls. Order matters: the destination is deleted
 * first, then reopened, extended and saved once per page.
 */
package com.vallezo.android.sdk.neopdf

import android.graphics.Bitmap
import android.graphics.Color

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.neopdf.lib.UUIDUtils

class PdfImagePageCreator(@JvmField val srcPath: String) {
    /**
     * Appends the bitmap as a new page to the document at dstPath, creating it if needed
     */
    fun saveBitmapAsPage(dstPath: String, saveOptions: PdfSaveOptions, bitmap: Bitmap): Boolean {
        val hostPdf: NeoPdf = PdfBundle.getInstance().ensureNewPdfNative()
        val returnCode: Long // 0: success, otherwise error
        try {

            // An existing file is opened and extended, and a missing one is created. During an
            // export, page 0 therefore creates dstPath and every later page appends to it.
            if (FileUtils.fileExist(dstPath)) {
                returnCode = hostPdf.openDocument(dstPath)
                if (returnCode != 0L) {
                    return false
                }
            } else if (!hostPdf.createNewDocument(dstPath)) {
                return false
            }

            // The new page takes the bitmap's pixel size as its width and height, so a 1200x1600
            // bitmap gives a 1200 by 1600 page.
            if (!hostPdf.appendPage(bitmap.width.toFloat(), bitmap.height.toFloat())) {
                return false
            }

            // appendPage adds the new page at the end, so its index is the page count minus one.
            val pageIndex = hostPdf.pageCount() - 1
            if (!hostPdf.setBackground(pageIndex, UUIDUtils.shortUUID(), UUIDUtils.shortUUID(), bitmap)) {
                return false
            }

            // Any false result returns early, but finally still closes the document, so dstPath
            // keeps the content from its last successful save.
            return hostPdf.save(saveOptions)
        } finally {
            hostPdf.closeDocument()
        }
    }

    fun getPageCount(path: String): Int {
        val pdfNative = PdfBundle.getInstance().ensureNewPdfNative()
        var ret = 0
        // A nonzero open code returns 0 before the try, so closeDocument is not called on that
        // path.
        if (pdfNative.openDocument(path) != 0L) {
            return 0
        }
        try {
            // The single-pass do-while with a labelled break sends a count of zero or below to the
            // error log and a result of 0; a positive count returns directly.
            mark@do {
                ret = pdfNative.pageCount()
                if (ret <= 0) {
                    break@mark
                } else {
                    return ret
                }
            } while (false)
            Debug.e(PdfImagePageCreator::class.java, "invalid page count: $ret")
            return 0
        } finally {
            pdfNative.closeDocument()
        }
    }

    fun renderPage(path: String, pageIndex: Int, cacheBitmap: Bitmap?): Bitmap? {
        val hostPdf = PdfBundle.getInstance().ensureNewPdfNative()
        var result = true
        if (hostPdf.openDocument(path) != 0L) {
            return null
        }
        try {
            // pageSize fills the array as [width, height], and the floats are truncated to ints,
            // so a width of 595.3 becomes 595 pixels.
            val pageSize = FloatArray(2)
            result = result && hostPdf.pageSize(pageIndex, pageSize)
            if (!result) {
                return null
            }

            val width = pageSize[0].toInt()
            val height = pageSize[1].toInt()

            // cacheBitmap is reused only when its size matches exactly; otherwise a new ARGB_8888
            // bitmap is allocated and the cached one is left as it was.
            val bitmap = if (cacheBitmap != null) {
                if (cacheBitmap.width == width && cacheBitmap.height == height) {
                    cacheBitmap
                } else {
                    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                }
            } else {
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            }

            // Painting white first puts uncovered page areas on white and clears any pixels left
            // in a reused bitmap.
            bitmap.eraseColor(Color.WHITE)

            hostPdf.setRenderOnyxAnnotations(true)
            result = result && hostPdf.renderPage(pageIndex, 0, 0, width, height, 0, bitmap)
            if (!result) {
                return null
            }
            return bitmap
        } finally {
            hostPdf.closeDocument()
        }
    }

    fun exportAs(dstPath: String, saveOptions: PdfSaveOptions): Boolean {
        var bitmap: Bitmap? = null
        val pageCount = getPageCount(srcPath)
        if (pageCount <= 0) {
            return false
        }

        // Deleting dstPath before the loop makes saveBitmapAsPage create a fresh file on page 0
        // instead of appending to old content.
        FileUtils.deleteFile(dstPath)

        for (pageIndex in 0 until pageCount) {
            // The previous page's bitmap goes back in as the cache, so pages of the same size
            // share one bitmap; each page is saved before the next render overwrites it.
            bitmap = renderPage(srcPath, pageIndex, bitmap)
            // A failure on any page returns false, and dstPath keeps the pages saved before that
            // failure.
            if (bitmap == null) {
                return false
            }
            if (!saveBitmapAsPage(dstPath, saveOptions, bitmap)) {
                return false
            }
        }
        return true
    }
}
