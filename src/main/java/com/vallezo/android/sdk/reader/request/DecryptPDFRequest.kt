/*
 * Writes an unencrypted copy of a password-protected PDF. It first opens the source in a reader
 * only to count pages, then imports those pages one at a time into a new PDF, passing the
 * object-number map from each import into the next. After all pages are in, it copies the source's
 * links into the export and saves it. If the request stops before finishing, closing resources
 * deletes the partial output.
 */
package com.vallezo.android.sdk.reader.request

import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.common.download.data.ProgressInfo
import com.vallezo.android.sdk.neopdf.NeoPdf
import com.vallezo.android.sdk.neopdf.PdfImportContext
import com.vallezo.android.sdk.neopdf.PdfUtils
import com.vallezo.android.sdk.neopdf.export.NeoPdfExport
import com.vallezo.android.sdk.neopdf.export.PdfCreateArgs
import com.vallezo.android.sdk.reader.ReaderBundle
import com.vallezo.android.sdk.reader.data.DecryptPDFArgs

class DecryptPDFRequest(readerBundle: ReaderBundle, val args: DecryptPDFArgs, val callback: (ProgressInfo) -> Unit) : RxBaseReaderRequest(readerBundle) {

    /**
     * Created lazily, but closeResources touches it, so it is always created by the time the
     * request closes.
     */
    val pdfExport: NeoPdfExport by lazy { NeoPdfExport() }

    /**
     * Set only after every page has been imported and the links updated; while it is false,
     * closeResources deletes the output file.
     */
    var decryptDone = false

    override fun closeResources() {
        super.closeResources()
        pdfExport.close()
        if (!decryptDone) {
            FileUtils.deleteFile(args.outputFilePath)
        }
    }

    override fun execute(bundle: ReaderBundle) {
        val totalPage = getTotalPage()
        val outputFile = args.outputFilePath
        // Deleting and then recreating the file makes sure no leftover content remains at the
        // output path before export starts.
        FileUtils.deleteFile(outputFile)
        FileUtils.ensureFileExists(outputFile)
        importAndExportPages(outputFile, totalPage)
    }

    fun importAndExportPages(outputFile: String, totalPage: Int) {
        // One import context is reused for all pages, and its object-number map is replaced after
        // each page so that later imports build on earlier ones.
        val context = PdfImportContext(intArrayOf())
        pdfExport.create(outputFile, PdfCreateArgs("ONYX"))
        for (pageIndex in 0 until totalPage) {
            val result = pdfExport.pdfNative
                .importPages(context, args.path, intArrayOf(pageIndex), pageIndex, args.password) ?: return
            val objNumberMapData = result.objNumberMapData ?: return
            if (isAbort()) {
                return
            }
            context.objNumberMapData = objNumberMapData
            callback.invoke(ProgressInfo(pageIndex, totalPage))
        }
        val neoPdf = NeoPdf()
        try {
            neoPdf.openDocument(args.path, args.password)
            // Reopens the source with its password and maps every page index 0 to totalPage - 1 to
            // itself, so the links land on the same pages in the export.
            PdfUtils.updateExportPdfLinks(neoPdf, pdfExport.pdfNative, args.path, IntArray(totalPage) { index -> index })
        } finally {
            neoPdf.closeDocument()
        }
        decryptDone = true
        pdfExport.save(outputFile)
    }

    /**
     * Returns 0 if the reader cannot be opened, in which case the import loop runs no times and
     * only an empty document gets saved.
     */
    fun getTotalPage(): Int {
        val reader = readerBundle.ensureReaderByPath(args.path, args.password) ?: return 0
        val totalPage = reader.document.view.navigator.totalPage
        readerBundle.destroyReaderByPath(args.path)
        return totalPage
    }

}
