/*
 * Exports a note's pages into a single PDF file using RxJava chains that hop between core, reader
 * and IO schedulers. The outer export loads and filters page ids, writes each page in order,
 * reports progress, then closes the document, flushes pending page links, writes a table of
 * contents and records the output path. One PdfExport is created on first use and shared by the
 * page writes, the link flush and the table of contents, so it must stay open until the chain
 * ends. Draft scenes compute shared page geometry once, before their first page is written.
 */
package com.vallezo.android.sdk.universal.editor.action.export

import android.graphics.RectF

import com.vallezo.android.sdk.base.data.ContentConstants
import com.vallezo.android.sdk.base.extension.getOrElse
import com.vallezo.android.sdk.base.extension.isNotEmpty
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.RectUtils
import com.vallezo.android.sdk.data.common.download.data.ProgressInfo
import com.vallezo.android.sdk.neopdf.PdfUtils
import com.vallezo.android.sdk.neopdf.export.NeoPdfExport
import com.vallezo.android.sdk.neopdf.export.PdfExport
import com.vallezo.android.sdk.replicator.note.data.constant.NoteScene
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.extension.createReaderObservable
import com.vallezo.android.sdk.universal.editor.action.extension.ensureCloseDoc
import com.vallezo.android.sdk.universal.editor.data.ExportDraftPageArgs
import com.vallezo.android.sdk.universal.editor.data.NoteExportArgs
import com.vallezo.android.sdk.universal.editor.extension.NoteExporter
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.docId
import com.vallezo.android.sdk.universal.editor.extension.ioSequenceScheduler
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.obtainBoxManager
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler
import com.vallezo.android.sdk.universal.pdf.utils.NoteEmbedUtils

import io.reactivex.rxjava3.core.Observable

import java.io.File

class ExportToPDFFileAction(docManagerBundle: EditorBundle, noteExportArgsList: List<NoteExportArgs>, exportFilePath: String) : BaseExportNoteAction(docManagerBundle, noteExportArgsList, exportFilePath) {

    /**
     * Created by obtainPdfExport on first use and reset to null by closePdfExport, so a later
     * export starts a new file.
     */
    private var pdfExport: PdfExport? = null

    override fun export(editorBundle: EditorBundle): Observable<Boolean> {
        // progress counts written pages, while progressList only supplies the total for
        // ProgressInfo.
        var progress = 0
        val progressList = mutableListOf<String>()
        val noteExportArgs = getExportArgs(editorBundle.docId())

        // Draft scenes start with an empty set of exported shape ids, which doFinally clears
        // again.
        if (NoteScene.isDraft(noteExportArgs.noteModel.activeScene)) {
            noteExportArgs.exportedDraftShapeIds = mutableSetOf()
        }

        return loadExportPageIdList(editorBundle).map {
            filterValidExportPages(editorBundle, it, noteExportArgs)
        }.doOnNext {
            // Stored before any page runs so prepareDraftPage can keep only boxes belonging to
            // these pages.
            noteExportArgs.exportPageIdList = it.toList()
            progressList.safeAddAll(it)
        }.flatMap { list ->
            Observable.fromIterable(list)
        }.concatMap {
            // concatMap writes one page at a time in list order, which the shared PdfExport and
            // the first-page benchmark scale rely on.
            export(editorBundle, noteExportArgs, it)
        }.doOnNext {
            // With three pages this reports 1/3, 2/3 and 3/3.
            onProgress(editorBundle.docId(), ProgressInfo(++progress, progressList.size))
        }.takeLast(1).flatMap {
            return@flatMap editorBundle.ensureCloseDoc()
        }.observeOn(editorBundle.readerScheduler()).doOnNext{
            flushPendingPdfLinks(editorBundle)
        }.flatMap {
            exportTableOfContent(editorBundle)
        }.observeOn(editorBundle.ioSequenceScheduler()).doOnNext {
            // Records the finished PDF path so it is included among the packed output files.
            getPackedFileSet().add(pdfExport?.pdfNative?.filePath ?: "")
        }.doOnError {
            // A failure anywhere in the chain deletes the partially written PDF.
            FileUtils.deleteFile(pdfExport?.pdfNative?.filePath)
        }.doFinally {
            noteExportArgs.exportedDraftShapeIds?.clear()
        }.doFinally {
            closePdfExport(editorBundle)
        }
    }

    /**
     * Prepares draft geometry on the core scheduler, then writes the page on the reader scheduler
     * and emits the writer's result string.
     */
    override fun export(editorBundle: EditorBundle, exportArgs: NoteExportArgs, pageId: String): Observable<String> {

        return Observable.just(this).observeOn(editorBundle.coreScheduler()).map {
            prepareDraftPage(editorBundle, exportArgs, pageId)
        }.observeOn(editorBundle.readerScheduler()).map {
            exportPage(editorBundle, exportArgs, pageId)
        }
    }

    /**
     * Runs the close on a reader observable and nulls the field, so a later obtainPdfExport
     * creates a new exporter.
     */
    private fun closePdfExport(editorBundle: EditorBundle) {
        editorBundle.createReaderObservable{
            pdfExport?.close()
            pdfExport = null
        }.subscribeWithDefault()
    }

    private fun exportDraftPage(editorBundle: EditorBundle, noteExportArgs: NoteExportArgs, pageId: String): String {
        return NoteEmbedUtils.writeDraftPage(obtainPdfExport(editorBundle), editorBundle, noteExportArgs, pageId)
    }

    private fun exportNormalPage(editorBundle: EditorBundle, noteExportArgs: NoteExportArgs, pageId: String): String {
        computeBenchmarkScale(editorBundle, noteExportArgs, pageId)
        return NoteEmbedUtils.writeNormalPage(obtainPdfExport(editorBundle), editorBundle, noteExportArgs, pageId)
    }

    private fun exportPage(editorBundle: EditorBundle, noteExportArgs: NoteExportArgs, pageId: String): String {
        return if (NoteScene.isDraft(noteExportArgs.noteModel.activeScene)) {
            exportDraftPage(editorBundle, noteExportArgs, pageId)
        } else {
            exportNormalPage(editorBundle, noteExportArgs, pageId)
        }
    }

    /**
     * Runs its work only while the PDF has no pages, so the scale comes from the first page
     * written. It measures the page box at scale 1 against the source width: a 1200 px box over a
     * 600-wide PDF content rect gives 2.0.
     */
    private fun computeBenchmarkScale(editorBundle: EditorBundle, noteExportArgs: NoteExportArgs, pageId: String) {
        // Computing benchmark scale with first page.
        val exporter = obtainPdfExport(editorBundle)
        if (exporter.pdfNative.pageCount() > 0) {
            return
        }
        val virtualPage = editorBundle.workBundle.virtualPolicy.getVirtualPage(pageId)!!
        val isPDF = ContentConstants.isPDF(virtualPage.config.contentType)
        val box = virtualPage.box.copy()
        box.scale = 1f
        if (isPDF) {
            noteExportArgs.benchmarkScale = box.originRectF.width() / box.contentInfo!!.originRectF.width()
        } else {
            // Non-PDF pages compare against the box width, truncated to an int and converted from
            // PDF centimetres to pixels.
            noteExportArgs.benchmarkScale = box.originRectF.width() / PdfUtils.pdfCMToPx(box.box.width().toInt())
        }
    }

    private fun exportTableOfContent(editorBundle: EditorBundle): Observable<Boolean> {
        return editorBundle.createReaderObservable {
            obtainPdfExport(editorBundle)
        }.flatMap {
            return@flatMap ExportTableOfContentAction(editorBundle, it).build()
        }
    }

    // flush pending pdfLinks of document
    private fun flushPendingPdfLinks(editorBundle: EditorBundle) {
        val args = getExportArgs(getDocId(editorBundle))
        val pdfExporter = obtainPdfExport(editorBundle)
        PdfUtils.flushPendingPdfLinks(pdfExporter.pdfNative, args.pendingPdfPageLinkMap)
    }

    // Falls back to the note bundle's document id when the editor has no doc id.
    private fun getDocId(editorBundle: EditorBundle): String {
        return editorBundle.docId().takeIf { it.isNotEmpty() }.getOrElse {
            editorBundle.noteBundle().documentId
        }
    }

    /**
     * Returns the cached exporter if one exists. Otherwise it creates the parent directory of the
     * path mapped to this document id, picks a unique file name with a pdf extension there, and
     * opens a NeoPdfExport on it.
     */
    private fun obtainPdfExport(editorBundle: EditorBundle): PdfExport {
        val pdfExporter = pdfExport
        if (pdfExporter != null) {
            return pdfExporter
        }
        val path = getPathMap()[getDocId(editorBundle)]
        val parentPath = FileUtils.getParent(path)
        FileUtils.mkdirs(parentPath)
        val fileName = generateUniqueFileName(parentPath ?: "",
                generateValidFileName(editorBundle), "pdf")
        val exportFile = File(parentPath, fileName)
        val createArgs = NoteExporter.getPdfExportCreateArgs(exportFile.name)
        val exporter = NeoPdfExport().apply {
            create(exportFile.absolutePath, createArgs)
        }
        pdfExport = exporter
        return exporter
    }

    /**
     * Runs only for draft scenes and only once per export, because exportDraftPageArgs stays set
     * after the first page. It unions the boxes of the exported pages at PDF millimetre scale into
     * one page rect.
     */
    private fun prepareDraftPage(editorBundle: EditorBundle, noteExportArgs: NoteExportArgs, pageId: String): String {
        if (!NoteScene.isDraft(noteExportArgs.noteModel.activeScene)) {
            return pageId
        }
        // Make sure the following processing codes are executed only once.

        if (noteExportArgs.exportDraftPageArgs != null) {
            return pageId
        }
        val originRect = loadExportPageRect(editorBundle, noteExportArgs)
        val boxManager = editorBundle.workBundle.obtainBoxManager()
        val originViewport = boxManager.viewport.copy()
        // The box list is copied at PDF scale so box rects are in PDF units; the viewport scale
        // and scroll are restored below.
        boxManager.setScale(PdfUtils.pdfMMToPxScale())
        val boxList = boxManager.copyBoxList().filter {
            noteExportArgs.exportPageIdList.contains(it.id)
        }

        val pageBounding = RectF()
        // NaN boxes are skipped so they cannot corrupt the union.
        RectUtils.union(pageBounding, boxList.filter {
            !it.isNaNBox
        }.map {
            it.box
        })

        boxManager.setScale(originViewport.actualScale)
        boxManager.scrollTo(originViewport.left(), originViewport.top())

        noteExportArgs.exportDraftPageArgs = ExportDraftPageArgs().apply {
            originBoundingRect = originRect
            pageRectF = pageBounding
            this.boxInfoList = boxList
        }
        return pageId
    }
}
