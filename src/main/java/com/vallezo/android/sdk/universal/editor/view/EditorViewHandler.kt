/*
 * Ties one editor pane's bundle to its view and to a partner pane held by EditorBundleManager,
 * relaying events between the two in split screen. The constructor registers the handler on the
 * bundle's event bus, and initEditorView must run before anything that reads editorView, since
 * that field is lateinit. Opening a document is an Rx chain: save the current document if one is
 * open, turn the note model into OpenDocArgs, run OpenDocumentAction, then move focus here and
 * post a before-render event. The @Subscribe methods run on the main thread, and most forward
 * excerpt, quote, source and transform events to the other handler when split screen is on and its
 * document is open. destroy unregisters and clears caches first, then either hands off to a save
 * or destroys the bundle directly.
 */
package com.vallezo.android.sdk.universal.editor.view

import android.app.Activity
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResultCaller
import androidx.lifecycle.Lifecycle
import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.base.extension.isDisposed
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.extension.toSize
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.device.DeviceFactory
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel
import com.vallezo.android.sdk.universal.R
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.OpenDocumentAction
import com.vallezo.android.sdk.universal.editor.action.SaveDocumentAction
import com.vallezo.android.sdk.universal.editor.action.doc.LoadNoteModelAction
import com.vallezo.android.sdk.universal.editor.action.excerpt.GotoQuoteExcerptShapeAction
import com.vallezo.android.sdk.universal.editor.action.excerpt.ShowShapeHighlightAnimationAction
import com.vallezo.android.sdk.universal.editor.action.extension.gotoPageOrShape
import com.vallezo.android.sdk.universal.editor.action.extension.safeClearAllSliceCache
import com.vallezo.android.sdk.universal.editor.data.OpenDocArgs
import com.vallezo.android.sdk.universal.editor.events.app.BeforeRenderDocumentEvent
import com.vallezo.android.sdk.universal.editor.events.app.CloseDocumentEvent
import com.vallezo.android.sdk.universal.editor.events.app.DocumentOpenSuccessEvent
import com.vallezo.android.sdk.universal.editor.events.app.EditorCreatedEvent
import com.vallezo.android.sdk.universal.editor.events.app.SaveDocumentEvent
import com.vallezo.android.sdk.universal.editor.events.note.DeleteExcerptResultEvent
import com.vallezo.android.sdk.universal.editor.events.note.DismissShapeHighlightAnimationEvent
import com.vallezo.android.sdk.universal.editor.events.note.GotoSourceEvent
import com.vallezo.android.sdk.universal.editor.events.note.HideQuoteIndicatorEvent
import com.vallezo.android.sdk.universal.editor.events.note.QuitExcerptSelectionEvent
import com.vallezo.android.sdk.universal.editor.events.note.QuitTransformEvent
import com.vallezo.android.sdk.universal.editor.events.note.ShowShapeHighlightAnimationEvent
import com.vallezo.android.sdk.universal.editor.events.note.SplitScreenOpenShapeLinkEvent
import com.vallezo.android.sdk.universal.editor.events.note.SplitScreenShowQuoteEvent
import com.vallezo.android.sdk.universal.editor.events.note.SplitScreenShowSourceEvent
import com.vallezo.android.sdk.universal.editor.events.note.StartDropImageTransformEvent
import com.vallezo.android.sdk.universal.editor.events.note.StartTransformEvent
import com.vallezo.android.sdk.universal.editor.events.note.UpdateExcerptResultEvent
import com.vallezo.android.sdk.universal.editor.events.note.UpdateQuoteShapeEvent
import com.vallezo.android.sdk.universal.editor.extension.docId
import com.vallezo.android.sdk.universal.editor.extension.isDocumentOpen
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.register
import com.vallezo.android.sdk.universal.editor.extension.unregister
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import kotlin.Pair
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EditorViewHandler(val id: String,
                        val manager: EditorBundleManager,
                        editorBundle: EditorBundle,
                        val viewDownListener: EditorViewDownListener) : View.OnTouchListener {

    /**
     * Only this class can replace it. The constructor registers this handler on it, and destroy
     * unregisters from it.
     */
    var editorBundle: EditorBundle = editorBundle
        private set

    /**
     * Reading it before initEditorView throws, and both the open chain and
     * onDocumentOpenSuccessEvent read it.
     */
    lateinit var editorView: View
    /**
     * Subscription of the running shape highlight animation. At most one is kept, because a new
     * highlight first disposes the old one.
     */
    private var shapeHighlightDisposable: Disposable? = null

    init {
        editorBundle.register(this)
    }

    fun postEditorCreatedEvent(lifecycle: Lifecycle, activityResultLauncher: ActivityResultCaller) {
        editorBundle.postEvent(EditorCreatedEvent(lifecycle, activityResultLauncher))
    }

    /**
     * The other pane's bundle goes to flatMapIf with a predicate that matches the same docId with
     * an open document and with SaveDocumentAction as the mapping. This saves that pane's copy of
     * the note before the model is loaded through this pane's bundle and opened by the overload
     * below.
     */
    fun openAnotherDocument(docId: String, viewRectF: RectF): Observable<OpenDocumentAction> {
        return Observable.just(getAnotherHandler().editorBundle)
                .flatMapIf({ it.docId() == docId && it.isDocumentOpen() }, {
                    SaveDocumentAction(it).build()
                })
                .flatMap {
                    LoadNoteModelAction(editorBundle, docId).build()
                }
                .flatMap { openAnotherDocument(it, viewRectF) }
    }

    /**
     * Saves this pane's document, or passes straight on if none is open, then swaps the Unit for
     * noteModel, builds OpenDocArgs and runs OpenDocumentAction. Each emitted action then moves
     * focus to this pane and posts BeforeRenderDocumentEvent with editorView.
     */
    fun openAnotherDocument(noteModel: SyncNoteModel, viewRectF: RectF): Observable<OpenDocumentAction> {
        return saveCurrentDocument()
                .map(ConstantModelFunction(model = noteModel))
                .map { buildOpenDocArgs(it, viewRectF) }
                .flatMap { openDocument(it) }
                .doOnNext { openAction -> manager.updateFocusId(id) }
                .doOnNext { openAction -> postBeforeRenderEvent(editorView) }
    }

    /**
     * Returns whether the note may be opened. A disabled note shows the deleted-note toast and
     * yields false, which the show-source chain uses as its filter.
     */
    fun checkNoteEnabled(syncNoteModel: SyncNoteModel) : Boolean {
        return if (syncNoteModel.isEnabled) {
            true
        } else {
            showDeletedNoteToast()
            false
        }
    }

    fun attachActivity(activity: Activity) {
        editorBundle.uiBundle.attachActivity(activity)
    }

    /**
     * Each call builds a new listener bound to this pane's id, the manager and the current bundle.
     */
    private fun createDragListener(): View.OnDragListener {
        return EditorViewDragListener(id, manager, editorBundle)
    }

    /**
     * Stops the current highlight subscription if there is one. It runs before a new highlight
     * starts, on dismissal, and when excerpts are deleted in split screen.
     */
    private fun disposeShapeHighlight() {
        if (!shapeHighlightDisposable.isDisposed()) {
            shapeHighlightDisposable?.dispose()
        }
    }

    /**
     * The flag is set before the event is posted, so it is already in place when
     * CloseDocumentEvent subscribers run.
     */
    fun closeDocumentAfterExitSplitScreen() {
        editorBundle.uiBundle.uiStateInfo.isClosingDocumentAfterExitSplitScreen = true
        editorBundle.postEvent(CloseDocumentEvent(cleanContentView = true))
    }

    /**
     * The partner pane is looked up through the manager by this handler's id on every call and
     * never cached.
     */
    private fun getAnotherHandler(): EditorViewHandler {
        return manager.getAnotherEditorViewHandler(id)
    }

    /**
     * Unregisters first so no further events reach this handler, then clears slice caches. With a
     * document open, a SaveDocumentEvent with destroy = true is posted and the method returns
     * without calling editorBundle.destroy. Only when no document is open is the bundle destroyed
     * right away.
     */
    fun destroy() {
        editorBundle.unregister(this)
        editorBundle.safeClearAllSliceCache()
        if (saveDocument(true)) {
            return
        }
        editorBundle.destroy()
    }

    private fun postBeforeRenderEvent(editorView: View) {
        editorBundle.postEvent(BeforeRenderDocumentEvent(editorView))
    }

    private fun openDocument(openDocArgs: OpenDocArgs): Observable<OpenDocumentAction> {
        return OpenDocumentAction(editorBundle, openDocArgs).build()
    }

    /**
     * Fills the open arguments from the note model and the current sync user. An empty viewRectF
     * (width or height zero or less) leaves viewSize and useExternalViewSize untouched. A
     * 0,0,1080,1920 rect sets viewSize from toSize and turns useExternalViewSize on.
     */
    private fun buildOpenDocArgs(noteModel: SyncNoteModel, viewRectF: RectF): OpenDocArgs {
        val openDocArgs = OpenDocArgs()
        openDocArgs.userId = AccountDataBundle.getSyncUserId()
        openDocArgs.documentId = noteModel.uniqueId
        openDocArgs.parentUniqueId = noteModel.parentUniqueId.toString()
        openDocArgs.activeScene = noteModel.activeScene
        if (!viewRectF.isEmpty) {
            openDocArgs.viewSize = viewRectF.toSize()
            openDocArgs.useExternalViewSize = true
        }
        return openDocArgs
    }

    /**
     * With no open document this emits one Unit at once. Otherwise it posts events that leave
     * excerpt selection and any transform, then saves and maps the result to Unit through
     * SaveResultMapper, so callers only wait for completion.
     */
    private fun saveCurrentDocument(): Observable<Unit> {
        if (!editorBundle.isDocumentOpen()) {
            return Observable.just(Unit)
        }
        editorBundle.postEvent(QuitExcerptSelectionEvent(false))
        editorBundle.postEvent(QuitTransformEvent())
        return SaveDocumentAction(editorBundle).build().map(SaveResultMapper)
    }

    private fun attachDragListener() {
        editorView.setOnDragListener(createDragListener())
    }

    /**
     * Stores the view, hands it to the UI and display bundles, then attaches a drag listener for
     * this pane. It must come before any open, because the open chain reads editorView.
     */
    fun initEditorView(editorView: View) {
        this.editorView = editorView
        editorBundle.uiBundle.updateContentView(editorView, this)
        editorBundle.displayBundle.view = editorView
        attachDragListener()
    }

    private fun showDeletedNoteToast() {
        ToastUtils.show(R.string.can_not_goto_deleted_note_tip)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteExcerptResultEvent(event: DeleteExcerptResultEvent) {
        // Acts only in split screen with a document open in the other pane. It stops this pane's
        // highlight and sends the other pane a mutable copy of the deleted excerpt collections so
        // its quote indicators can be hidden.
        if (!manager.isEnabledSplitScreen()) {
            return
        }
        val anotherEditorViewHandler = getAnotherHandler()
        if (!anotherEditorViewHandler.editorBundle.isDocumentOpen()) {
            return
        }

        Debug.d(EditorViewHandler::class.java, "notify hide quote indicator")
        disposeShapeHighlight()
        anotherEditorViewHandler.editorBundle.postEvent(HideQuoteIndicatorEvent(event.result.excerptCollectionList.toMutableList()))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDismissShapeHighlightAnimationEvent(event: DismissShapeHighlightAnimationEvent) {
        disposeShapeHighlight()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDocumentOpenSuccessEvent(event: DocumentOpenSuccessEvent) {
        // Any successful open clears the split-screen start animation flag. The before-render
        // event is posted here only when the open args ask for animation.
        manager.setAnimatingStartSplitScreen(false)
        if (event.openDocArgs.doAnimation) {
            postBeforeRenderEvent(editorView)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowShapeHighlightAnimationEvent(event: ShowShapeHighlightAnimationEvent) {
        // Stops the previous highlight before subscribing a new one, so only one animation
        // subscription is held.
        disposeShapeHighlight()
        shapeHighlightDisposable = ShowShapeHighlightAnimationAction(editorBundle, event.shape).build().subscribe()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSplitScreenOpenShapeLinkEvent(event: SplitScreenOpenShapeLinkEvent) {
        // current shape link docId
        val docId = event.linkBean.docBean?.documentId ?: return
        // A link without a target document id has already returned above. If the other pane shows
        // a different document, that document is opened there with the rect from
        // ensureEnableSpiltScreen, and only page-type links then navigate. If it already shows
        // that document, page-type links navigate without reopening.
        val anotherEditorViewHandler = getAnotherHandler()
        val anotherDocId = anotherEditorViewHandler.editorBundle.docId()
        if (docId != anotherDocId) {
            anotherEditorViewHandler.openAnotherDocument(docId, manager.ensureEnableSpiltScreen(anotherEditorViewHandler)).filter {
                event.linkBean.isLinkPageType
            }.doOnNext { action ->
                action.editorBundle.gotoPageOrShape(event.linkBean)
            }.subscribeWithDefault()
        } else if (event.linkBean.isLinkPageType) {
            anotherEditorViewHandler.editorBundle.gotoPageOrShape(event.linkBean)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSplitScreenShowQuoteEvent(event: SplitScreenShowQuoteEvent) {
        // The action gets both this bundle and the manager, so it can reach the other pane as
        // well.
        GotoQuoteExcerptShapeAction(editorBundle, manager, event).build().subscribe()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSplitScreenShowSourceEvent(event: SplitScreenShowSourceEvent) {
        // If the other pane already shows the source document, GotoSourceEvent goes straight to
        // it. Otherwise the note is loaded: a load error shows the deleted-note toast, and
        // checkNoteEnabled drops a disabled note. An enabled note is paired with the rect from
        // ensureEnableSpiltScreen and opened in the other pane, and then GotoSourceConsumer posts
        // the same event to the opened bundle.
        val anotherEditorViewHandler = getAnotherHandler()
        val anotherDocId = anotherEditorViewHandler.editorBundle.docId()
        if (anotherDocId == event.sourceDocId) {
            val eventFinal = GotoSourceEvent(event.sourceId)
            anotherEditorViewHandler.editorBundle.postEvent(eventFinal)
        } else {
            LoadNoteModelAction(editorBundle, event.sourceDocId)
                .build()
                .doOnError { showDeletedNoteToast() }
                .filter { checkNoteEnabled(it) }
                .map { Pair(it, manager.ensureEnableSpiltScreen(anotherEditorViewHandler)) }
                .flatMap(PairOpenDocumentFunction(handler = anotherEditorViewHandler))
                .doOnNext(GotoSourceConsumer(event = event))
                .subscribe()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStartDropImageTransformEvent(event: StartDropImageTransformEvent) {
        // Uses this pane when the dropped image's docId matches its document. Otherwise it uses
        // the other pane, but only in split screen with a document open there, and the event is
        // dropped in any other case.
        val handler: EditorViewHandler = if (editorBundle.docId() == event.docId) {
            this
        } else {
            if (!manager.isEnabledSplitScreen()) {
                return
            }
            val anotherHandler = getAnotherHandler()
            if (!anotherHandler.editorBundle.isDocumentOpen()) {
                return
            }
            anotherHandler
        }
        val targetBundle = handler.editorBundle

        // The chosen pane takes focus before StartTransformEvent is posted to its bundle.
        manager.updateFocusId(handler.id, true)
        targetBundle.postEvent(StartTransformEvent(event.transformBean))
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Reports a down gesture, as filtered by the current device, with this pane's id.
        // Returning false leaves the touch unconsumed, so the view still handles it.
        if (DeviceFactory.currentDevice.filterByActionDown(event)) {
            viewDownListener.onDown(id)
        }
        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateExcerptResultEvent(event: UpdateExcerptResultEvent) {
        // Forwards excerpt updates to the other pane as UpdateQuoteShapeEvent, under the same
        // split-screen and open-document checks as deletion.
        if (!manager.isEnabledSplitScreen()) {
            return
        }
        val anotherEditorViewHandler = getAnotherHandler()
        if (!anotherEditorViewHandler.editorBundle.isDocumentOpen()) {
            return
        }
        anotherEditorViewHandler.editorBundle.postEvent(UpdateQuoteShapeEvent(event.args))
    }

    /**
     * Returns true when a save was requested by posting SaveDocumentEvent, and false when no
     * document is open. destroy uses this result to decide whether it must still destroy the
     * bundle itself.
     */
    fun saveDocument(destroy: Boolean) : Boolean {
        if (!editorBundle.isDocumentOpen()) {
            return false
        }
        editorBundle.postEvent(SaveDocumentEvent(destroy))
        return true
    }
}
