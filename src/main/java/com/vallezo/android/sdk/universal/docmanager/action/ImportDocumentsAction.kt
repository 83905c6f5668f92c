/*
 * Imports a list of files one after another as notes, posting per-file and batch progress events.
 * create() takes one NoteImportArgs per pass. It runs that entry through importDocument (move or
 * copy into a target directory), convertToPdfIfNeeded (conversion or password decryption),
 * openDocumentInReader (a validation open) and createNoteForResult, then records the outcome. The
 * fields resultEvent, importNoteArgs and documentId describe the file being processed and are
 * reset at the start of each pass, so the steps must run in this order and never for two files at
 * once. Progress from every stage goes through publishProgress, which scales it into the current
 * file's share of the batch, and onImportTotalComplete runs once after the last file.
 */
package com.vallezo.android.sdk.universal.docmanager.action

import com.blankj.utilcode.util.UriUtils
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.base.extension.doOnNextIf
import com.vallezo.android.sdk.base.extension.ensureList
import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.base.extension.getFileName
import com.vallezo.android.sdk.base.extension.isEmpty
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.mapIf
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.rx.RxFilter
import com.vallezo.android.sdk.base.utils.FileExtensionUtils
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.common.download.data.ProgressInfo
import com.vallezo.android.sdk.data.common.path.ResourcePaths
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.neopdf.PdfUtils
import com.vallezo.android.sdk.reader.Reader
import com.vallezo.android.sdk.reader.api.ConvertArgs
import com.vallezo.android.sdk.reader.data.DecryptPDFArgs
import com.vallezo.android.sdk.reader.data.OpenDocumentArgs
import com.vallezo.android.sdk.reader.extension.isValidContentPage
import com.vallezo.android.sdk.reader.plugins.caj.CajReaderPlugin
import com.vallezo.android.sdk.reader.request.ConvertToPDFRequest
import com.vallezo.android.sdk.reader.request.DecryptPDFRequest
import com.vallezo.android.sdk.reader.request.OpenRequest
import com.vallezo.android.sdk.replicator.note.bean.NoteCreateInfo
import com.vallezo.android.sdk.replicator.note.bean.SizeFormat
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel
import com.vallezo.android.sdk.universal.R
import com.vallezo.android.sdk.universal.docmanager.action.name.NoteNameCreateAction
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.doc.CreateNoteAction
import com.vallezo.android.sdk.universal.editor.action.extension.createIOObservable
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToIOSequence
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToReader
import com.vallezo.android.sdk.universal.editor.action.import_.ImportFromNoteFileAction
import com.vallezo.android.sdk.universal.editor.action.thumbnail.UpdateFolderCoverAction
import com.vallezo.android.sdk.universal.editor.config.AppConfig
import com.vallezo.android.sdk.universal.editor.data.NoteImportArgs
import com.vallezo.android.sdk.universal.editor.events.app.ImportDocumentState
import com.vallezo.android.sdk.universal.editor.events.app.ImportDocumentsProgressEvent
import com.vallezo.android.sdk.universal.editor.events.app.ImportDocumentsResultEvent
import com.vallezo.android.sdk.universal.editor.events.app.ImportFileException
import com.vallezo.android.sdk.universal.editor.events.app.ImportTaskInfo
import com.vallezo.android.sdk.universal.editor.extension.appContext
import com.vallezo.android.sdk.universal.editor.extension.ioSequenceScheduler
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.readerBundle
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler
import com.vallezo.android.sdk.universal.editor.request.CopyDocumentWithUriRequest

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

import java.io.File
import java.nio.file.Path
import java.nio.file.StandardCopyOption

import kotlin.Pair

import onyx.org.apache.commons.io.FilenameUtils

import org.apache.commons.lang3.StringUtils

/**
 * The order of importArgsList sets the index used in every progress and result event; create()
 * reads the list through a single iterator.
 */
class ImportDocumentsAction(editorBundle: EditorBundle, private val importArgsList: List<NoteImportArgs>) : RxBaseAppAction<ImportDocumentsAction>(editorBundle) {

    /**
     * Throttles in-progress events; it is created lazily by getOrCreateProgressFilter and disposed
     * when a completion event is posted or the chain finishes.
     */
    private var progressEventFilter: RxFilter<ImportDocumentsProgressEvent>? = null
    /**
     * State of the file being imported. beginFile replaces it, importDocument's result replaces it
     * again, and later steps change its path, success and noteModel in place. The initial value
     * only stands until the first beginFile.
     */
    private var resultEvent = ImportDocumentsResultEvent("", false, "", 0, 0)
    /**
     * One entry per finished file, success or error, in processing order; a copy goes into every
     * progress event.
     */
    private val importTasks = mutableListOf<ImportTaskInfo>()
    private lateinit var importNoteArgs: NoteImportArgs
    /**
     * A new UUID per file; it names the resource directory the file is moved into and is set on
     * the created note, so both carry the same id.
     */
    private var documentId: String = ""
    /**
     * A set, so a folder receiving several files is refreshed once.
     */
    private val parentUniqueIds = mutableSetOf<String>()
    /**
     * Notes created across the whole batch, from both note files and PDFs.
     */
    val noteModels: MutableList<SyncNoteModel> = mutableListOf()
    /**
     * Gates only the per-file result event in handleFileResult; progress events are posted
     * regardless.
     */
    var enablePostEvent = true

    companion object {
        /**
         * Milliseconds per throttle window in getOrCreateProgressFilter.
         */
        const val PROGRESS_EVENT_INTERVAL = 50L
    }

    override fun create(): Observable<ImportDocumentsAction> {
        if (importArgsList.isEmpty()) {
            // With no entries this emits once and completes without the final COMPLETE event or a
            // cover refresh.
            return Observable.just(this)
        }
        // Shared across passes; hasNext() decides both when to stop repeating and which emission
        // reaches the subscriber.
        val iterator = importArgsList.iterator()
        // Each repeatUntil resubscription runs this source again, so next() yields the following
        // entry; three entries mean three passes. Only the last pass's emission passes the filter,
        // so subscribers receive this action once.
        return Observable.just<Iterator<NoteImportArgs>>(iterator)
                .map { it.next() }
                .doOnNext { step -> importNoteArgs = step }
                .doOnNext { documentId = UUIDUtils.rawUUID() }
                .doOnNext { importArgs ->
                    beginFile(importArgs)
                }
                .flatMap { importArgs -> importDocument(importArgs) }
                .doOnNext { createdFileName -> resultEvent = createdFileName }
                .flatMap { convertToPdfIfNeeded(it) }
                .flatMap { openDocumentInReader(it) }
                .flatMap { createNoteForResult(it) }
                .doOnError {
                    // Reached only on error. The field holds beginFile's failed placeholder if the
                    // failure came before importDocument emitted, otherwise the current event,
                    // whose success the failing step may have cleared. It is recorded by its
                    // success flag, no result event is posted, and onErrorResumeNext, placed
                    // before repeatUntil, lets the remaining files continue.
                    recordResult(resultEvent)
                }
                .map { handleFileResult(it) }
                .onErrorResumeNext { Observable.just(this) }
                .repeatUntil { !iterator.hasNext() }
                .filter { !iterator.hasNext() }
                .doOnComplete {
                    // Runs once, after the final pass completes.
                    onImportTotalComplete()
                }.doFinally {
                    // Runs on completion, error or disposal, releasing the throttle subscription.
                    progressEventFilter?.dispose()
                }
    }

    /**
     * Returns this for chaining; the flag is read per file, so calling it mid-batch affects only
     * later files.
     */
    fun disablePostEvent(): ImportDocumentsAction {
        enablePostEvent = false
        return this
    }

    /**
     * Also cancels any reader conversion or decryption still running, because those requests run
     * on their own subscriptions, not on this chain's.
     */
    override fun dispose() {
        super.dispose()
        editorBundle.cancelRunningRequest(ConvertToPDFRequest::class).subscribeWithDefault()
        editorBundle.cancelRunningRequest(DecryptPDFRequest::class).subscribeWithDefault()
    }

    /**
     * The page size is A4, converted from centimetres to pixels by PdfUtils. The request runs on
     * its own subscription and feeds progress into publisher. The returned stream forwards each
     * progress item, then emits this once, on the completion item. A failed conversion still
     * emits, with resultEvent.success cleared.
     */
    private fun convertToPDF(path: String, convertArgs: ConvertArgs, resultEvent: ImportDocumentsResultEvent): Observable<ImportDocumentsAction> {
        // An earlier step already failed, so conversion is skipped.
        if (resultEvent.success.not()) {
            return Observable.just(this)
        }
        val publisher = PublishSubject.create<ProgressInfo>()
        var convertFinish = false
        val format = SizeFormat.A4
        val size = Size(PdfUtils.pdfCMToPx(format.size.width), PdfUtils.pdfCMToPx(format.size.height))
        val request = ConvertToPDFRequest(editorBundle.readerBundle(), path, size, convertArgs, publisher::onNext)
        // errors are read from the finished request in the subscriber instead of onError
        request.disableThrowException()
        submitRequestToReader(request).subscribeWithDefault({ r ->
            resultEvent.success = r.hasException().not() && r.convertSuccess
            // Set before the completion item is pushed, so the filter below lets exactly that item
            // through.
            convertFinish = true
            publisher.onNext(ProgressInfo.onComplete())
            publisher.onComplete()
        })
        return publisher.observeOn(AndroidSchedulers.mainThread())
                .doOnNext { progressInfo ->
                    publishProgress(progressInfo)
                }
                .filter { convertFinish }
                .map { this }
    }

    /**
     * Only paths the CAJ plugin accepts are checked. Their page 0 must be a valid content page,
     * otherwise the pass fails with ImportFileException.
     */
    private fun checkCajPage(resultEvent: ImportDocumentsResultEvent): Observable<ImportDocumentsAction> {
        if (CajReaderPlugin.accept(resultEvent.path).not()) {
            return Observable.just(this)
        }
        return if (editorBundle.readerBundle().isValidContentPage(resultEvent.path, 0)) {
            Observable.just(this)
        } else {
            Observable.error(ImportFileException())
        }
    }

    /**
     * Opens the imported file once as a check; note files and formats the reader doesn't support
     * pass untouched. An exception from the open or from checkCajPage clears success and still
     * propagates to create(). The reader for the path is destroyed either way before switching
     * back to the main UI scheduler.
     */
    private fun openDocumentInReader(resultEvent: ImportDocumentsResultEvent): Observable<ImportDocumentsResultEvent> {
        if (isNoteFile(resultEvent.path)) {
            return Observable.just(resultEvent)
        }
        if (Reader.isSupport(resultEvent.path).not()) {
            return Observable.just(resultEvent)
        }
        val request = OpenRequest(editorBundle.readerBundle())
        request.openDocumentArgs = OpenDocumentArgs().also {
            it.path = resultEvent.path
        }
        return Observable.just(this)
                .observeOn(editorBundle.readerScheduler())
                .doOnNext { request.execute() }
                .flatMap {
                    checkCajPage(resultEvent)
                }
                .doOnError { resultEvent.success = false }
                .doFinally { editorBundle.readerBundle().destroyReaderByPath(resultEvent.path) }
                .observeOn(mainUIScheduler)
                .map { resultEvent }
    }

    /**
     * Formats without a converter pass through unchanged, except a PDF given a password, which is
     * decrypted in place. A convertible file targets a PDF with the same base name beside it, e.g.
     * .../abc/report.docx becomes .../abc/report.pdf. resultEvent.path switches to that PDF before
     * conversion, so later steps see the PDF. If the PDF already exists it is used as is and the
     * source is kept.
     */
    private fun convertToPdfIfNeeded(resultEvent: ImportDocumentsResultEvent): Observable<ImportDocumentsResultEvent> {
        val originFilePath = resultEvent.path
        val fileName = FilenameUtils.getBaseName(originFilePath)
        if (Reader.supportConverter(originFilePath).not()) {
            if (FileExtensionUtils.isPdfFile(originFilePath) && importNoteArgs.importFilePassword.isNullOrEmpty().not()) {
                // The decrypted output goes into cacheDir under the base name, and decryptPDF then
                // moves it over the original path.
                val outputFilePath = File(ResManager.getAppContext().cacheDir, "$fileName.pdf").absolutePath
                return decryptPDF(DecryptPDFArgs(originFilePath, importNoteArgs.importFilePassword.orEmpty(), outputFilePath),
                        resultEvent)
            }
            return Observable.just(resultEvent)
        }

        val targetDirInfo = File(originFilePath).parentFile
        val pdfPath = File(targetDirInfo, "$fileName.pdf").absolutePath
        resultEvent.path = pdfPath
        if (FileUtils.fileExist(pdfPath)) {
            return Observable.just(resultEvent)
        }

        // Scratch directory under the external cache, named after the base name, handed to the
        // converter.
        val cacheDirInfo = File(ResManager.getAppContext().externalCacheDir, fileName)
        cacheDirInfo.mkdirs()

        val args = ConvertArgs(pdfPath, cacheDirInfo.absolutePath)
        // The source file is deleted once convertToPDF emits, whatever the conversion result.
        return convertToPDF(originFilePath, args, resultEvent)
                .flatMap { deleteTempFile(originFilePath) }
                .map { resultEvent }
    }

    /**
     * Deletes on the io scheduler and returns on the main thread; the delete's return value is
     * ignored.
     */
    private fun deleteTempFile(path: String): Observable<ImportDocumentsAction> {
        return Observable.just(this)
                .observeOn(Schedulers.io())
                .map { FileUtils.deleteFile(path) }
                .observeOn(AndroidSchedulers.mainThread())
                .map { this }
    }

    /**
     * Uses the same progress pattern as convertToPDF: progress items are forwarded, and only the
     * completion item continues. That item then triggers moving the decrypted output over the
     * source path, whatever the decryption result.
     */
    private fun decryptPDF(args: DecryptPDFArgs, resultEvent: ImportDocumentsResultEvent): Observable<ImportDocumentsResultEvent> {
        if (resultEvent.success.not()) {
            return Observable.just(resultEvent)
        }
        val publisher = PublishSubject.create<ProgressInfo>()
        var decryptPdfFinish = false
        val request = DecryptPDFRequest(editorBundle.readerBundle(), args, publisher::onNext)
        // errors are read from the finished request in the subscriber instead of onError
        request.disableThrowException()
        submitRequestToReader(request).subscribeWithDefault({ r ->
            resultEvent.success = r.hasException().not() && r.decryptDone
            decryptPdfFinish = true
            publisher.onNext(ProgressInfo.onComplete())
            publisher.onComplete()
        })
        return publisher.observeOn(AndroidSchedulers.mainThread())
                .doOnNext { progressInfo ->
                    publishProgress(progressInfo)
                }
                .filter { decryptPdfFinish }
                .flatMap { moveDocument(args.outputFilePath, args.path) }
                .map { resultEvent }
    }

    /**
     * The destination is deleted first and the move uses REPLACE_EXISTING, so a file already at
     * newPath cannot block it.
     */
    private fun moveDocument(path: String, newPath: String): Observable<ImportDocumentsAction> {
        return Observable.just(this)
                .observeOn(Schedulers.io())
                .map {
                    FileUtils.deleteFile(newPath)
                    onyx.org.apache.commons.io.FileUtils.moveFile(File(path), File(newPath),
                            StandardCopyOption.REPLACE_EXISTING)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .map { this }
    }

    /**
     * Called once per file, from handleFileResult or from create()'s doOnError. Both branches end
     * with a completion item, which postProgressEvent posts at once instead of through the
     * throttle.
     */
    private fun recordResult(resultEvent: ImportDocumentsResultEvent) {
        if (resultEvent.success) {
            // success
            val parentUniqueId = resultEvent.noteModel?.parentUniqueId
            // Only non-blank parent ids are kept for the cover refresh.
            if (parentUniqueId.isNotBlank()) {
                parentUniqueIds.add(parentUniqueId.orEmpty())
            }
            importTasks.add(ImportTaskInfo(resultEvent.path, resultEvent.originalFileName, ImportDocumentState.SUCCESS))
            reportSuccessComplete()
        } else {
            // failure
            importTasks.add(ImportTaskInfo(resultEvent.path, resultEvent.originalFileName, ImportDocumentState.ERROR))
            reportFailureComplete()
        }
    }


    private fun reportError() {
        postProgressEvent(ImportDocumentState.ERROR, ProgressInfo())
    }

    private fun reportSuccessComplete() {
        publishProgress(ProgressInfo.onComplete())
    }

    private fun reportFailureComplete() {
        publishProgress(ProgressInfo.onComplete())
    }

    /**
     * Runs on the IO sequence scheduler. An existing importFilePath is moved into the target
     * directory; otherwise the initial empty string remains and triggers a copy from
     * importFileUri. Either branch captures documentPath. With deleteSourceOnImported the source
     * is then deleted, its path taken from importFilePath or the file behind importFileUri; that
     * path is computed when this method is called.
     */
    private fun importDocument(importArgs: NoteImportArgs): Observable<ImportDocumentsResultEvent> {
        lateinit var fileDir: Path
        var documentPath = ""
        val observable = Observable.just("")
                .observeOn(editorBundle.ioSequenceScheduler())
                .doOnNext { fileDir = resolveTargetDir(importArgs) }
                .mapIf({ FileUtils.fileExist(importArgs.importFilePath) }, {
                    moveImportFile(fileDir, importArgs).also { documentPath = it }
                })
        return observable.flatMapIf({ it.isEmpty() }, {
            val request = CopyDocumentWithUriRequest(editorBundle.workBundle, fileDir)
            request.uri = importArgs.importFileUri
            submitRequestToIOSequence(request).doOnNext { documentPath = it.documentPath }
        }).flatMapIf({ importArgs.deleteSourceOnImported }, deleteTempFile(importArgs.importFilePath
                ?: UriUtils.uri2File(importArgs.importFileUri).absolutePath))
                .map {
                    // currentIndex comes from indexOf, so entries that are equal under equals
                    // share the first one's index.
                    ImportDocumentsResultEvent(documentPath, true, FilenameUtils.getName(documentPath),
                            importArgsList.indexOf(importArgs), importArgsList.size)
                }
    }

    /**
     * The name comes from the local file if it exists, else from the URI. Names ending in note go
     * to the shared import temp directory, which onImportTotalComplete cleans up; all others go to
     * the resource directory for this file's documentId.
     */
    private fun resolveTargetDir(importArgs: NoteImportArgs): Path {
        val documentFileName = if (FileUtils.fileExist(importArgs.importFilePath)) {
            FileUtils.getFileName(importArgs.importFilePath)
        } else {
            importArgs.importFileUri.getFileName(appContext())
        }
        return if (isNoteFile(documentFileName)) {
            AppConfig.importDocumentTempFileDir()
        } else ResourcePaths.appDocResourceContentDir(documentId)
    }

    /**
     * Only called after importFilePath was found to exist, which the !! relies on; the target
     * passes through FileUtils.appendSuffixIfExist first.
     */
    private fun moveImportFile(fileDir: Path, importArgs: NoteImportArgs): String {
        val targetFile = FileUtils.appendSuffixIfExist(Paths.asFile(Paths.append(fileDir,
                FileUtils.getFileName(importArgs.importFilePath))))
        onyx.org.apache.commons.io.FileUtils.moveFile(File(importArgs.importFilePath!!), targetFile)
        return targetFile.absolutePath
    }

    /**
     * Resets resultEvent with success false plus this file's index and total, then posts zero
     * progress. It must run before importDocument so that progress falls in this file's slice.
     */
    private fun beginFile(noteImportArgs: NoteImportArgs) {
        resultEvent = ImportDocumentsResultEvent("", false, noteImportArgs.getImportFileName(),
                importArgsList.indexOf(noteImportArgs), importArgsList.size)
        publishProgress(ProgressInfo(0, 100))
    }

    /**
     * Maps per-file progress into the batch. For example, with total 4, index 1 and file progress
     * 50, the result is 1 × 0.25 × 100 + 50 × 0.25 = 37.5. It overwrites progressInfo.progress in
     * place. A negative index, as indexOf returns for an entry it cannot find, suppresses the
     * event.
     */
    private fun publishProgress(progressInfo: ProgressInfo) {
        if (resultEvent.currentIndex < 0) {
            return
        }
        val totalFragment = 1.0f / resultEvent.total.toFloat()
        progressInfo.progress = (resultEvent.currentIndex * totalFragment * 100 + progressInfo.progress * totalFragment)
        postProgressEvent(ImportDocumentState.IMPORTING, progressInfo)
    }

    /**
     * Reads success from the resultEvent field, not from the receiver. Any event while success is
     * false reports ERROR, including beginFile's zero event.
     */
    private fun ProgressInfo.toImportState(): ImportDocumentState {
        return when {
            resultEvent.success.not() -> ImportDocumentState.ERROR
            this.isComplete && resultEvent.success -> ImportDocumentState.SUCCESS
            else -> ImportDocumentState.IMPORTING
        }
    }

    /**
     * totalStatus is the batch state and the task state comes from toImportState. A completion
     * event disposes the throttle, so a pending in-progress event is not delivered after it, then
     * posts directly.
     */
    private fun postProgressEvent(totalStatus: ImportDocumentState, progressInfo: ProgressInfo) {
        val event = ImportDocumentsProgressEvent(this,
                ImportTaskInfo(resultEvent.path, resultEvent.originalFileName, progressInfo.toImportState()),
                totalStatus,
                importTasks.toMutableList(),
                progressInfo, resultEvent.currentIndex, importArgsList.size)
        if (progressInfo.isComplete) {
            progressEventFilter?.dispose()
            editorBundle.postEvent(event)
        } else {
            getOrCreateProgressFilter().onNext(event)
        }
    }

    /**
     * Created on first use; throttleLast posts only the latest event from each window.
     */
    private fun getOrCreateProgressFilter(): RxFilter<ImportDocumentsProgressEvent> {
        var filter = progressEventFilter
        if (filter == null) {
            filter = RxFilter<ImportDocumentsProgressEvent>().also {
                it.subscribeThrottleLast(PROGRESS_EVENT_INTERVAL) { e ->
                    editorBundle.postEvent(e)
                }
            }
            progressEventFilter = filter
        }
        return filter
    }

    private fun isNoteFile(path: String?): Boolean {
        // A case-insensitive suffix match on note, with no dot required; a null path gives false.
        return StringUtils.endsWithIgnoreCase(path, "note")
    }

    /**
     * Failed files pass through. Note files go to ImportFromNoteFileAction; everything else,
     * including files left unconverted earlier, goes to createNoteFromPdf.
     */
    private fun createNoteForResult(resultEvent: ImportDocumentsResultEvent): Observable<ImportDocumentsResultEvent> {
        if (resultEvent.success.not()) {
            return Observable.just(resultEvent)
        }
        return if (isNoteFile(resultEvent.path)) {
            createNoteFromNoteFile(resultEvent)
        } else {
            createNoteFromPdf(resultEvent)
        }
    }

    private fun createNoteFromNoteFile(resultEvent: ImportDocumentsResultEvent): Observable<ImportDocumentsResultEvent> {
        // Changes the shared list entry so its URI points at the moved note file, then imports
        // only that entry.
        val args = importArgsList[resultEvent.currentIndex].apply {
            importFileUri = UriUtils.file2Uri(File(resultEvent.path))
        }
        val action = ImportFromNoteFileAction(editorBundle, listOf(args))
        val observableChecked = action.build().doOnNext {
            publishProgress(it)
        }
        // Only the last emission counts: the notes are collected and the first becomes this file's
        // note. No note means failure, and importNoteCount grows by the number of notes the file
        // held.
        val observable = observableChecked
                .takeLast(1)
                .doOnNext {
                    noteModels.addAll(action.getNoteList())
                    resultEvent.noteModel = action.getNoteList().firstOrNull()
                }.doOnError {
                    resultEvent.success = false
                }
        return observable.doOnNextIf({ resultEvent.noteModel == null }, { resultEvent.success = false }).doOnNext {
            resultEvent.importNoteCount = resultEvent.importNoteCount + action.getNoteList().size
        }.map { resultEvent }
    }

    private fun createNoteFromPdf(resultEvent: ImportDocumentsResultEvent): Observable<ImportDocumentsResultEvent> {
        if (resultEvent.success.not()) {
            return Observable.just(resultEvent)
        }
        // Only the last extension is dropped: a.b.pdf gives a.b, and a name without a dot stays
        // whole.
        val documentTitle = resultEvent.originalFileName.substringBeforeLast('.')
        val noteCreateInfo = NoteCreateInfo.createFromPDF(resultEvent.path, documentTitle)
        // The same id as the resource directory chosen in resolveTargetDir.
        noteCreateInfo.documentId = documentId
        // getOrNull guards a negative index; the parent and tags come from this file's args.
        importArgsList.getOrNull(resultEvent.currentIndex)?.let { args ->
            noteCreateInfo.parentUniqueId = args.parentId
            noteCreateInfo.tagList = args.tagIdList.ensureList().toMutableList()
        }
        // The proposed name is replaced by NoteNameCreateAction's output before the note is
        // created.
        return createNoteName(noteCreateInfo.noteName)
                .map { noteCreateInfo.noteName = it }
                .flatMap {
                    val action = CreateNoteAction(editorBundle, noteCreateInfo)
                    action.progressCallbackPublisher.bindProgressPublisher()
                    action.build()
                }.doOnNext {
                    noteModels.add(it.noteModel)
                    resultEvent.noteModel = it.noteModel
                }.map { resultEvent }
    }

    /**
     * Forwards CreateNoteAction's pairs as ProgressInfo on the main UI scheduler, skipping them
     * once this action is disposed; the subscription is not kept.
     */
    private fun PublishSubject<Pair<Int, Int>>.bindProgressPublisher() {
        this.observeOn(mainUIScheduler).doOnNext { pair ->
            if (!isDisposed) {
                publishProgress(ProgressInfo(pair.first, pair.second))
            }
        }.subscribe()
    }

    /**
     * The normal end of each pass: it posts the result event when enabled, then records the
     * outcome.
     */
    private fun handleFileResult(resultEvent: ImportDocumentsResultEvent): ImportDocumentsAction {
        if (enablePostEvent) {
            editorBundle.postEvent(resultEvent)
        }
        recordResult(resultEvent)
        return this
    }

    private fun createNoteName(name: String): Observable<String> {
        // The maximum length comes from an integer resource, and the import_note string is the
        // last argument.
        val action = NoteNameCreateAction(1, name, ResManager.getInteger(R.integer.edit_name_max_length),
                ResManager.getStringSafely(R.string.import_note))
        return action.build()
    }

    private fun onImportTotalComplete() {
        // Refreshes the covers of every folder that received a successful import.
        UpdateFolderCoverAction(parentUniqueIds.toList()).execute()
        // The last file's index + 1 over the total, e.g. 3 of 3, marks the batch complete.
        postProgressEvent(ImportDocumentState.COMPLETE, ProgressInfo(resultEvent.currentIndex + 1, resultEvent.total))
        editorBundle.createIOObservable {
            val cacheDirPath = AppConfig.importDocumentTempFileDir().toAbsolutePath().toString()
            // Deletes, on IO, every task path under the note temp directory and leaves documents
            // stored elsewhere.
            importTasks.map { it.docPath }.filter { it.startsWith(cacheDirPath) }.map { FileUtils.deleteFile(it) }
        }.subscribe()
    }
}
