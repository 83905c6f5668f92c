/*
 * Opens a document in the editor as one RxJava chain and shows its first screen, logging timings
 * and failures along the way. create() runs four stages in order: start performance tracking,
 * prepare (clear display, close any open document, set rotation, load fonts), open and load data,
 * then measure, display and activate handlers. Each stage moves work onto the core, note, reader,
 * single-IO or main UI scheduler with observeOn, so steps run one after another across threads.
 * The openResultInfo field is filled during core data loading and read by the reader, note and
 * after-open steps that come later.
 */
package com.vallezo.android.sdk.universal.editor.action

import android.util.Log
import com.blankj.utilcode.util.LogUtils
import com.onegravity.rteditor.fonts.FontManager
import com.vallezo.android.sdk.base.extension.isMainThread
import com.vallezo.android.sdk.base.extension.onErrorReturnItemWithLog
import com.vallezo.android.sdk.base.extension.runInUI
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.base.utils.debug.PerformanceWatcher
import com.vallezo.android.sdk.data.common.path.AppPaths
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.note.request.OpenNoteDocumentRequest
import com.vallezo.android.sdk.reader.extension.isValidContentPage
import com.vallezo.android.sdk.reader.request.InitReaderViewSizeRequest
import com.vallezo.android.sdk.universal.R
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.GlobalBundle
import com.vallezo.android.sdk.universal.editor.action.extension.display
import com.vallezo.android.sdk.universal.editor.action.extension.ensureCloseDoc
import com.vallezo.android.sdk.universal.editor.action.extension.preRenderNextScreen
import com.vallezo.android.sdk.universal.editor.action.flush.ImportStashShapeAction
import com.vallezo.android.sdk.universal.editor.action.penbox.ActivatePenBoxViewAction
import com.vallezo.android.sdk.universal.editor.data.OpenDocArgs
import com.vallezo.android.sdk.universal.editor.data.VirtualDocOpenResultInfo
import com.vallezo.android.sdk.universal.editor.events.app.DocumentOpenSuccessEvent
import com.vallezo.android.sdk.universal.editor.events.app.GDocumentOpenSuccessEvent
import com.vallezo.android.sdk.universal.editor.events.note.AudioShapeBeanEvent
import com.vallezo.android.sdk.universal.editor.events.note.HWRPrepareInitEvent
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.documentState
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.readerBundle
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import com.vallezo.android.sdk.universal.editor.extension.updateUiDrawingArgs
import com.vallezo.android.sdk.universal.editor.extension.viewSize
import com.vallezo.android.sdk.universal.editor.request.AfterDocumentOpenRequest
import com.vallezo.android.sdk.universal.editor.request.audio.CheckAndCorrectAudioDurationRequest
import com.vallezo.android.sdk.universal.editor.request.audio.LoadAudioListRequest
import com.vallezo.android.sdk.universal.editor.request.doc.OpenVirtualDocRequest
import com.vallezo.android.sdk.universal.editor.request.page.GotoPageByIdRequest
import com.vallezo.android.sdk.universal.editor.request.pb.ExportToDBFromPBRequest
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import kotlin.time.measureTimedValue
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.updateValidShapeNotePageIds
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.ensureNotePage

/**
 * Runs once per open request; openDocArgs is a var because the content view size is written back
 * into it during display.
 */
class OpenDocumentAction(editorBundle: EditorBundle, var openDocArgs: OpenDocArgs) : RxBaseAppAction<OpenDocumentAction>(editorBundle) {

    /**
     * Set in loadCoreData; null until then. Reader and note loading skip their work if it is still
     * null, and AfterDocumentOpenRequest receives whatever value it holds.
     */
    private var openResultInfo: VirtualDocOpenResultInfo? = null
    /**
     * Created with the action, so the duration in logOpenDocFinished counts from construction
     * rather than from subscription.
     */
    private val benchmark = Benchmark()

    /**
     * Errors from any stage reach doOnError only after observeOn(mainUIScheduler). doFinally ends
     * the open-doc measurement on both success and failure, matching the begin call made in the
     * first doOnNext.
     */
    override fun create(): Observable<OpenDocumentAction> {
        // Posted to the UI thread as soon as the chain is built, before anything subscribes.
        runInUI { logUiThreadPrepared() }
        return Observable.just(this)
            .doOnNext { it.beginOpenDocPerformance() }
            .flatMap { it.prepareBeforeOpen() }
            .flatMap { it.openDocumentFlow() }
            .flatMap { displayDocument() }
            .observeOn(mainUIScheduler)
            .doOnError { throwable ->
                logOpenFailure(throwable)
            }
            .doFinally { logOpenDocFinished() }
    }

    /**
     * On the main thread this uses buildFast(); from any other thread it falls back to
     * super.build().
     */
    override fun build(): Observable<OpenDocumentAction> {
        return if (isMainThread()) {
            buildFast()
        } else {
            super.build()
        }
    }

    private fun logUiThreadPrepared() {
        logStep("UI thread prepared")
    }

    private fun logOpenFailure(throwable: Throwable) {
        // Includes the full stack trace, so the file log keeps enough detail to find which stage
        // failed.
        val message = "open document fail, docId=${openDocArgs.documentId}" +
                " ,path=${openDocArgs.path}" +
                " ,title=${openDocArgs.title}" +
                " ,exception:${throwable.stackTraceToString()}"
        LogUtils.file(OpenDocumentAction::class.java.simpleName, message)
        // The caller may be on a worker scheduler, so the toast is posted to the UI thread.
        runInUI { showOpenFailToast() }
    }

    private fun showOpenFailToast() {
        ToastUtils.show(R.string.open_fail_default_tip, true)
    }

    private fun logOpenDocFinished() {
        // isPreLoadData and the final document state are included, so slow opens can be compared
        // with and without preloading.
        PerformanceWatcher.endOpenDoc("${this.toSimpleNameString()}, ${openDocArgs.toPerformanceStr()}, durationSinceCreateAction = ${benchmark.durationString()}, isPreLoadData = ${shouldPreLoadData()}, ${editorBundle.documentState().name}")
    }

    /**
     * The order matters: the display is cleared and the previous document is closed before
     * rotation and fonts are set up for the new one. The request measurement ends in doFinally, so
     * it also ends if any step fails.
     */
    private fun prepareBeforeOpen(): Observable<OpenDocumentAction> {
        val tag = "${this.toSimpleNameString()} beforeOpenDocument"
        return Observable.just(this)
            .doOnNext { editorBundle.renderManager().clearDisplay() }
            .doOnNext { PerformanceWatcher.beginRequest(tag, true) }
            .flatMap { it.ensureCloseDoc() }
            .flatMap { applyRotation() }
            .flatMap { it.ensureCustomFontsLoaded() }
            .doFinally { PerformanceWatcher.endRequest(tag) }
    }

    /**
     * openVirtualDoc, openNoteDocument and exportToDb run one after another, each on the scheduler
     * set just before it. The note document is opened only after the virtual document, and the
     * export waits for both.
     */
    private fun openDocumentFlow(): Observable<*> {
        return Observable.just(this)
            .observeOn(editorBundle.coreScheduler()).doOnNext { it.openVirtualDoc() }
            .observeOn(editorBundle.noteScheduler()).doOnNext { it.openNoteDocument() }
            .observeOn(editorBundle.coreScheduler()).doOnNext { it.exportToDb() }
            .flatMap { it.importStashShapes() }
            .flatMap { it.loadData() }
    }

    /**
     * The map at handleAfterDocumentOpen turns the items into Unit, so later lambdas use the
     * enclosing action rather than the item. The view size is measured on the main thread first,
     * because the render cache, the after-open request and the reader size all use
     * openDocArgs.viewSize.
     */
    private fun displayDocument(): Observable<OpenDocumentAction> {
        return Observable.just(this)
            .observeOn(mainUIScheduler).doOnNext { it.logStep("switch main thread after load data") }
            .flatMap { it.fetchContentViewSize() }
            .doOnNext { editorBundle.renderManager().resizeCache(openDocArgs.viewSize) }
            .observeOn(editorBundle.coreScheduler()).map { it.handleAfterDocumentOpen() }
            .observeOn(editorBundle.readerScheduler()).doOnNext { initReaderViewSize() }
            .observeOn(mainUIScheduler).doOnNext { logStep("switch main thread before display") }
            .flatMap { editorBundle.display() }
            .flatMap { editorBundle.preRenderNextScreen() }
            .doOnNext { postDocumentOpenSuccess() }
            .flatMap { activateReadingHandler() }
            .doOnNext { it.activatePenBoxView() }
            .doOnNext { it.postHwrPrepareInit() }
            .flatMap { it.checkContentViewSizeChanged() }
    }

    private fun openNoteDocument() {
        runTimed("openNoteDocument") {
            val request = OpenNoteDocumentRequest(editorBundle.noteBundle())
            // The note request builds its document bean from the same arguments that open the
            // virtual document.
            request.noteDocBean = openDocArgs.toNoteDocBean()
            request.execute()
            // Drawing arguments touch UI state, so they are updated on the main thread after the
            // note document has opened.
            runInUI { editorBundle.updateUiDrawingArgs() }
        }
    }

    private fun openVirtualDoc() {
        runTimed("openVirtualDoc") {
            OpenVirtualDocRequest(editorBundle.workBundle, openDocArgs).execute()
        }
    }

    private fun handleAfterDocumentOpen() {
        runTimed("handleCoreAfterDocumentOpen") {
            // This runs on the core scheduler after loadData, so openResultInfo has normally been
            // set by loadCoreData.
            AfterDocumentOpenRequest(editorBundle.workBundle, openResultInfo).execute()
            // Runs after the after-open request, so an explicit page id decides the page the
            // document opens on.
            gotoPageById()
        }
    }

    private fun gotoPageById() {
        // An empty pageId means no target page, so the document stays on the page chosen by the
        // after-open step.
        if (openDocArgs.pageId.isEmpty()) {
            return
        }
        GotoPageByIdRequest(editorBundle.workBundle, openDocArgs.pageId).execute()
    }

    private fun initReaderViewSize() {
        InitReaderViewSizeRequest(editorBundle.readerBundle(), openDocArgs.viewSize).execute()
    }

    /**
     * Stash import is not allowed to fail the open: completion is logged, the result is mapped
     * back to this action, and errors go to onErrorReturnItemWithLog with this action as the
     * fallback.
     */
    private fun importStashShapes(): Observable<OpenDocumentAction> {
        logStep("importStashShapes start")
        return ImportStashShapeAction(editorBundle, openDocArgs)
            .buildFast()
            .doOnNext { logStep("importStashShapes finish") }
            .map { this }
            .onErrorReturnItemWithLog(this)
    }

    private fun loadData(): Observable<*> {
        logStep("loadData start")
        // Reader and note loading are built inside flatMap, after the core stage has emitted, so
        // they see the openResultInfo that loadCoreData just set.
        return loadCoreData()
            .flatMap { Observable.zip(loadReaderData(), loadNoteData(), BiFunction { _: Any?, _: Any? -> }) }
            .doOnNext { logStep("loadData finish") }
    }

    private fun loadCoreData(): Observable<*> {
        return Observable.just(this).observeOn(editorBundle.coreScheduler())
                .doOnNext {
                    runTimed("loadCoreData") {
                        // onDocOpened runs on the core scheduler, and its result is stored for the
                        // later stages.
                        val info = editorBundle.workBundle.virtualPolicy.onDocOpened()
                        this.openResultInfo = info
                        runInUI {
                            // Only the background change is posted to the UI thread, using the
                            // geometry layout background from the same result.
                            editorBundle.renderManager().setBackground(info.geoLayoutBackground)
                        }
                    }
                }
    }

    private fun loadReaderData(): Observable<*> {
        // Captured into a local when the observable is built, so the lambdas below use that value
        // even if the field changes later.
        val openResultInfo = openResultInfo ?: return Observable.just(this)
        val tag = "${this.toSimpleNameString()} loadReaderData"
        return Observable.just(this)
            .doOnNext {
                // Measurement starts on the subscribing thread, before the switch to the reader
                // scheduler, and ends in doFinally.
                PerformanceWatcher.beginRequest(tag, true)
            }
            .observeOn(editorBundle.readerScheduler())
            .doOnNext {
                runTimed(tag) {
                    // Preopening is optional, but the validity check always runs when there is a
                    // result.
                    preOpenReaderDoc(openResultInfo)
                    checkContentValid(openResultInfo)
                }
            }
            .doFinally { PerformanceWatcher.endRequest(tag) }
    }

    private fun loadNoteData(): Observable<*> {
        val tag = "${this.toSimpleNameString()} loadNoteData"
        val openResultInfo = openResultInfo ?: return Observable.just(this)
        return Observable.just(this)
            .doOnNext {
                PerformanceWatcher.beginRequest(tag, true)
            }
            .observeOn(editorBundle.noteScheduler())
            .doOnNext {
                runTimed(tag) {
                    // Valid page ids are updated even when preloading is off; only preLoadNoteData
                    // checks isPreLoadData.
                    prepareNoteData()
                    preLoadNoteData(openResultInfo)
                    loadNoteAudioList()
                }
            }
            .doFinally { PerformanceWatcher.endRequest(tag) }
    }

    private fun loadNoteAudioList() {
        val audioShapeBeanList =
            runTimed("loadNoteAudioList") {
                val loadAudioListRequest = LoadAudioListRequest(editorBundle)
                loadAudioListRequest.execute()
                val list = loadAudioListRequest.audioShapeBeanList
                // Durations are checked and corrected on the same list before it is published, so
                // subscribers receive the corrected list.
                CheckAndCorrectAudioDurationRequest(editorBundle, list).execute()
                list
            }
        runInUI {
            // The list is built on the note scheduler and posted to event listeners from the UI
            // thread.
            editorBundle.postEvent(AudioShapeBeanEvent(audioShapeBeanList))
        }
    }

    private fun activateReadingHandler(): Observable<OpenDocumentAction> {
        return ActivateReadingHandlerAction(editorBundle).build().map { this }
    }

    private fun activatePenBoxView() {
        ActivatePenBoxViewAction(editorBundle).execute()
    }

    private fun fetchContentViewSize(): Observable<OpenDocumentAction> {
        // if use external view size, do not need fetch it any more.
        if (openDocArgs.useExternalViewSize) {
            return Observable.just(this)
        }

        logStep("getContentViewSize start")
        return GetContentViewSizeAction(editorBundle).build().map {
            // The measured size replaces openDocArgs.viewSize; checkContentViewSizeChanged later
            // compares against this value.
            openDocArgs.viewSize = it.viewSize.copy()
            this
        }.doOnNext { logStep("getContentViewSize finish") }
    }

    private fun applyRotation(): Observable<OpenDocumentAction> {
        return Observable.just(this).observeOn(editorBundle.coreScheduler()).map {
            // The rotation is read and written on the core scheduler, before the virtual document
            // is opened.
            it.editorBundle.workBundle.rotation = ResManager.getRotation()
            this
        }
    }

    private fun ensureCustomFontsLoaded(): Observable<OpenDocumentAction> {
        return Observable.just(this).observeOn(GlobalBundle.getSingleIO().observeOn).doOnNext {
            runTimed("ensureLoadCustomFonts") {
                // Fonts are loaded from the app font directory on the single-IO scheduler.
                FontManager.ensureLoadCustomFonts(AppPaths.appFontDir().toAbsolutePath().toString())
            }
        }.doOnError {
            LogUtils.file(this@OpenDocumentAction::class.java.simpleName, it.stackTraceToString())
        }.onErrorReturnItemWithLog(this)
    }

    private fun exportToDb() {
        runTimed("exportToDBFromPB") {
            ExportToDBFromPBRequest(editorBundle.workBundle).execute()
        }
    }

    private fun checkContentViewSizeChanged(): Observable<OpenDocumentAction> {
        val viewSize = editorBundle.viewSize()
        // Both dimensions must match. For example, a stored 1404x1872 against a current 1872x1404
        // counts as a change and runs ContentViewSizeChangedAction.
        if (openDocArgs.viewSize.width == viewSize.width && openDocArgs.viewSize.height == viewSize.height) {
            return Observable.just(this)
        }
        val before = openDocArgs.viewSize.toString()
        val after = viewSize.toString()
        Debug.w(OpenDocumentAction::class.java, "content view size changed after opened. before: $before, after: $after")
        return ContentViewSizeChangedAction(editorBundle).build().map { this }
    }

    private fun logStep(msg: String) {
        benchmark.reportDebug("${this.toSimpleNameString()}, $msg")
    }

    private fun <T> runTimed(msg: String, block: () -> T): T {
        // measureTimedValue returns both the block's result and its elapsed time, so callers such
        // as loadNoteAudioList still get their return value.
        val timedValue = measureTimedValue(block)
        benchmark.reportDebug("${this.toSimpleNameString()}, " +
            "$msg, functionTime = ${timedValue.duration}, sinceBeginOpen")
        return timedValue.value
    }

    private fun preOpenReaderDoc(openResultInfo: VirtualDocOpenResultInfo) {
        // Only opens the reader ahead of time when preloading was requested.
        if (!shouldPreLoadData()) return
        runTimed("preOpenReaderDoc") {
            // A missing page box, extra info or content path gives an empty path.
            val path = openResultInfo.virtualPageBoxInfo?.extraInfo?.contentPath ?: ""
            editorBundle.readerBundle().ensureReaderByPath(path)
        }
    }

    private fun checkContentValid(openResultInfo: VirtualDocOpenResultInfo) {
        runTimed("checkContentValid") {
            val path = openResultInfo.virtualPageBoxInfo?.extraInfo?.contentPath ?: ""
            val contentPageId = openResultInfo.virtualPageBoxInfo?.contentInfo?.id ?: ""
            val isValidContentPage = editorBundle.readerBundle().isValidContentPage(path, contentPageId)
            // A toast appears only for a non-empty path that is not a directory and fails
            // validation. For example, an invalid "/x/a.pdf" shows it, while an empty path or a
            // folder path does not.
            val showInvalidToast = !isValidContentPage && path.isNotEmpty() && !FileUtils.isDirectory(path)
            if (showInvalidToast) {
                runInUI { ToastUtils.show(R.string.content_open_fail_tip, true) }
            }
            val tag = this.toSimpleNameString()
            // Extra logging happens only when Debug.debug is set.
            if (Debug.debug) {
                Log.d(tag, "path = $path, contentPageId = $contentPageId, isValid = $isValidContentPage, showInvalidToast = $showInvalidToast")
            }
        }
    }

    private fun prepareNoteData() {
        val noteBundle = editorBundle.noteBundle()
        runTimed("prepareNoteData") {
            noteBundle.noteDoc.updateValidShapeNotePageIds()
        }
    }

    private fun preLoadNoteData(openResultInfo: VirtualDocOpenResultInfo) {
        if (!shouldPreLoadData()) return

        // Without a page box or note info there is no note page to preload, so nothing is done.
        val pageBoxInfo = openResultInfo.virtualPageBoxInfo ?: return
        val noteInfo = pageBoxInfo.noteInfo ?: return
        runTimed("preLoadNoteData, pageId = ${noteInfo.id}") {
            editorBundle.noteBundle().noteDoc.ensureNotePage(noteInfo.id)
        }
    }

    private fun shouldPreLoadData() = openDocArgs.isPreLoadData

    private fun postDocumentOpenSuccess() {
        editorBundle.postEvent(DocumentOpenSuccessEvent(openDocArgs))
        // Two events are posted: one on the editor bundle with the full arguments, and one
        // globally with only the document id.
        GlobalBundle.postEvent(GDocumentOpenSuccessEvent(openDocArgs.documentId))
    }

    private fun postHwrPrepareInit() {
        editorBundle.postEvent(HWRPrepareInitEvent())
    }

    private fun beginOpenDocPerformance() {
        // Started as the first step of the chain; logOpenDocFinished closes it in doFinally.
        PerformanceWatcher.beginOpenDoc()
    }
}
