/*
 * Opens a reader document as one RxJava chain and recovers from some open failures by asking the
 * user for input and retrying. create() runs prepareOpen, then runOpenSteps, then
 * runPostOpenSteps; each is a sequence of flatMapped actions and core or note requests, and every
 * step emits this same action so the next one can continue. Any error reaches retryWhen, where
 * handleOpenError either returns a stream whose items resubscribe the whole chain (password,
 * storage permission) or rethrows, and onOpenFailed then closes the reader. openDocArgs is shared
 * mutable state: the measured view size and an entered password are written into it before a retry
 * reads them.
 */
package com.vallezo.galaxy.booxreader.read.action

import android.app.Activity

import com.blankj.utilcode.util.LogUtils
import com.onegravity.rteditor.fonts.FontManager
import com.vallezo.android.sdk.base.extension.onErrorReturnItemWithLog
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.base.utils.debug.PerformanceWatcher
import com.vallezo.android.sdk.data.common.path.AppPaths
import com.vallezo.android.sdk.note.request.OpenNoteDocumentRequest
import com.vallezo.android.sdk.reader.api.ReaderException
import com.vallezo.android.sdk.ui.CommonDialog
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.GlobalBundle
import com.vallezo.android.sdk.universal.editor.action.ActivateReadingHandlerAction
import com.vallezo.android.sdk.universal.editor.action.GetContentViewSizeAction
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.display
import com.vallezo.android.sdk.universal.editor.action.extension.ensureCloseDoc
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToCore
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.action.flush.ImportStashShapeAction
import com.vallezo.android.sdk.universal.editor.action.page.GotoPageByIdAction
import com.vallezo.android.sdk.universal.editor.action.penbox.ActivatePenBoxViewAction
import com.vallezo.android.sdk.universal.editor.data.OpenDocArgs
import com.vallezo.android.sdk.universal.editor.events.app.ContentViewSizeChangedEvent
import com.vallezo.android.sdk.universal.editor.events.app.DocumentOpenSuccessEvent
import com.vallezo.android.sdk.universal.editor.events.app.GDocumentOpenSuccessEvent
import com.vallezo.android.sdk.universal.editor.events.note.AudioShapeBeanEvent
import com.vallezo.android.sdk.universal.editor.events.note.HWRPrepareInitEvent
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.documentState
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import com.vallezo.android.sdk.universal.editor.extension.updateUiDrawingArgs
import com.vallezo.android.sdk.universal.editor.request.AfterDocumentOpenRequest
import com.vallezo.android.sdk.universal.editor.request.audio.LoadAudioListRequest
import com.vallezo.android.sdk.universal.editor.request.doc.OpenVirtualDocRequest
import com.vallezo.android.sdk.universal.editor.request.pb.ExportToDBFromPBRequest
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.bookshelf.exception.CancelInputPasswordException
import com.vallezo.galaxy.booxreader.bookshelf.exception.DenyStoragePermissionException
import com.vallezo.galaxy.booxreader.common.data.ReadBookModel
import com.vallezo.galaxy.booxreader.read.action.doc.CreateReaderVirtualDocAction
import com.vallezo.galaxy.booxreader.read.action.doc.InitReaderDocAction
import com.vallezo.galaxy.booxreader.read.action.doc.ReadDocumentCoverAndMetadataAction
import com.vallezo.galaxy.booxreader.read.event.ReaderCloseEvent
import com.vallezo.galaxy.booxreader.settings.utils.PermissionActionUtils

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * openDocArgs defaults to a conversion of readerBookModel and is a var mutated by syncViewSize and
 * submitPassword, so the values it holds carry over into every retry of the same action.
 */
class OpenReaderDocumentAction(editorBundle: EditorBundle,
                         private val readerBookModel: ReadBookModel,
                         private var openDocArgs: OpenDocArgs = ReadBookModel.convertToOpenDocArgs(readerBookModel)): RxBaseAppAction<OpenReaderDocumentAction>(editorBundle) {

    /**
     * Stays null until the first ReaderException with code 1; after that, handleOpenError treats
     * further code 1 errors as a wrong password on the dialog already showing. It is dismissed on
     * success and in onOpenFailed.
     */
    private var passwordDialog: CommonDialog? = null
    /**
     * Created by showPasswordDialog; each onNext(true) from submitPassword makes retryWhen
     * resubscribe, and onError from the cancel button ends the open with
     * CancelInputPasswordException.
     */
    private var passwordSubject: PublishSubject<Boolean>? = null

    override fun create(): Observable<OpenReaderDocumentAction> {
        // retryWhen resubscribes everything above it, so a retry repeats PerformanceBeginConsumer,
        // prepareOpen and all open steps. The doOnNext, doOnError and doFinally below it run only
        // for the final outcome.
        return Observable.just(this)
            .doOnNext(PerformanceBeginConsumer)
            .flatMap {
                return@flatMap prepareOpen()
            }
            .flatMap { runOpenSteps() }
            .flatMap { runPostOpenSteps() }
            .observeOn(mainUIScheduler)
            .retryWhen {
                it.flatMap(OpenFailureRetrier(this))
            }   // retry while open document failed.
            .doOnNext {
                // On success the password dialog, which confirm leaves open while the retry runs,
                // is closed here.
                passwordDialog?.dismiss()
            }
            .doOnError {
                onOpenFailed(it)
            }
            .doFinally {
                // doFinally fires on completion, error and disposal, so the timing started by
                // PerformanceBeginConsumer is ended in each of these cases.
                endOpenDocPerformance(this)
            }
    }

    private fun runOpenSteps(): Observable<OpenReaderDocumentAction> {
        // Each step starts only after the previous one emitted: the virtual document is created,
        // opened in core, then the note document is opened, PB data is exported to the DB and
        // stashed shapes are imported.
        return createVirtualDoc()
            .flatMap { openVirtualDoc() }
            .flatMap { openNoteDocument() }
            .flatMap { exportPbToDb() }
            .flatMap { importStashShape() }
    }

    private fun runPostOpenSteps(): Observable<OpenReaderDocumentAction> {
        // concatMap runs the audio list load after display(); the success events are posted only
        // once the audio list has loaded, and the reading handler, pen box, HWR init and
        // cover/metadata read follow them.
        return afterDocumentOpen()
            .flatMap { initReaderDoc() }
            .flatMap { gotoPage() }
            .flatMap { editorBundle.display() }
            .concatMap {
                loadAudioList()
            }
            .doOnNext { postDocumentOpenSuccess() }
            .flatMap { activateReadingHandler() }
            .doOnNext { activatePenBox() }
            .doOnNext { postHwrPrepareInit() }
            .doOnNext {
                readCoverAndMetadata()
            }
    }

    /**
     * Common steps before opening the document.
     */
    private fun prepareOpen(): Observable<OpenReaderDocumentAction> {
        // The display is cleared and any open document closed before a retry reopens it.
        // syncViewSize runs before resizeCache because the cache is sized from
        // openDocArgs.viewSize, which syncViewSize may overwrite.
        return Observable.just(this)
            .doOnNext { editorBundle.renderManager().clearDisplay() }
            .flatMap { it.ensureCloseDoc() }
            .flatMap { syncViewSize() }
            .doOnNext { editorBundle.renderManager().resizeCache(openDocArgs.viewSize) }
            .flatMap { applyRotation() }
            .flatMap { it.loadWithErrorLog() }
    }

    /**
     * Sync the view size for opening the document.
     */
    private fun syncViewSize(): Observable<OpenReaderDocumentAction> {
        // With an external view size, the viewSize already in openDocArgs is kept as given and
        // nothing is measured.
        if (openDocArgs.useExternalViewSize) {
            return Observable.just(this)
        }

        return GetContentViewSizeAction(editorBundle)
            .build()
            .map {
                // A copy() is stored, so openDocArgs keeps its own value, which
                // checkViewSizeChanged later compares against a fresh measurement.
                openDocArgs.viewSize = it.viewSize.copy()
                this
            }
    }

    /**
     * Begin opening the document in core.
     */
    private fun openVirtualDoc(): Observable<OpenReaderDocumentAction> {
        return submitRequestToCore(OpenVirtualDocRequest(editorBundle.workBundle, openDocArgs))
            .map { this }
    }

    /**
     * Create the reader's virtual document.
     */
    private fun createVirtualDoc(): Observable<OpenReaderDocumentAction> {
        return CreateReaderVirtualDocAction(editorBundle, openDocArgs, readerBookModel.metadata)
            .build()
            .map { this }
    }

    private fun openNoteDocument(): Observable<OpenReaderDocumentAction> {
        val request = OpenNoteDocumentRequest(editorBundle.noteBundle())
        // The note document bean is built from the same openDocArgs, so it reflects any values
        // written into them earlier in this open.
        request.noteDocBean = openDocArgs.toNoteDocBean()
        return submitRequestToNote(request)
            .doOnNext {
                // UI drawing args are refreshed only after the note request has emitted.
                editorBundle.updateUiDrawingArgs()
            }
            .map { this }
    }

    private fun exportPbToDb(): Observable<OpenReaderDocumentAction> {
        return submitRequestToCore(ExportToDBFromPBRequest(editorBundle.workBundle))
            .map { this }
    }

    private fun afterDocumentOpen(): Observable<OpenReaderDocumentAction> {
        return submitRequestToCore(AfterDocumentOpenRequest(editorBundle.workBundle))
            .map { this }
    }

    /**
     * Go to the page given by the open args, if any.
     */
    private fun gotoPage(): Observable<OpenReaderDocumentAction> {
        val pageId = openDocArgs.pageId
        // An empty pageId skips navigation entirely and emits this action unchanged.
        if (pageId.isEmpty()) {
            return Observable.just(this)
        }

        return GotoPageByIdAction(editorBundle, pageId, false)
            .build()
            .map { this }
    }

    private fun initReaderDoc(): Observable<OpenReaderDocumentAction> {
        return InitReaderDocAction(readerBookModel.metadata, editorBundle)
            .build()
            .map { this }
    }

    /**
     * Load the audio list and post it.
     */
    private fun loadAudioList(): Observable<OpenReaderDocumentAction> {
        // The first map posts the AudioShapeBeanEvent and yields Unit; the second map restores
        // this action for the rest of the chain.
        return submitRequestToNote(LoadAudioListRequest(editorBundle))
            .map {
                editorBundle.postEvent(AudioShapeBeanEvent(it.audioShapeBeanList))
            }
            .map { this }
    }

    private fun activateReadingHandler(): Observable<OpenReaderDocumentAction> {
        return ActivateReadingHandlerAction(editorBundle)
            .build()
            .map { this }
    }

    private fun activatePenBox() {
        ActivatePenBoxViewAction(editorBundle).execute()
    }

    private fun importStashShape(): Observable<OpenReaderDocumentAction> {
        return ImportStashShapeAction(editorBundle, openDocArgs)
            .build()
            .map { this }
            .onErrorReturnItemWithLog(this) // Ignore this action error.
    }

    private fun loadWithErrorLog(): Observable<OpenReaderDocumentAction> {
        // Custom fonts load on the shared single IO scheduler. A failure is written with its stack
        // trace to the log file, then handed to onErrorReturnItemWithLog with this as the item,
        // and the chain continues on the main UI scheduler in either case.
        return Observable.just(this)
            .observeOn(GlobalBundle.getSingleIO().observeOn)
            .doOnNext(CustomFontLoader)
            .doOnError {
                LogUtils.file(this::class.java.simpleName, it.stackTraceToString())
            }
            .observeOn(mainUIScheduler)
            .onErrorReturnItemWithLog(this)
    }

    private object CustomFontLoader: Consumer<OpenReaderDocumentAction> {
        override fun accept(t: OpenReaderDocumentAction) {
            // Fonts are looked up in the absolute path of the app font directory.
            FontManager.ensureLoadCustomFonts(AppPaths.appFontDir().toAbsolutePath().toString())
        }
    }

    private fun postDocumentOpenSuccess() {
        // The editor-level event carries the full openDocArgs, while the global event carries only
        // the documentId.
        editorBundle.postEvent(DocumentOpenSuccessEvent(openDocArgs))
        GlobalBundle.postEvent(GDocumentOpenSuccessEvent(openDocArgs.documentId))
    }

    private fun postHwrPrepareInit() {
        editorBundle.postEvent(HWRPrepareInitEvent())
    }

    private fun readCoverAndMetadata() {
        ReadDocumentCoverAndMetadataAction(editorBundle, readerBookModel.metadata).execute()
    }

    private fun applyRotation(): Observable<OpenReaderDocumentAction> {
        // The rotation from ResManager is written into workBundle on the core scheduler, then the
        // chain moves back to the Android main thread for the next step.
        return Observable.just(this)
            .observeOn(editorBundle.coreScheduler())
            .map {
                editorBundle.workBundle.rotation = ResManager.rotation
                this
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 处理打开页面时的失败情况.
     */
    private fun handleOpenError(throwable: Throwable): Observable<Boolean> {
        val hostActivity = editorBundle.uiBundle.activityHelper.activity
        // Without a host activity no dialog can be shown, so the error is returned unchanged and
        // retryWhen ends the open.
        hostActivity ?: return Observable.error(throwable)

        // 判断当前是否需要密码 flag
        if (throwable is ReaderException) {
            when (throwable.code) {
                // The first time, a password dialog is shown and its subject returned. Later, the
                // same dialog shows the wrong-password text and the same subject is returned, so
                // the next confirmed password retries again.
                1 -> run {
                    val passwordDialog = passwordDialog
                    if (passwordDialog == null) {
                        return showPasswordDialog(hostActivity) // 触发弹窗要求输入密码
                    }
                    passwordDialog.editError.text = ResManager.getStringSafely(R.string.reader_password_wrong)
                    return passwordSubject!! // 密码有误，继续观察
                }
                3 -> run {
                    // Storage permission is requested only when the file exists but cannot be
                    // read; any other code 3 case falls through to the rethrow below.
                    if (FileUtils.fileExist(openDocArgs.path) && !FileUtils.fileCanRead(openDocArgs.path)) {
                        return requestStoragePermission(hostActivity)
                    }
                }
            }
        }

        // 无法修复的异常直接抛到外面. 不需要处理了，外面抓.
        return Observable.error(throwable)
    }

    private fun requestStoragePermission(activity: Activity): Observable<Boolean> {
        // The built permission action emits a Boolean that StoragePermissionMapper turns into
        // either a retry or an error.
        return PermissionActionUtils
            .requestStoragePermissionAction(
                activity,
                ResManager.getStringSafely(R.string.app),
                ResManager.getStringSafely(R.string.use_app),
                R.string.storage_permission_title
            )
            .build()
            .flatMap(StoragePermissionMapper)    // 将请求的异常结果转换下返回值
    }

    private object StoragePermissionMapper: Function<Boolean, ObservableSource<out Boolean>> {
        override fun apply(bool: Boolean): ObservableSource<out Boolean> {
            // true makes retryWhen reopen the document; false ends the open with
            // DenyStoragePermissionException, which onOpenFailed turns into a reader close without
            // a failure dialog.
            return if (bool) Observable.just(true) else Observable.error(DenyStoragePermissionException())
        }
    }

    private fun showPasswordDialog(activity: Activity): Observable<Boolean> {
        // A new subject is created each time a dialog is shown, and the confirm and cancel
        // callbacks below read it through the field.
        passwordSubject = PublishSubject.create()
        val dialog = CommonDialog.Builder(activity)
            .setTitle(R.string.reader_password_tips)
            .hideContent(true)
            .setEditContentHide(false)
            .setHideError(false)
            .setEditHint(R.string.reader_password_hint)
            .setConfirmText(R.string.done)
            .setCancelText(R.string.cancel)
            .setConfirmDismiss(false)
            .setConfirmCallback { dialogInner, content -> submitPassword(passwordSubject!!, dialogInner as CommonDialog, content) }
            .setCancelCallback { passwordSubject!!.onError(CancelInputPasswordException()) }
            .setCancelable(false)
            .setCancelTouchOutside(false)
            .create()

        this.passwordDialog = dialog
        return dialog.let {
            it.show()
            passwordSubject!!
        }
    }

    private fun submitPassword(publish: PublishSubject<Boolean>, dialog: CommonDialog, content: String) {
        // An empty entry only shows an error text and emits nothing, so no retry happens. A
        // non-empty entry is stored in openDocArgs.password before onNext(true) triggers the
        // reopen that uses it.
        if (content.isEmpty()) {
            dialog.editError.text = ResManager.getString(R.string.reader_password_empty)
        } else {
            openDocArgs.password = content
            publish.onNext(true)
        }
    }

    /**
     * Measures the content view again and compares it with the size stored at open. If the two
     * differ, both are logged and ContentViewSizeChangedEvent is posted; if they are equal,
     * nothing is posted. The method always emits this action, and with an external view size it
     * compares nothing.
     */
    fun checkViewSizeChanged(): Observable<OpenReaderDocumentAction> {
        if (openDocArgs.useExternalViewSize) {
            return Observable.just(this)
        }

        return GetContentViewSizeAction(editorBundle)
            .build()
            .doOnNext {
                if (openDocArgs.viewSize != it.viewSize) {
                    Debug.e(this::class.java, "Editor view size changed, openDocArgs.viewSize: ${openDocArgs.viewSize}, current viewSize: ${it.viewSize}")
                    editorBundle.postEvent(ContentViewSizeChangedEvent())
                }
            }
            .map { this }
    }

    private fun showCloseDialog(activity: Activity) {
        // The dialog cannot be cancelled, has no cancel button and ignores outside touches, so its
        // Close button, which posts ReaderCloseEvent, is the only way out.
        CommonDialog.Builder(activity)
            .setWarning(true)
            .setContent(ResManager.getStringSafely(R.string.reader_open_fail_default_tip))
            .setCancelTouchOutside(false)
            .setCancelable(false)
            .setHideCancel(true)
            .setConfirmDismiss(true)
            .setConfirmText(R.string.close)
            .setConfirmCallback { _, _ ->
                postReaderClose()
            }
            .create()
            .show()
    }

    private fun postReaderClose() {
        editorBundle.postEvent(ReaderCloseEvent())
    }

    private fun onOpenFailed(it: Throwable) {
        passwordDialog?.dismiss()
        // A cancelled password or denied permission closes the reader directly, without logging or
        // a failure dialog.
        if (it is CancelInputPasswordException || it is DenyStoragePermissionException) {
            postReaderClose()
        } else {
            // Other errors log the document id, path, title, whether the file exists and whether
            // it is readable, then the stack trace.
            LogUtils.file(
                OpenReaderDocumentAction::class.java.simpleName,
                "open document fail, docId=${openDocArgs.documentId} ,path=${openDocArgs.path} ,title=${openDocArgs.title}，file exist: ${FileUtils.fileExist(openDocArgs.path)}, file can read: ${FileUtils.fileCanRead(openDocArgs.path)}"
            )
            LogUtils.file(it.stackTraceToString())
            val activity = editorBundle.uiBundle.activityHelper.activity
            // Without an activity, the reader is closed at once and the failure is shown as a
            // toast instead of a dialog.
            if (activity == null) {
                postReaderClose()
                ToastUtils.show(R.string.reader_open_fail_default_tip)
            } else {
                showCloseDialog(activity)
            }
        }
    }

    /**
     * Maps each error that reaches retryWhen to the stream from handleOpenError; an item from that
     * stream resubscribes the open chain, and an error from it ends the open.
     */
    private class OpenFailureRetrier(private val action: OpenReaderDocumentAction):
        Function<Throwable, ObservableSource<out Boolean>> {
        override fun apply(t: Throwable): ObservableSource<out Boolean> {
            return t.retryWithOpenError()
        }

        private fun Throwable.retryWithOpenError(): ObservableSource<out Boolean> {
            return action.handleOpenError(this)
        }
    }

    /**
     * Runs as the first doOnNext of create(), so every subscription, including each retry, starts
     * a new open-doc timing.
     */
    private object PerformanceBeginConsumer: Consumer<OpenReaderDocumentAction> {
        override fun accept(t: OpenReaderDocumentAction) = t.beginPerformance()

        private fun OpenReaderDocumentAction.beginPerformance() {
            PerformanceWatcher.beginOpenDoc()
        }
    }

    companion object {

        private fun endOpenDocPerformance(action: OpenReaderDocumentAction) {
            // The recorded label is the document state name followed by
            // openDocArgs.toPerformanceStr(), read at the time the chain finishes.
            PerformanceWatcher.endOpenDoc("${action.editorBundle.documentState().name}${action.openDocArgs.toPerformanceStr()}")
        }
    }

}
