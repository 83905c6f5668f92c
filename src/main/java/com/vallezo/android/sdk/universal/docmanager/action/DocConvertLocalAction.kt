/*
 * Turns each local document into a file the app can open, one document at a time, and posts
 * progress events on the EventBus as it goes. create() feeds the entries in order through
 * prepareEntry. prepareEntry chooses one of three routes: reader conversion to PDF, decryption of
 * an encrypted PDF, or using the file as it is. Both reader routes submit a request, pipe its
 * progress callbacks into a PublishSubject, and return the entry only after the request's result
 * has set a local complete flag. Disposal aborts the request in flight and posts a cancel event.
 */
package com.vallezo.android.sdk.universal.docmanager.action

import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.extension.doOnNextIf
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.extension.takeLastOne
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileExtensionUtils
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.common.download.data.ProgressInfo
import com.vallezo.android.sdk.data.serverconvert.bean.ConvertEntry
import com.vallezo.android.sdk.data.serverconvert.bean.ConvertResultType
import com.vallezo.android.sdk.data.serverconvert.bean.DocConvertProgressEvent
import com.vallezo.android.sdk.neopdf.PdfUtils
import com.vallezo.android.sdk.reader.Reader
import com.vallezo.android.sdk.reader.api.ConvertArgs
import com.vallezo.android.sdk.reader.data.DecryptPDFArgs
import com.vallezo.android.sdk.reader.request.ConvertToPDFRequest
import com.vallezo.android.sdk.reader.request.DecryptPDFRequest
import com.vallezo.android.sdk.reader.request.RxBaseReaderRequest
import com.vallezo.android.sdk.replicator.note.bean.SizeFormat
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToReader
import com.vallezo.android.sdk.universal.editor.extension.readerBundle
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import onyx.org.apache.commons.io.FilenameUtils
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * Both lists are copied into every progress event, and this class only reads networkConvertList.
 */
class DocConvertLocalAction(editorBundle: EditorBundle,
                            val eventBus: EventBus,
                            private val localConvertList: List<ConvertEntry>,
                            private var networkConvertList: List<ConvertEntry>)
    : RxBaseAppAction<Unit>(editorBundle) {

    /**
     * Replaced each time a reader request is subscribed, so dispose() can abort whichever request
     * is running.
     */
    private var currentRequest: RxBaseReaderRequest? = null
    private val compositeDisposable by lazy { CompositeDisposable() }

    /**
     * A null or empty list finishes at once with a single Unit and posts no events.
     */
    override fun create(): Observable<Unit> {
        if (localConvertList.isNullOrEmpty()) {
            return Observable.just(Unit)
        }
        // concatMap makes each entry wait until the previous one completes, and each finished
        // entry posts a 202 event.
        return Observable.fromIterable(localConvertList)
                .concatMap { convertEntry -> prepareEntry(convertEntry) }
                .map { convertEntry -> reportProcessing(convertEntry) }
                .takeLastOne()
                .doOnDispose { handleCancel() }
                .doOnComplete { Debug.d("local doc convert finish!") }

    }

    /**
     * Once compositeDisposable is disposed, doOnNextIf stops any further progress events for
     * entries still running.
     */
    override fun dispose() {
        super.dispose()
        currentRequest?.setAbort()
        compositeDisposable.dispose()
    }

    /**
     * The event carries only status 204, with no task id and no lists.
     */
    fun handleCancel() {
        val event = DocConvertProgressEvent().apply {
            // status posted when the conversion is cancelled
            this.status = 204
        }
        eventBus.post(event)
    }

    private fun reportProcessing(convertEntry: ConvertEntry) {
        // status posted for every progress update
        postProgressEvent(202, convertEntry)
    }

    /**
     * The status is forced to processing on every tick, and toInt() drops any fraction of the
     * progress value.
     */
    private fun updateProgress(info: ProgressInfo, convertEntry: ConvertEntry) {
        convertEntry.status = ConvertResultType.RESULT_PROCESSING
        convertEntry.progressValue = info.progress.toInt()
        reportProcessing(convertEntry)
    }

    /**
     * toMutableList gives each event new lists, but the ConvertEntry objects inside them are
     * shared and keep changing.
     */
    private fun postProgressEvent(progressStatus: Int, convertEntry: ConvertEntry) {
        val event = DocConvertProgressEvent().apply {
            this.taskId = convertEntry.taskId
            this.status = progressStatus
            this.localList = localConvertList.toMutableList()
            this.networkList = networkConvertList.toMutableList()
        }
        eventBus.post(event)
    }

    /**
     * The output goes to the external cache as <base name>.pdf, so "/sd/report.docx" becomes
     * "report.pdf" there. Two inputs with the same base name map to the same output path.
     */
    private fun prepareEntry(convertEntry: ConvertEntry): Observable<ConvertEntry> {
        val localFilePath = convertEntry.file.absolutePath
        val outPutBaseName = FilenameUtils.getBaseName(localFilePath)
        val externalCacheDir = ResManager.appContext.externalCacheDir
        val outPutPdfPath = File(externalCacheDir, "$outPutBaseName.pdf").absolutePath
        // Any stale PDF and work directory from an earlier run are deleted, and the directory is
        // recreated empty before converting.
        if (Reader.supportConverter(localFilePath)) {
            convertEntry.downloadLocalPath = outPutPdfPath
            if (FileUtils.fileExist(outPutPdfPath)) {
                FileUtils.deleteFile(outPutPdfPath)
            }
            val outPutDir = File(externalCacheDir, outPutBaseName)
            if (FileUtils.fileExist(outPutDir)) {
                FileUtils.deleteFile(outPutDir)
            }
            outPutDir.mkdirs()
            return convertToPdf(localFilePath, ConvertArgs(outPutPdfPath, outPutDir.absolutePath), convertEntry).map { convertEntry }
        } else {
            // A non-PDF file, or a PDF that isn't encrypted, is used in place and marked
            // successful without submitting a reader request.
            if (!FileExtensionUtils.isPdfFile(localFilePath) || !convertEntry.isFileEncrypted()) {
                convertEntry.downloadLocalPath = localFilePath
                convertEntry.status = ConvertResultType.RESULT_SUCCESS
                return Observable.just(convertEntry)
            }
            // A missing password is passed to the decrypt request as an empty string.
            return decryptPdf(DecryptPDFArgs(localFilePath, convertEntry.filePassword
                    ?: "", outPutPdfPath), convertEntry)
        }
    }

    /**
     * The page size is A4 converted from centimetres to pixels, and the request's progress
     * callback feeds the subject.
     */
    private fun convertToPdf(path: String, convertArgs: ConvertArgs, convertEntry: ConvertEntry): Observable<ConvertEntry> {
        val subject: PublishSubject<ProgressInfo> = PublishSubject.create()
        var complete = false
        val convertRequest = ConvertToPDFRequest(
                editorBundle.readerBundle(),
                path,
                SizeFormat.A4.size.let { size -> Size(PdfUtils.pdfCMToPx(size.width), PdfUtils.pdfCMToPx(size.height)) },
                convertArgs, subject::onNext)
        // Failures are read from hasException() on the result instead of arriving as a stream
        // error.
        convertRequest.disableThrowException()
        // This subscribes at once, before concatMap subscribes to the returned subject, and a
        // PublishSubject does not replay progress emitted before that.
        submitRequestToReader(convertRequest)
                .doOnSubscribe { d -> compositeDisposable.add(d); currentRequest = convertRequest }
                .subscribeWithDefault({
                    if (!it.hasException() && it.convertSuccess) {
                        convertEntry.downloadLocalPath = convertArgs.outputPath
                        convertEntry.status = ConvertResultType.RESULT_SUCCESS
                    }
                    // complete is set before the final onNext so that the filter below lets only
                    // that last item through.
                    complete = true
                    subject.onNext(ProgressInfo.onComplete())
                    subject.onComplete()
                })
        // Every emission updates the entry, but only the post-completion item reaches map, so the
        // entry is emitted once.
        return subject
                .doOnNextIf({ !compositeDisposable.isDisposed }, { info -> updateProgress(info, convertEntry) })
                .filter { complete }
                .map {
                    // The final status depends only on downloadLocalPath being non-empty, and it
                    // overwrites the processing status set by updateProgress.
                    convertEntry.status = if (convertEntry.downloadLocalPath.isNotEmpty())
                        ConvertResultType.RESULT_SUCCESS else ConvertResultType.RESULT_FAILED
                    convertEntry
                }

    }

    /**
     * This follows the same subject and complete-flag pattern as convertToPdf, but around a
     * decrypt request.
     */
    private fun decryptPdf(decryptPDFArgs: DecryptPDFArgs, convertEntry: ConvertEntry): Observable<ConvertEntry> {
        val subject: PublishSubject<ProgressInfo> = PublishSubject.create()
        var complete = false
        val decryptRequest = DecryptPDFRequest(
                editorBundle.readerBundle(),
                decryptPDFArgs,
                subject::onNext)
        decryptRequest.disableThrowException()
        submitRequestToReader(decryptRequest)
                .doOnSubscribe { d -> compositeDisposable.add(d); currentRequest = decryptRequest }
                .subscribeWithDefault({
                    // On success the decrypted copy, not the encrypted source, becomes the path to
                    // open.
                    if (!it.hasException() && it.decryptDone) {
                        convertEntry.downloadLocalPath = decryptPDFArgs.outputFilePath
                        convertEntry.status = ConvertResultType.RESULT_SUCCESS
                    }
                    complete = true
                    subject.onNext(ProgressInfo.onComplete())
                    subject.onComplete()
                })
        return subject
                .doOnNextIf({ !compositeDisposable.isDisposed }, { info -> updateProgress(info, convertEntry) })
                .filter { complete }
                .map {
                    // The outcome is decided the same way as in convertToPdf.
                    convertEntry.status = if (convertEntry.downloadLocalPath.isNotEmpty())
                        ConvertResultType.RESULT_SUCCESS else ConvertResultType.RESULT_FAILED
                    convertEntry
                }
    }

}
