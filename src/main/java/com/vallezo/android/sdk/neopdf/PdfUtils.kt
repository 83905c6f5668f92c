/*
 * Helpers that open `NeoPdf` documents on the shared instances from `PdfBundle`, render pages to
 * bitmaps, count pages and convert between millimetres and PDF points. Most entry points go
 * through `openPdf`, which reuses an instance already holding the same path. Calls on the "new"
 * native close it again afterwards, while the global BK native is left open. For exported copies,
 * `updateExportPdfLinks` first records every exported page's source link destinations in one
 * ordered map. `flushPendingPdfLinks` then rewrites those links to point at export page indices
 * and saves the file with a tag.
 */
package com.vallezo.android.sdk.neopdf

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF

import androidx.annotation.WorkerThread

import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.safelyGetStr
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.neopdf.export.ExportPdfPageLinks
import com.vallezo.android.sdk.neopdf.lib.JSONUtils

import kotlin.math.ceil

object PdfUtils {

    const val PDF_STANDARD_DPI = 72f
    const val ONYX_SIZE_FORMAT_FIX_DPI = 253.69f

    const val MM_TO_IN_VALUE = 25.4f

    @WorkerThread
    fun pdfPageBitmap(path: String?, pageIndex: Int, width: Int, height: Int, config: Bitmap.Config): Bitmap? {
        // The new native is closed in `finally`, so a failed render still releases it.
        openPdf(getPdfBundle().ensureNewPdfNative(), path)?.let { pdfNative ->
            var bitmap: Bitmap? = null
            try {
                bitmap = pdfPageBitmap(pdfNative, pageIndex, width, height, config)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                PdfBundle.getInstance().closeNewPdfNative()
            }
            return bitmap
        } ?: return null
    }

    /**
     * Scales a size given at 72 dpi to `dpi` and rounds up, e.g. 72 at dpi 144 gives
     * ceil(72*144/72) = 144.
     */
    fun pdfPageSizeToSizeFormatPx(pageSize: Float, dpi: Float = ONYX_SIZE_FORMAT_FIX_DPI): Int {
        return ceil((pageSize * dpi) / PDF_STANDARD_DPI).toInt()
    }

    /**
     * Only the width and height are converted, and the result always starts at the origin.
     */
    fun pdfPageSizeToSizeFormatPx(pageSize: RectF, dpi: Float = ONYX_SIZE_FORMAT_FIX_DPI): RectF {
        val rect = Rect(
            0,
            0,
            pdfPageSizeToSizeFormatPx(pageSize.width(), dpi),
            pdfPageSizeToSizeFormatPx(pageSize.height(), dpi)
        )
        return RectF(rect)
    }

    @WorkerThread
    fun pdfPageBitmap(pdfNative: NeoPdf, pageIndex: Int, width: Int, height: Int, config: Bitmap.Config): Bitmap? {
        // Indices at or past the page count yield null instead of reaching the renderer.
        if (pdfNative.pageCount() <= pageIndex) {
            return null
        }
        val bitmap = Bitmap.createBitmap(width, height, config)
        // The bitmap is filled with white first so transparent page areas come out white.
        bitmap.eraseColor(Color.WHITE)
        pdfNative.setRenderOnyxAnnotations(true)
        pdfNative.renderPage(pageIndex, 0, 0, width, height, 0, bitmap)
        return bitmap
    }

    /**
     * Finds the export page made from source page `pageDest` of the same source file, and returns
     * its export index as text. When no entry matches, the result is the text "null".
     */
    fun findExportPageIndex(pendingPdfPageLinkMap: LinkedHashMap<Int, ExportPdfPageLinks>, pdfPageLinks: ExportPdfPageLinks, pageDest: Int): String {
        return pendingPdfPageLinkMap.filter {
            it.value.srcFilePath == pdfPageLinks.srcFilePath && it.value.srcPageIndex == pageDest
        }.values.firstOrNull()?.exportPageIndex.toString()
    }

    fun getPdfBundle(): PdfBundle {
        return PdfBundle.getInstance()
    }

    /**
     * Any failure to open or count returns 0.
     */
    fun countPages(pdfNative: NeoPdf?, path: String?): Int {
        openPdf(pdfNative, path)?.let { pdfNative->
            return try {
                pdfNative.pageCount()
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
        } ?: return 0
    }

    /**
     * Records one export page's source link destinations under `exportPageIndex`. The entry is
     * stored before any early return, so every exported page appears in the map even when it has
     * no links. This matters because `findExportPageIndex` searches the whole map.
     */
    fun collectPendingPdfLinks(srcPdfNative: NeoPdf?, exportPdfNative: NeoPdf, pendingPdfPageLinkMap: LinkedHashMap<Int, ExportPdfPageLinks>, srcFilePath: String, srcPageIndex: Int, exportPageIndex: Int) {
        val srcPdfPageLinks = ExportPdfPageLinks().let {
            it.srcFilePath = srcFilePath
            it.srcPageIndex = srcPageIndex
            it.exportPageIndex = exportPageIndex
            pendingPdfPageLinkMap[exportPageIndex] = it
            it
        }
        val exportPdfLinkList: MutableList<PdfLink> = mutableListOf()
        // Destinations are gathered only when the exported page actually carries links.
        if (exportPdfNative.getPageLinks(exportPageIndex, exportPdfLinkList, true).not() || exportPdfLinkList.isNullOrEmpty()) {
            return
        }
        val srcPdfLinkList: MutableList<PdfLink> = mutableListOf()
        // A source document is opened here only when none is passed in, and only that one is
        // closed at the end.
        val srcPdf = srcPdfNative ?: NeoPdf().also { pdf ->
            try {
                pdf.openDocument(srcFilePath)
            } catch (e: Throwable) {
                pdf.closeDocument()
                return
            }
        }
        srcPdf.getPageLinks(srcPageIndex, srcPdfLinkList, true)
        // Destinations keep the source link order; the flush step pairs them with export links by
        // position.
        srcPdfLinkList.forEach {
            srcPdfPageLinks.linkDestList.add(srcPdf.getLinkDest(it))
        }
        if (srcPdfNative == null) {
            srcPdf.closeDocument()
        }
    }

    /**
     * Export pages are visited in insertion order. The i-th export link receives the i-th recorded
     * source destination.
     */
    fun flushPendingPdfLinks(exportPdfNative: NeoPdf, pendingPdfPageLinkMap: LinkedHashMap<Int, ExportPdfPageLinks>) {
        if (pendingPdfPageLinkMap.isNullOrEmpty()) {
            return
        }
        val benchmark = Benchmark()
        val flatPdfLinkList: MutableList<PdfLink> = mutableListOf()
        for (exportPageIndex in pendingPdfPageLinkMap.keys) {
            val exportPdfLinkList = mutableListOf<PdfLink>()
            if (exportPdfNative.getPageLinks(exportPageIndex, exportPdfLinkList, true).not() || exportPdfLinkList.isNullOrEmpty()) {
                continue
            }
            // Pages without a recorded destination list are skipped, so their links stay
            // unchanged.
            val srcPdfPageLinks = pendingPdfPageLinkMap[exportPageIndex] ?: continue
            val srcPdfLinkDest = srcPdfPageLinks.linkDestList
            if (srcPdfLinkDest.isNullOrEmpty()) {
                continue
            }
            flatPdfLinkList.safeAddAll(exportPdfLinkList)
            for (index in exportPdfLinkList.indices) {
                // `getOrNull` makes a destination list shorter than the link list fall into type 0
                // instead of failing.
                var srcPageIndex = srcPdfLinkDest.getOrNull(index)
                // 0: no destination, 1: page index in the source document, 2: any other destination
                val destInputType = when {
                    srcPageIndex.isNullOrEmpty() -> {
                        srcPageIndex = ""
                        0
                    }
                    srcPageIndex.toIntOrNull() != null -> 1
                    else -> 2
                }
                // A numeric destination is a source page index and is mapped to its export
                // position. For example, if source page 5 was exported as page 1, destination "5"
                // becomes "1".
                if (destInputType == 1) {
                    srcPageIndex = findExportPageIndex(pendingPdfPageLinkMap, srcPdfPageLinks, srcPageIndex!!.toInt())
                }
                exportPdfNative.updateLinkDesk(exportPdfLinkList[index], destInputType, srcPageIndex ?: "")
            }
        }
        benchmark.report("flushPendingPdfLinks:${flatPdfLinkList.size}")
        // The file is saved only when at least one link was processed.
        if (flatPdfLinkList.isNotEmpty()) {
            saveWithTagInfo(exportPdfNative, exportPdfNative.filePath)
        }
    }

    @WorkerThread
    fun globalBKPdfPageCount(path: String): Int {
        // The global BK native is not closed here, so a later call with the same path reuses the
        // open document.
        val pdfNative = getPdfBundle().ensureGlobalPdfBKNative()
        return countPages(pdfNative, path)
    }

    fun loadPageSize(pdfNative: NeoPdf, pageIndex: Int): RectF {
        val sizes = FloatArray(2)
        // `pageSize` fills width into slot 0 and height into slot 1.
        pdfNative.pageSize(pageIndex, sizes)
        return RectF(0f, 0f, sizes[0], sizes[1])
    }

    fun loadPageUniqueIdMap(pdfNative: NeoPdf): Map<String, Int> {
        val pageUniqueIdMap: MutableMap<String, Int> = HashMap()
        for (index in 0 until pdfNative.pageCount()) {
            // If two pages share an id, the later index overwrites the earlier one.
            pageUniqueIdMap[pdfNative.getPageId(index)] = index
        }
        return pageUniqueIdMap
    }

    @WorkerThread
    fun newPdfPageCount(path: String): Int {
        val pdfNative = getPdfBundle().ensureNewPdfNative()
        val pageCount = countPages(pdfNative, path)
        // The new native is closed right after counting, leaving it free for the next caller.
        getPdfBundle().closeNewPdfNative()
        return pageCount
    }

    fun openNewPdf(path: String?): NeoPdf? {
        if (path.isNullOrEmpty() || FileUtils.isEmpty(path)) {
            return null
        }
        val pdfNative = getPdfBundle().ensureNewPdfNative()
        return openPdf(pdfNative, path)
    }

    fun openPdf(pdfNative: NeoPdf?, path: String?): NeoPdf? {
        if (path.isNullOrEmpty() || FileUtils.isEmpty(path)) {
            return null
        }
        pdfNative!!.apply {
            // A document already open on this path is returned as is, without reopening.
            if (filePath == path) {
                return pdfNative
            }
            try {
                // A non-success open code closes the half-opened document and returns null.
                if (openDocument(path) != NeoPdfNative.NO_ERROR) {
                    closeDocument()
                    return null
                }
                return pdfNative
            } catch (e: Exception) {
                e.printStackTrace()
                closeDocument()
            }
        }
        return null
    }

    fun pdfCMToPx(cm: Number): Int {
        return pdfMMToPx(cm.toFloat() / 10)
    }

    /**
     * Converts millimetres to 72 dpi points and rounds up, e.g. 10 mm gives ceil(10/25.4*72) =
     * ceil(28.35) = 29.
     */
    fun pdfMMToPx(mm: Number): Int {
        return ceil(mm.toFloat() / MM_TO_IN_VALUE * PDF_STANDARD_DPI).toInt()
    }

    fun pdfMMToPxScale(): Float {
        return 0.28346455f
    }

    /**
     * Rounds up as well, so a round trip can grow: 29 px gives ceil(10.23) = 11 mm.
     */
    fun pdfPxToMM(px: Int): Int {
        return ceil(px * MM_TO_IN_VALUE / PDF_STANDARD_DPI).toInt()
    }

    @WorkerThread
    fun renderGlobalBKPdfPageBitmap(path: String?, pageIndex: Int, width: Int, height: Int, config: Bitmap.Config): Bitmap? {
        openPdf(getPdfBundle().ensureGlobalPdfBKNative(), path)?.let { pdfNative ->
            return try {
                pdfPageBitmap(pdfNative, pageIndex, width, height, config)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } ?: return null
    }

    /**
     * The tag metadata is written first. The document is saved to `path` only when that succeeds,
     * and `false` means nothing was saved.
     */
    fun saveWithTagInfo(pdfNative: NeoPdf?, path: String): Boolean {
        if (pdfNative == null) {
            return false
        }
        val commitId = CommitIdUtils.generateCommitId()
        val tag = "onyxtag"
        val gson = JSONUtils.toJson(NeoPdfOnyxTag(commitId = commitId, enabled = true, platform = "galaxy"))
        val setResult = pdfNative.setOnyxTagMetadata(tag, gson.safelyGetStr())
        return if (setResult) {
            pdfNative.saveAs(path)
        } else {
            false
        }
    }

    /**
     * All pages are collected before any flush, so a link can be remapped to an export page that
     * comes later in `pages`.
     */
    fun updateExportPdfLinks(srcPdfNative: NeoPdf?, exportPdfNative: NeoPdf, srcFilePath: String, pages: IntArray) {
        val pendingPdfPageLinkMap = LinkedHashMap<Int, ExportPdfPageLinks>()
        pages.forEachIndexed { index, pageIndex ->
            collectPendingPdfLinks(srcPdfNative, exportPdfNative, pendingPdfPageLinkMap, srcFilePath, pageIndex, index)
        }
        flushPendingPdfLinks(exportPdfNative, pendingPdfPageLinkMap)
    }
}
