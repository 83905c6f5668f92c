/*
 * Inserts pages from an external PDF template into the current note document as one Rx chain.
 * create() copies the template from its uri, writes the chosen pages into a new PDF under the
 * document's resource folder, and opens that PDF in the reader. It then inserts one page per
 * chosen index through core requests, saves document info and note pages, and redraws. The steps
 * share state through insertPageArgs: savePageAsPdf rewrites templatePath and
 * templatePageIndexList, and openTemplate, loadPageInfo and insertPages read the rewritten values,
 * so the order in create() must be kept.
 */
package com.vallezo.android.sdk.universal.editor.action

import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.base.extension.isEmpty
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.common.path.ResourcePaths
import com.vallezo.android.sdk.neopdf.lib.UUIDUtils
import com.vallezo.android.sdk.reader.api.ReaderExportArgs
import com.vallezo.android.sdk.reader.data.ExportPagesArgs
import com.vallezo.android.sdk.reader.data.OpenDocumentArgs
import com.vallezo.android.sdk.reader.data.ReaderPageInfo
import com.vallezo.android.sdk.reader.request.ExportPagesRequest
import com.vallezo.android.sdk.reader.request.LoadReaderPageInfoRequest
import com.vallezo.android.sdk.reader.request.OpenRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.extension.createCoreObservable
import com.vallezo.android.sdk.universal.editor.action.extension.display
import com.vallezo.android.sdk.universal.editor.action.extension.saveDocInfo
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToCore
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToIOSequence
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToReader
import com.vallezo.android.sdk.universal.editor.action.page.SaveNotePagesAction
import com.vallezo.android.sdk.universal.editor.data.InsertPageArgs
import com.vallezo.android.sdk.universal.editor.extension.ioSequenceScheduler
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.readerBundle
import com.vallezo.android.sdk.universal.editor.extension.viewSize
import com.vallezo.android.sdk.universal.editor.request.CopyDocumentWithUriRequest
import com.vallezo.android.sdk.universal.editor.request.InsertPageRequest
import io.reactivex.rxjava3.core.Observable
import java.nio.file.Files

/**
 * insertPageArgs is changed while the action runs, so a caller reading it afterwards sees the
 * exported path and the renumbered indices.
 */
class InsertPdfPagesAction(editorBundle: EditorBundle, private val insertPageArgs: InsertPageArgs = InsertPageArgs()) : RxBaseAppAction<InsertPdfPagesAction>(editorBundle) {

    /**
     * Each step starts only after the previous one emits. savePageAsPdf receives the copied path
     * from copyTemplate, and the remaining steps ignore the value they are given.
     */
    override fun create(): Observable<InsertPdfPagesAction> {
        return Observable.just(this)
            .flatMap { copyTemplate() }
            .flatMap { savePageAsPdf(it, insertPageArgs.password) }
            .flatMap { openTemplate() }
            .flatMap { insertPages() }
            .flatMap { saveDocInfo() }
            .flatMap { saveNotes() }
            .flatMap { display() }
            .map { this }
    }

    // Emits the path of the copied template document, or an empty path when no template uri is set.
    private fun copyTemplate(): Observable<String> {
        val templateUri = insertPageArgs.templateUri ?: return Observable.just("")
        val request = CopyDocumentWithUriRequest(editorBundle.workBundle)
        request.uri = templateUri
        return submitRequestToIOSequence(request).map { it.documentPath }
    }

    /**
     * Emits the request itself once the core has handled it, so the chain gets a value even though
     * the core result is dropped.
     */
    private fun insertPage(readerPageInfo: ReaderPageInfo): Observable<InsertPageRequest> {
        val request = InsertPageRequest(editorBundle.workBundle)
        request.insertPageArgs = insertPageArgs
        request.readerPageInfo = readerPageInfo
        return submitRequestToCore(request).map { request }
    }

    /**
     * Falls back to the single templatePageIndex when no list is set, so the list is never empty.
     * Indices are handled from highest to lowest: with [0,1,2], pages are loaded and inserted as
     * 2, 1, 0.
     */
    private fun insertPages(): Observable<InsertPdfPagesAction> {
        val list = insertPageArgs.templatePageIndexList.toMutableList()
        if (list.isNullOrEmpty()) {
            list.add(insertPageArgs.templatePageIndex)
        }
        list.sortDescending()
        // The template rect is set up from the previous page once, before any page is inserted.
        return createCoreObservable {
            InsertPageWithTemplateAction.initTemplateRectByPreviousPage(editorBundle, insertPageArgs)
        }
            .flatMap { Observable.fromIterable(list) }
            .concatMap { loadPageInfo(it) }
            .concatMap { insertPage(it) }
            .takeLast(1)
            .map { this }
    }

    private fun loadPageInfo(pageIndex: Int): Observable<ReaderPageInfo> {
        val request = LoadReaderPageInfoRequest(editorBundle.readerBundle())
        // After savePageAsPdf has run, templatePath is the exported PDF, so the index is a
        // position in that file.
        request.path = insertPageArgs.templatePath
        request.pageIndex = pageIndex
        return submitRequestToReader(request).map { request.readerPageInfo }
    }

    private fun openTemplate(): Observable<InsertPdfPagesAction> {
        // With no template path there is nothing to open, and the chain continues unchanged.
        if (insertPageArgs.templatePath.isEmpty()) {
            return Observable.just(this)
        }
        val request = OpenRequest(editorBundle.readerBundle())
        request.openDocumentArgs = OpenDocumentArgs(
            editorBundle.workBundle.openDocArgs.documentId,
            insertPageArgs.templatePath,
            insertPageArgs.password,
            editorBundle.viewSize()
        )
        return submitRequestToReader(request).map { this }
    }

    private fun saveNotes(): Observable<*> {
        return SaveNotePagesAction(editorBundle).build()
    }

    private fun savePageAsPdf(copyPath: String, password: String): Observable<InsertPdfPagesAction> {
        // No template was copied, so templatePath and the index list are left as they were.
        if (copyPath.isEmpty()) {
            Debug.d(InsertPdfPagesAction::class.java, "savePageAsPdf fail, path empty")
            return Observable.just(this)
        }
        val exportArgs = ReaderExportArgs()
        // The output gets a new random file name in the document's resource content folder.
        exportArgs.outputPath = Paths.append(ResourcePaths.appDocResourceContentDir(editorBundle.noteBundle().documentId), UUIDUtils.rawUUID() + ".pdf").toAbsolutePath().toString()
        // The list is sorted in place, so pages are written in ascending order: [4,1,2] exports
        // source pages 1, 2 and 4.
        insertPageArgs.templatePageIndexList.sort()
        exportArgs.pages = insertPageArgs.templatePageIndexList.toIntArray()
        exportArgs.sourceFilePassword = password
        // Without a password and with every page selected, the copied file is copied as is instead
        // of going through the reader export.
        val observable = if (password.isEmpty() && insertPageArgs.selectAllPage) {
            Observable.just(this).observeOn(editorBundle.ioSequenceScheduler()).doOnNext {
                Files.copy(Paths.toPath(copyPath), Paths.toPath(exportArgs.outputPath))
            }
        } else {
            val args = ExportPagesArgs(copyPath, password, exportArgs)
            submitRequestToReader(ExportPagesRequest(editorBundle.readerBundle(), args))
        }
        // The new PDF holds only the exported pages, so the indices are renumbered from zero:
        // [1,2,4] becomes [0,1,2]. templatePath now points at the new file.
        return observable.map {
            insertPageArgs.templatePath = exportArgs.outputPath
            val size = insertPageArgs.templatePageIndexList.size
            insertPageArgs.templatePageIndexList.clear()
            insertPageArgs.templatePageIndexList.addAll((0 until size).toMutableList())
            this
        }.observeOn(editorBundle.ioSequenceScheduler()).doFinally {
            FileUtils.deleteFile(copyPath)
        }
    }

}
