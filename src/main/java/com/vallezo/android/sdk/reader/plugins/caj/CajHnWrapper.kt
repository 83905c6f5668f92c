/*
 * Wraps a native CAJ document handle behind reader-facing calls for opening, paging, sizing,
 * drawing and table-of-contents extraction. openDocument stores the handle that each later call
 * passes back to NeoCajNative, so a successful open must come before the other document calls.
 * init forwards the plugin's font directories to the native side. drawPage loads a page bitmap
 * natively and renders it into the caller's target bitmap. tocTree fills a PdfTocEntry natively
 * and copies it recursively into the reader's entries.
 */
package com.vallezo.android.sdk.reader.plugins.caj

import android.graphics.RectF

import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.ImageRender
import com.vallezo.android.sdk.neocaj.NeoCajNative
import com.vallezo.android.sdk.neopdf.PdfTocEntry
import com.vallezo.android.sdk.reader.api.DrawArgs
import com.vallezo.android.sdk.reader.api.ReaderDocumentTableOfContentEntry
import com.vallezo.android.sdk.reader.api.ReaderPluginOptions

class CajHnWrapper {

    companion object {
        const val TAG = "CajHnWrapper"
    }

    /**
     * Zero means no document is open; each openDocument call overwrites it, including with zero on
     * failure.
     */
    var handle = 0L;

    fun closeDocument() : Boolean {
        return NeoCajNative.closeDocument(handle)
    }

    fun drawPage(drawArgs: DrawArgs): Boolean {
        val pageIndex = drawArgs.pagePosition.pageIndex
        val benchmark = Benchmark()
        val bitmap = NeoCajNative.loadPageImage(handle, pageIndex)
        benchmark.report(TAG + ", loadPageImage, pageIndex = " + pageIndex)
        // A null bitmap means the native load failed, so false is returned and the target bitmap
        // is not drawn to.
        if (bitmap == null) {
            return false
        }
        benchmark.restart()
        val imageRender = ImageRender()
        imageRender.renderToTargetBitmap(drawArgs.displayRect, drawArgs.bitmap, bitmap)
        benchmark.report(TAG + ", renderToTargetBitmap, pageIndex = " + pageIndex)
        return true
    }

    fun init(pluginOptions : ReaderPluginOptions) {
        NeoCajNative.init(pluginOptions.fontDirectories)
    }

    fun openDocument(path: String): Boolean {
        handle = NeoCajNative.openDocument(path)
        return handle != 0L
    }

    fun pageCount() : Int {
        return NeoCajNative.pageCount(handle)
    }

    fun pageSize(pageIndex: Int) : RectF {
        val benchmark = Benchmark()
        val sizeF = NeoCajNative.getPageSize(handle, pageIndex)
        benchmark.report(TAG + ", pageSize, page = " + pageIndex)
        // The rectangle starts at the origin, so only its width and height carry page information.
        return RectF(0.0f, 0.0f, sizeF.width, sizeF.height)
    }

    fun tocTree(root: ReaderDocumentTableOfContentEntry): Boolean {
        val entry = PdfTocEntry()
        if (!NeoCajNative.getTocTree(handle, entry)) {
            return false
        }
        appendTocEntries(entry, root)
        return true
    }

    // Recursively copies the native TOC tree into the reader's TOC entries.
    fun appendTocEntries(rootEntry: PdfTocEntry, root: ReaderDocumentTableOfContentEntry) {
        // Leaf entries stop the recursion here.
        if (rootEntry.children.isNullOrEmpty()) {
            return
        }
        for (child in rootEntry.children) {
            val entry = ReaderDocumentTableOfContentEntry(child.title, child.page)
            root.children.add(entry)
            // Depth-first: a child's own subtree is attached under the new entry before the next
            // sibling is added, so sibling order and nesting are kept.
            appendTocEntries(child, entry)
        }
    }
}
