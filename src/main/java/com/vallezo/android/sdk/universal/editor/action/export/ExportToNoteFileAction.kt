/*
 * Exports a note document to a single archive file. Once the document has been saved, its pages
 * are written on the IO scheduler into a per-document folder under the app's external cache. That
 * folder is then zipped to the target path and removed. Progress items and any failure are
 * forwarded into a ReplaySubject, which is what the action returns. The public fields are read
 * when the export starts, so they must be set before the returned observable is subscribed.
 */
package com.vallezo.android.sdk.universal.editor.action.export

import com.vallezo.android.sdk.base.extension.copy
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.PackageUtils
import com.vallezo.android.sdk.data.common.download.data.ProgressInfo
import com.vallezo.android.sdk.data.common.sync.SyncConstant
import com.vallezo.android.sdk.data.utils.ZipUtils
import com.vallezo.android.sdk.hwr.data.constant.HWRCommand
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.note.common.document.doc.NoteDocument
import com.vallezo.android.sdk.replicator.note.bean.ExportNoteArgs
import com.vallezo.android.sdk.replicator.note.bean.ExportPdfPagesResult
import com.vallezo.android.sdk.replicator.note.proto.data.ExtraInfoBean
import com.vallezo.android.sdk.replicator.note.proto.pb.PBDataContext
import com.vallezo.android.sdk.replicator.note.proto.pb.PBFactory
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.SaveDocumentAction
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.ReplaySubject
import java.io.File
import java.io.FileNotFoundException
import onyx.org.apache.commons.io.FileUtils
import com.vallezo.android.sdk.base.utils.FileUtils as OnyxFileUtils

/**
 * An empty pageIdList means every page of the document is exported; any existing file at
 * exportFilePath is replaced by the new archive.
 */
class ExportToNoteFileAction(
    editorBundle: EditorBundle,
    private val exportFilePath: String,
    private val pageIdList: List<String> = emptyList()
) : RxBaseAppAction<ProgressInfo>(editorBundle) {

    /**
     * Both are assigned in startExport and read by getDocDirFilePath, so the folder path is only
     * available after the export has begun.
     */
    lateinit var noteDoc: NoteDocument
    lateinit var exportDir: File
    var exportFuncTypes: IntArray = intArrayOf()
    var exportPdfPagesResult: Map<String, ExportPdfPagesResult> = emptyMap()
    var transformReferenceShape: Boolean = false

    override fun create(): Observable<ProgressInfo> {
        // The save runs first so the exported files reflect the latest edits, and each emission of
        // the save starts its own export.
        return SaveDocumentAction(editorBundle)
            .build()
            .observeOn(editorBundle.noteScheduler())
            .flatMap {
                startExport()
            }
    }

    private fun deleteExportDir() {
        FileUtils.deleteDirectory(File(getDocDirFilePath()))
    }

    // Exports the pages on the IO thread, then zips the document folder into the export file.
    private fun startExport(): Observable<ProgressInfo> {
        noteDoc = editorBundle.noteBundle().noteDoc
        exportDir = File(
            appContext.externalCacheDir,
            HWRCommand.EXPORT.name.lowercase()
        )
        // The cache folder is created, then the document subfolder left by an earlier run is
        // deleted, so old page files cannot end up in the new archive.
        FileUtils.forceMkdir(exportDir)
        deleteExportDir()
        // A ReplaySubject keeps every progress item, so a subscriber that attaches after the
        // background work has started still receives all of them.
        val exportObservable = ReplaySubject.create<ProgressInfo>()
        val dataContext = PBDataContext(noteDoc.providerHolder, noteDoc.documentUniqueId)
        dataContext.exportNoteArgs = ExportNoteArgs().also {
            it.title = noteDoc.noteModel.title
            it.exportDirPath = exportDir.absolutePath
            it.pageIdList = resolvePageIdList(noteDoc)
            it.infoBean = ExtraInfoBean().apply {
                docVersion = 0
                appVersionCode = PackageUtils.getAppVersionCode(appContext).toInt()
                userId = noteDoc.noteDocBean.userId
                documentId = noteDoc.documentUniqueId
            }
            it.documentId = noteDoc.documentUniqueId
        }
        dataContext.exportNoteArgs?.transformReferenceShape = transformReferenceShape
        dataContext.exportNoteArgs?.exportPdfPagesResult = exportPdfPagesResult
        dataContext.exportNoteArgs?.exportRemovedPages = false
        // Pages are exported, then zipped, then the subject completes. An exception thrown while
        // packing reaches doOnError and is passed to the subject. doFinally removes the working
        // folder whether the run succeeded or failed.
        Observable.just(this)
            .observeOn(Schedulers.io())
            .doOnNext {
                exportPages(dataContext, exportObservable)
            }.doOnComplete {
                packNoteFiles()
            }.doOnComplete {
                exportObservable.onComplete()
            }.doOnError(SubjectErrorConsumer(exportObservable))
            .doFinally {
                deleteExportDir()
            }
            .subscribe()
        return exportObservable
    }

    /**
     * Forwards each progress item and any error of the page export to the given observer, which
     * here is the returned subject.
     */
    private fun exportPages(
        dataContext: PBDataContext,
        observer: Observer<ProgressInfo>
    ) {
        PBFactory
            .exportToNoteObservable(
                dataContext,
                PBFactory.getCustomFuncMap(exportFuncTypes)
            )
            .doOnNext(ObserverNextConsumer(observer))
            .doOnError(ObserverErrorConsumer(observer))
            .subscribe()
    }

    private fun getDocDirFilePath(): String {
        return SyncConstant.docDirFilePath(exportDir.absolutePath, noteDoc.documentUniqueId)
    }

    // Uses the requested page ids if any, otherwise all pages of the document.
    private fun resolvePageIdList(noteDoc: NoteDocument): List<String> {
        val selectedPages = with(NoteDocNotePage) { noteDoc.pageNameList }.pageNameList.toMutableList()
        // For example, an empty pageIdList yields the document's full page list, while a list of
        // two ids yields a copy of those two.
        return if (pageIdList.isNullOrEmpty()) {
            selectedPages
        } else {
            pageIdList.copy().ifEmpty {
                selectedPages
            }
        }
    }

    private fun packNoteFiles() {
        // The parent folder is created and any old file at the target is deleted before zipping,
        // so a stale archive is never taken for the new one.
        FileUtils.forceMkdir(File(exportFilePath).parentFile)
        val exportFilePath = exportFilePath
        OnyxFileUtils.deleteFile(exportFilePath)
        ZipUtils.zipFolder(File(getDocDirFilePath()), exportFilePath, null)
        // If the archive is reported empty, throwing here turns that into an error on the returned
        // subject.
        if (OnyxFileUtils.isEmpty(exportFilePath)) {
            throw FileNotFoundException(exportFilePath)
        }
        Debug.i(ExportToNoteFileAction::class.java, "pack note files success: $exportFilePath")
    }

    /**
     * These adapters pass values and errors on to a subject or observer so they can be handed to
     * doOnNext and doOnError.
     */
    private class SubjectErrorConsumer(private val subject: ReplaySubject<ProgressInfo>) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            subject.onError(t)
        }
    }

    private class ObserverNextConsumer(private val observer: Observer<ProgressInfo>) : Consumer<ProgressInfo> {
        override fun accept(t: ProgressInfo) {
            observer.onNext(t)
        }
    }

    private class ObserverErrorConsumer(private val observer: Observer<ProgressInfo>) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            observer.onError(t)
        }
    }
}
