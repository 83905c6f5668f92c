/*
 * Opens a document with its password, exports the pages listed in the export arguments through the
 * document's exporter, then destroys the reader. It logs the page counts and file sizes of the
 * source and the output, and warns when the output is larger than the source. If the reader or
 * exporter cannot be created, nothing is exported or logged.
 */
package com.vallezo.android.sdk.reader.request

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.reader.ReaderBundle
import com.vallezo.android.sdk.reader.api.ReaderSelection
import com.vallezo.android.sdk.reader.data.ExportPagesArgs

class ExportPagesRequest(readerBundle: ReaderBundle, val args: ExportPagesArgs) : RxBaseReaderRequest(readerBundle) {

    var selection: ReaderSelection? = null

    override fun execute(bundle: ReaderBundle) {
        val path = args.path
        val reader = readerBundle.ensureReaderByPath(path, args.password) ?: return
        val exporter = reader.document.createDocumentExporter() ?: return
        // The page count is read before the reader is destroyed, because it is only needed
        // afterwards for logging.
        val totalPage = reader.navigator.totalPage
        val exportPagesResult = exporter.exportPages(args.readerExportArgs)
        Debug.d(ExportPagesRequest::class.java, "exportPagesResult = $exportPagesResult")
        readerBundle.destroyReaderByPath(path)
        logExportResult(path, totalPage)
    }

    /**
     * Reads both file sizes from disk after the export, so the output size reflects whatever the
     * exporter wrote, including nothing at all.
     */
    fun logExportResult(path: String, totalPage: Int) {
        val outputFilePath = args.readerExportArgs.outputPath
        val exportPageCount = args.readerExportArgs.pages.size
        val outputFileSize = FileUtils.getFileSize(outputFilePath)
        val outputFileSizeText = FileUtils.getFileSize(outputFileSize)
        val fileSize = FileUtils.getFileSize(path)
        val fileSizeText = FileUtils.getFileSize(fileSize)
        Debug.d(ExportPagesRequest::class.java, "path = $path, totalPage = $totalPage, fileSize = $fileSizeText,\noutputPath = $outputFilePath, exportPageCount = $exportPageCount, outputFileSize = $outputFileSizeText")
        // Compares raw sizes; for example, exporting 3 pages of a 2 MB file into a 2.5 MB output
        // triggers the warning.
        if (outputFileSize > fileSize) {
            Debug.w(ExportPagesRequest::class.java, "export file size($outputFileSizeText) is large than origin file size($fileSizeText)")
        }
    }

}
