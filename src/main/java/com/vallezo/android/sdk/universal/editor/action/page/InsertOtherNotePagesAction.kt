/*
 * Copies selected pages from the editor of one note into another note and reports progress as a
 * stream of ProgressInfo. create() runs the chain: collect the source virtual pages, export their
 * PDF backgrounds, pack them into a note file, unpack it and copy its data into the receiving
 * document's database, then reload the editor and jump to the insertion page. Export reports the
 * first half of the progress and the database copy the second. The pageIds field is written during
 * collection and read later by the export, so collection must run first.
 */
package com.vallezo.android.sdk.universal.editor.action.page

import com.vallezo.android.sdk.base.data.ContentConstants
import com.vallezo.android.sdk.base.extension.done
import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.base.extension.onErrorReturnItemWithLog
import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.base.extension.toMapList
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.common.download.data.ProgressInfo
import com.vallezo.android.sdk.data.common.sync.SyncConstant
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.data.utils.ZipUtils
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.note.request.SaveNoteModelRequest
import com.vallezo.android.sdk.replicator.note.bean.CopyNoteArgs
import com.vallezo.android.sdk.replicator.note.bean.ExportPdfPagesResult
import com.vallezo.android.sdk.replicator.note.proto.pb.PBDataContext
import com.vallezo.android.sdk.replicator.note.proto.pb.PBFactory
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.export.ExportToNoteFileAction
import com.vallezo.android.sdk.universal.editor.action.extension.createNoteObservable
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToCore
import com.vallezo.android.sdk.universal.editor.doc.VirtualPage
import com.vallezo.android.sdk.universal.editor.extension.docId
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.request.AfterDocumentOpenRequest
import com.vallezo.android.sdk.universal.editor.request.page.CloseVirtualPolicyRequest

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.ReplaySubject

import java.io.File
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.updateValidShapeNotePageIds

/**
 * Pages are read from dstEditorBundle at dstPageIndexList and inserted into the document of
 * fromEditorBundle at fromPageIndex.
 */
class InsertOtherNotePagesAction(fromEditorBundle: EditorBundle, private val dstEditorBundle: EditorBundle,
                                 private val dstPageIndexList: List<Int>, private var fromPageIndex: Int) : RxBaseAppAction<ProgressInfo>(fromEditorBundle) {

    /**
     * Ids of the collected virtual pages, in the order of dstPageIndexList; passed to
     * ExportToNoteFileAction to pick the pages written.
     */
    private var pageIds: List<String> = emptyList()
    /**
     * Single output of the action; both halves of the work and the final completion or error are
     * pushed here.
     */
    private val progressSubject = PublishSubject.create<ProgressInfo>()

    override fun create(): Observable<ProgressInfo> {
        // The chain is subscribed right here, so the work starts when create() is called, not when
        // the caller subscribes; any error in any step is forwarded to progressSubject.
        Observable.just(this)
                .observeOn(editorBundle.noteScheduler())
                .flatMap { exportPagesToNoteFile() }
                .observeOn(editorBundle.noteScheduler())
                .flatMap { copyNoteFromFile(it) }
                .flatMapIf({ it }, { reopenAndGotoPage() })
                .doOnError { progressSubject.onError(it) }
                .doOnComplete { completeProgress() }
                .subscribe()
        // Reloading only happens when copyNoteFromFile emits true; when the unpacked document
        // folder is missing, it emits false and the editor is left as it was.
        return progressSubject
    }

    private fun completeProgress() {
        progressSubject.done(ProgressInfo.onComplete())
    }

    /**
     * Steps run in order: drop the virtual page policy, redo the after-open setup, refresh valid
     * shape ids, merge layers, then show fromPageIndex.
     */
    private fun reopenAndGotoPage() : Observable<*> {
        return submitRequestToCore(CloseVirtualPolicyRequest(editorBundle.workBundle))
                .flatMap { submitRequestToCore(AfterDocumentOpenRequest(editorBundle.workBundle)) }
                .flatMap { updateValidShapeIds() }
                .flatMap { mergePageLayers() }
                .flatMap { GotoPageAction(editorBundle, fromPageIndex).build() }
    }

    private fun updateValidShapeIds(): Observable<*> {
        return editorBundle.createNoteObservable { it.noteDoc.updateValidShapeNotePageIds() }
    }

    /**
     * The export folder is cacheDir/export/<source docId> and is wiped and recreated on every run,
     * so leftovers from an earlier insert never leak into this one.
     */
    private fun exportPagesToNoteFile(): Observable<String> {
        val virtualPageList = collectVirtualPages()
        val exportDir = File(appContext.cacheDir, FileUtils.combinePath("export", dstEditorBundle.docId()))
        FileUtils.deleteFile(exportDir)
        FileUtils.mkdirs(exportDir)
        val exportFilePath = FileUtils.combinePath(exportDir.absolutePath, FileUtils.combine(dstEditorBundle.docId(), "note"))
        pageIds = virtualPageList.map { it.box.id }
        return savePagesAsPdf(dstEditorBundle, exportDir, virtualPageList)
                .flatMap { exportAndSaveNoteFile(exportFilePath, it) }
    }

    private fun exportAndSaveNoteFile(exportFilePath : String, exportPdfPagesResult: Map<String, ExportPdfPagesResult>):
            Observable<String> {
        val exportNoteFileSubject = PublishSubject.create<String>()
        val action = ExportToNoteFileAction(dstEditorBundle, exportFilePath, pageIds).apply {
            // Export options are passed as given; transformReferenceShape is also switched on for
            // this copy.
            this.exportFuncTypes = intArrayOf(7, 1, 2)
            this.exportPdfPagesResult = exportPdfPagesResult
            this.transformReferenceShape = true
        }
        // Export progress is halved, so a reported 60 becomes 30 and the export fills the 0 to 50
        // half of the overall bar.
        action.build()
                .doOnNext { progressInfo -> progressInfo.progress = progressInfo.progress / 2f }
                .doOnNext{ progressSubject.onNext(it) }
                .doOnComplete { exportNoteFileSubject.done(exportFilePath) }
                .doOnError { exportNoteFileSubject.onError(it) }
                .subscribe()
        return exportNoteFileSubject
    }


    private fun collectVirtualPages(): List<VirtualPage> {
        val virtualPageList = mutableListOf<VirtualPage>()
        // Indexes with no virtual page are skipped, so the list may be shorter than
        // dstPageIndexList.
        dstPageIndexList.forEach { pageIndex ->
            var virtualPage: VirtualPage? = dstEditorBundle.workBundle.virtualPolicy.getVirtualPage(pageIndex) ?: return@forEach
            virtualPage?.let { virtualPageList.safeAdd(it) }
        }
        return virtualPageList
    }

    private fun copyNoteFromFile(noteFilePath: String): Observable<Boolean> {
        // The archive is unpacked into a folder with a random name beside the note file, inside
        // the export folder.
        val unzipDir = FileUtils.getParent(noteFilePath) + File.separator + UUIDUtils.rawUUID()
        FileUtils.mkdirs(unzipDir)
        ZipUtils.unZip(File(noteFilePath), unzipDir, null)
        val destDocId = dstEditorBundle.docId()
        val dirPath = SyncConstant.docDirFilePath(unzipDir, destDocId)
        if (!FileUtils.isFileExist(dirPath)) {
            return Observable.just(false)
        }

        val args = CopyNoteArgs().apply {
            userId = AccountDataBundle.getSyncUserId()
            // The archive keeps the source docId, so it is used as srcDocId while the receiving
            // document becomes dstDocId.
            srcDocId = destDocId
            dstDocId = editorBundle.docId()
            dstParentId = editorBundle.noteBundle().noteDoc.parentUniqueId
            srcDirFilePath = unzipDir
            copyToPageIndex = fromPageIndex
        }
        // The rect of the page just before the insertion point is used; fromPageIndex 0 gives page
        // 0, and 3 gives page 2.
        args.copyPageRect = editorBundle.workBundle.virtualPolicy.getVirtualPage(Math.max(fromPageIndex - 1,0))?.box?.originRectF
        val dataContext = PBDataContext(editorBundle.noteBundle().noteDoc.providerHolder, destDocId).apply {
            this.copyNoteArgs = args
        }
        // ReplaySubject keeps the result for a subscriber that arrives after the copy has already
        // finished.
        val copyNoteFileSubject = ReplaySubject.create<Boolean>()
        PBFactory.copyPBDataToDBObservable(dataContext)
                .doOnNext {
                    // Copy progress is mapped into the second half: 60 becomes 60 / 2 + 50 = 80.
                    it.progress = it.progress / 2f + 50.toFloat()
                    progressSubject.onNext(it)
                }
                .doOnComplete{ copyNoteFileSubject.done(true) }
                .doOnError { copyNoteFileSubject.onError(it)}
                .doFinally { deleteNoteDirectory(noteFilePath) }
                .subscribe()
        return copyNoteFileSubject
    }

    /**
     * Layers in the source's global page that the receiving document lacks are added, then the
     * receiving note model is saved.
     */
    private fun mergePageLayers(): Observable<*> {
        return editorBundle.createNoteObservable { requestContext ->
            requestContext.noteDoc.ensureGlobalNotePage().pageInfo.mergeLayerIfMissing(
                    dstEditorBundle.noteBundle().noteDoc.ensureGlobalNotePage().pageInfo)
            SaveNoteModelRequest(requestContext).execute()
        }
    }

    /**
     * Deletes the parent of the note file, that is the whole export folder.
     */
    private fun deleteNoteDirectory(noteFilePath: String) {
        File(noteFilePath).parentFile?.let { FileUtils.deleteDirectoryQuietly(it) }
    }

    private fun savePagesAsPdf(editorBundle: EditorBundle, exportDir: File,
                               virtualPageList: List<VirtualPage>): Observable<Map<String, ExportPdfPagesResult>> {
        // Only pages whose content type is an imported PDF need their backgrounds exported; they
        // are grouped by content path, so pages sharing one PDF go into one entry.
        val exportPdfPagesMap = virtualPageList.filter {
            ContentConstants.isImportPDF(it.config.contentType)
        }.toMapList({ vp -> vp.config.contentPath }, { it })
        val exportPdfPagesResult = mutableMapOf<String, ExportPdfPagesResult>()
        // With no PDF pages the action is not started and an empty map is returned.
        if (exportPdfPagesMap.isEmpty()) {
            return Observable.just(exportPdfPagesResult)
        }
        return ExportPdfPagesAction(editorBundle, exportDir.absolutePath, exportPdfPagesMap).build()
                .onErrorReturnItemWithLog(exportPdfPagesResult)
    }
}
