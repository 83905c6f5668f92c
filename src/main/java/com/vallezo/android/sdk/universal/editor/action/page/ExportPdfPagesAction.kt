/*
 * Exports chosen virtual pages from each source file into a new PDF under `exportPdfDir`. It then
 * reopens that PDF to map each page's `contentPageId` to its position string in the new file.
 * Entries are processed in turn on the reader scheduler, and each success is written into one
 * shared mutable map. That map is the value emitted at the end, keyed by source path.
 */
package com.vallezo.android.sdk.universal.editor.action.page

import com.vallezo.android.sdk.base.extension.Paths.append
import com.vallezo.android.sdk.base.extension.Paths.toPath
import com.vallezo.android.sdk.base.extension.takeLastOne
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.reader.api.ReaderExportArgs
import com.vallezo.android.sdk.reader.data.ExportPagesArgs
import com.vallezo.android.sdk.reader.request.ExportPagesRequest
import com.vallezo.android.sdk.replicator.note.bean.ExportPdfPagesResult
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.doc.VirtualPage
import com.vallezo.android.sdk.universal.editor.extension.readerBundle
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler
import io.reactivex.rxjava3.core.Observable
import java.nio.file.Files

class ExportPdfPagesAction constructor(editorBundle: EditorBundle, private val exportPdfDir: String, private val filePagesMap: Map<String, List<VirtualPage>>) : RxBaseAppAction<Map<String, ExportPdfPagesResult>>(editorBundle) {

    /**
     * When true, the exported file keeps the source file's name; otherwise it gets a random UUID
     * plus `.pdf`.
     */
    var useOriginFileName = false

    override fun create(): Observable<Map<String, ExportPdfPagesResult>> {
        val resultMap = mutableMapOf<String, ExportPdfPagesResult>()
        // With no entries, `fromIterable` would emit nothing, so the empty map is returned
        // directly and the caller still gets a value.
        if (filePagesMap.entries.isEmpty()) {
            return Observable.just(resultMap)
        }
        return Observable.fromIterable(filePagesMap.entries)
                .observeOn(editorBundle.readerScheduler())
                .map<Unit> {
                    // An entry whose export returns null (missing source or empty output) or whose
                    // result is null is skipped, so that source path is absent from the result
                    // map.
                    exportPagesToPdf(it.key, it.value)?.let { path ->
                        generateExportResult(path, it.value)?.let { result ->
                            resultMap[it.key] = result
                        }
                    }
                }.takeLastOne()
                .map {
                    resultMap
                }
    }


    private fun generateExportResult(path: String, virtualPageList: List<VirtualPage>): ExportPdfPagesResult? {
        return editorBundle.readerBundle().withReaderOnce(path) {
            val exportPdfPagesResult = ExportPdfPagesResult()
            exportPdfPagesResult.exportPath = path
            // Page i of the exported PDF is paired with `virtualPageList[i]`. For example, with 3
            // virtual pages and a 4-page PDF, only pages 0 to 2 get entries, because `getOrNull`
            // skips page 3.
            for (pageIndex in 0 until it.navigator.totalPage) {
                val position = it.navigator.positionByPageIndex(pageIndex)
                virtualPageList.getOrNull(pageIndex)?.let { virtualPage ->
                    exportPdfPagesResult.contentPageIdMap[virtualPage.config.contentPageId] = position.asString()
                }
            }
            exportPdfPagesResult
        }
    }

    /**
     * Returns the absolute path of the written PDF, or null if the source file does not exist or
     * the output has zero size.
     */
    private fun exportPagesToPdf(path: String, virtualPageList: List<VirtualPage>): String? {
        if (!FileUtils.isFileExist(path)) {
            return null
        }
        return editorBundle.readerBundle().withReaderOnce(path) { reader ->
            val exportPdfDocList = mutableListOf<Int>()
            virtualPageList.forEach {
                // Each `contentPageId` is parsed as a position string in the source document to
                // get its page index. Virtual pages pointing at source pages 4 and 1 give pages
                // [4, 1], in list order.
                exportPdfDocList.add(reader.navigator.positionByPositionString(it.config.contentPageId).pageIndex)
            }
            val exportArgs = ReaderExportArgs()
            val targetFileName = if (useOriginFileName) FileUtils.getFileName(path) else UUIDUtils.rawUUID() + ".pdf"
            // The output path is `exportPdfDir` joined with the target file name and made
            // absolute. This same string is later checked for size and returned.
            exportArgs.outputPath = append(exportPdfDir.toPath(), targetFileName).toAbsolutePath().toString()
            exportArgs.pages = exportPdfDocList.toIntArray()
            val request = ExportPagesRequest(editorBundle.readerBundle(), ExportPagesArgs(path, "", exportArgs))
            request.execute()
            // A zero-byte output file counts as a failed export, so null is returned instead of
            // the path.
            if (Files.size(exportArgs.outputPath.toPath()) <= 0) {
                null
            } else {
                exportArgs.outputPath
            }
        }
    }
}
