/*
 * Renders note pages to bitmaps and collects them into one PDF, then adds the document's table of
 * contents. For each page id the base class passes in, the id is resolved to an index, the page is
 * rendered, and the bitmap is appended to the PdfExport held in pdfExport, which is created on
 * first use. Because that field is shared, all pages of a run land in one file. When the whole
 * export ends, whether it completes, fails or is disposed, doFinally closes the export and clears
 * the field, so the next run starts a new file.
 */
package com.vallezo.android.sdk.universal.editor.action.export

import android.graphics.Bitmap

import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.neopdf.export.NeoPdfExport
import com.vallezo.android.sdk.neopdf.export.PdfExport
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.extension.createReaderObservable
import com.vallezo.android.sdk.universal.editor.action.page.GetPageIndexFromIdAction
import com.vallezo.android.sdk.universal.editor.config.AppConfig
import com.vallezo.android.sdk.universal.editor.data.ExportPageToBitmapArgs
import com.vallezo.android.sdk.universal.editor.data.NoteExportArgs
import com.vallezo.android.sdk.universal.editor.extension.docId
import com.vallezo.android.sdk.universal.editor.extension.ioSequenceScheduler
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler
import com.vallezo.android.sdk.universal.editor.extension.NoteExporter

import io.reactivex.rxjava3.core.Observable

import java.io.File

class ExportToBitmapPDFFileAction(docManagerBundle: EditorBundle,
                                  noteExportArgsList: List<NoteExportArgs>,
                                  exportFilePath: String) : BaseExportNoteAction(docManagerBundle, noteExportArgsList, exportFilePath) {

    /**
     * Null until the first page is appended; getOrCreatePdf sets it and closePdf clears it.
     */
    var pdfExport : PdfExport? = null

    override fun export(editorBundle: EditorBundle, exportArgs: NoteExportArgs, pageId: String): Observable<String> {
        // If the lookup emits an empty list, FirstPageIndex falls back to 0, so the first page is
        // exported.
        return GetPageIndexFromIdAction(editorBundle, listOf(pageId)).build()
            .map(FirstPageIndex)
            .flatMap {
                exportPage(editorBundle, exportArgs, it)
            }
    }

    override fun export(editorBundle: EditorBundle) : Observable<Boolean> {
        // flatMapIf takes the emitted value as its condition and exportTableOfContent as the inner
        // source; ToBooleanCast then casts the result to Boolean and throws if it is not one.
        return super.export(editorBundle)
            .observeOn(editorBundle.readerScheduler())
            .flatMapIf({ it }, exportTableOfContent(editorBundle))
            .map(ToBooleanCast)
            .observeOn(editorBundle.ioSequenceScheduler())
            .doFinally({
                closePdf()
            })
    }

    fun closePdf() {
        pdfExport?.close()
        pdfExport = null
    }

    fun appendBitmapPage(editorBundle: EditorBundle, bitmap: Bitmap) : String {
        val pdf = getOrCreatePdf(editorBundle)
        pdf.appendPage(listOf(bitmap), bitmap.width, bitmap.height)
        // Every page is saved to the export's own file path, and that path is returned, so each
        // page emits the same path.
        pdf.save(pdf.pdfNative.filePath)
        return pdf.pdfNative.filePath
    }

    fun exportTableOfContent(editorBundle: EditorBundle) : Observable<Boolean> {
        return editorBundle.createReaderObservable { getOrCreatePdf(editorBundle) }
            .flatMap(ExportTocForPdf(editorBundle))
    }

    fun exportPage(editorBundle: EditorBundle,
                                   exportArgs: NoteExportArgs, pageIndex: Int): Observable<String> {
        return ExportPageToBitmapAction(editorBundle, ExportPageToBitmapArgs(
            pageIndex,
            null,
            exportArgs.exportTemplate,
            AppConfig.renderTapeInImage,
            AppConfig.renderExcerptIndicatorInPdf
        )).build()
            .observeOn(editorBundle.readerScheduler())
            .map { appendBitmapPage(editorBundle, it) }
    }

    fun getOrCreatePdf(editorBundle: EditorBundle): PdfExport {
        return pdfExport ?: run {
            // The output folder is the parent of the path mapped to this document's id, and the
            // file name is built from the note title and "pdf".
            val exportFileParentPath = FileUtils.getParent(getPathMap()[editorBundle.docId()])
            val exportFileName = FileUtils.combine(editorBundle.noteBundle().noteDoc.noteModel.title, "pdf")
            val saveFile = File(exportFileParentPath, exportFileName)
            FileUtils.mkdirs(exportFileParentPath)
            val pdfExportCreateArgs = NoteExporter.getPdfExportCreateArgs(saveFile.name)
            val neoExport = NeoPdfExport()
            neoExport.create(saveFile.absolutePath, pdfExportCreateArgs)
            neoExport.also {
                pdfExport = it
            }
        }
    }

}
