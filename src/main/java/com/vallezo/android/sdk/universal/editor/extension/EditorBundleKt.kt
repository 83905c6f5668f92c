/*
 * Extension functions that give EditorBundle short access paths into its workBundle, displayBundle
 * and uiBundle. View-state queries read the VirtualDocViewInfo and ReaderViewInfo held by
 * displayBundle, so their answers change when the update functions replace those objects.
 * Scheduler getters unwrap the observeOn scheduler of a SchedulerManager entry, and event helpers
 * all route through the uiBundle EventBus. Most functions are plain reads or single-field writes
 * with no locking, so the caller decides the thread. The heavier paths, appendPage and
 * findVisibleBoxInfoByNotePageId, return Rx Observables built with createCoreObservable or
 * submitRequestToCore.
 */
package com.vallezo.android.sdk.universal.editor.extension

import android.app.Activity
import android.content.Context
import android.graphics.RectF
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.data.ColorTheme
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.eventbus.ensureRegister
import com.vallezo.android.sdk.base.eventbus.ensureUnRegister
import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.scheduler.RequestManager
import com.vallezo.android.sdk.base.scheduler.SchedulerManager
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.data.NoteDrawingArgs
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.reader.ReaderBundle
import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.reader.data.DocLayoutType
import com.vallezo.android.sdk.reader.data.ReaderViewInfo
import com.vallezo.android.sdk.reader.pagination.StartPagingEvent
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.InsertPageAfterSpecifiedPageAction
import com.vallezo.android.sdk.universal.editor.action.extension.createCoreObservable
import com.vallezo.android.sdk.universal.editor.action.extension.isVerticalLayoutType
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToCore
import com.vallezo.android.sdk.universal.editor.config.AppType
import com.vallezo.android.sdk.universal.editor.config.DocumentState
import com.vallezo.android.sdk.universal.editor.data.EditorAnimatorContext
import com.vallezo.android.sdk.universal.editor.data.VirtualDocViewInfo
import com.vallezo.android.sdk.universal.editor.display.RenderManager
import com.vallezo.android.sdk.universal.editor.events.app.StopScrollEvent
import com.vallezo.android.sdk.universal.editor.events.app.VirtualDocViewInfoEvent
import com.vallezo.android.sdk.universal.editor.events.note.QuitExcerptSelectionEvent
import com.vallezo.android.sdk.universal.editor.events.note.QuitTransformEvent
import com.vallezo.android.sdk.universal.editor.feature.ui.UIFeature
import com.vallezo.android.sdk.universal.editor.gesture.TouchStateInfo
import com.vallezo.android.sdk.universal.editor.handler.finger.HandlerManager
import com.vallezo.android.sdk.universal.editor.handler.shape.ShapeHandlerManager
import com.vallezo.android.sdk.universal.editor.request.page.FindVisibleBoxInfoByNotePageIdRequest
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import org.greenrobot.eventbus.EventBus
import com.vallezo.android.sdk.universal.editor.data.VirtualDocViewInfo.Companion.dumpInfoToString

fun EditorBundle.docId(): String  {
    return virtualDocViewInfo().docId
}

fun EditorBundle.isReflowDoc(): Boolean {
    // active scene 4 is the reflow scene
    return workBundle.openDocArgs.activeScene == 4
}

fun EditorBundle.isReaderAppType(): Boolean  {
    return workBundle.openDocArgs.appType == AppType.READER
}

fun EditorBundle.isRTL(): Boolean = displayBundle.readerViewInfo.isRTL()

fun EditorBundle.isFling(): Boolean = uiBundle.uiStateInfo.isFling

fun EditorBundle.getReaderDBBundle(): ReaderDBBundle = ReaderDBBundle.instance

/**
 * The flag is set inside also, before the request is handed to submitRequestToCore, so the request
 * carries it when it is submitted; the Observable emits the request object itself, and callers
 * read the result from it.
 */
fun EditorBundle.findVisibleBoxInfoByNotePageId(notePageId: String,
                                                updateToVisibleBox: Boolean = false): Observable<FindVisibleBoxInfoByNotePageIdRequest> {
    return submitRequestToCore(FindVisibleBoxInfoByNotePageIdRequest(workBundle, notePageId).also {
        it.updateToVisibleBox = updateToVisibleBox
    })
}

fun EditorBundle.getUiFeature(): UIFeature {
    // The feature is picked by the active scene of the current VirtualDocViewInfo, so it can
    // differ after updateVirtualDocViewInfo swaps that object.
    return uiBundle.uiFeatureManager.getUIFeature(virtualDocViewInfo().activeScene)
}

fun EditorBundle.toReadingProvider() {
    // Switching providers only assigns the name string; any other switching is up to
    // HandlerManager.
    uiBundle.handlerManager.activeProviderName = "reading_provider"
}
fun EditorBundle.activeShapeDrawingProvider() {
    uiBundle.handlerManager.shapeHandlerManager.activeShapeDrawingProvider()
}

fun EditorBundle.toDummyProvider() {
    uiBundle.handlerManager.activeProviderName = "dummy"
}

fun EditorBundle.hasEditorView() = displayBundle.view != null

fun EditorBundle.requireEditorView(): View {
    // Throws when no view is attached; callers that may run detached should check hasEditorView or
    // use editorView instead.
    return displayBundle.view ?: throw IllegalStateException("${this.toSimpleNameString()} not attached to an editorView.")
}

fun EditorBundle.editorView(): View? = displayBundle.view

fun EditorBundle.isPaginationComplete() = displayBundle.readerViewInfo.isPaginationComplete

fun EditorBundle.virtualDocViewInfo(): VirtualDocViewInfo = displayBundle.virtualDocViewInfo

fun EditorBundle.setPrimary(primary: Boolean) {
    uiBundle.isPrimary = primary
}

fun EditorBundle.visibleBoundingRect(): RectF = virtualDocViewInfo().visibleBoundingRect

fun EditorBundle.boundingRect(): RectF = displayBundle.virtualDocViewInfo.boundingRect

// True when the viewport has reached the end of the document along the layout direction.
fun EditorBundle.isReachLimitEdge(): Boolean {
    val viewportBox = viewport().box.copy()
    val limitRect = boundingRect().copy()
    // The comparison uses >=, so a viewport pushed past the end also counts. For example, a
    // viewport bottom of 2000 against a bounding bottom of 2000 in a vertical layout gives true.
    return if (isVerticalLayoutType()) {
        viewportBox.bottom >= limitRect.bottom
    } else {
        viewportBox.right >= limitRect.right
    }
}

fun EditorBundle.isCurNoteLayerShown() = virtualDocViewInfo().curNoteLayerVisible

fun EditorBundle.isCurNoteLayerBottom() = virtualDocViewInfo().curNoteLayerBottom

fun EditorBundle.isCurNoteLayerLocked() = virtualDocViewInfo().curNoteLayerLocked

/**
 * A hidden layer is not enabled even if it is unlocked, and a shown layer is not enabled if it is
 * locked.
 */
fun EditorBundle.isCurNoteLayerEnable() = isCurNoteLayerShown() && !isCurNoteLayerLocked()

fun EditorBundle.isCurDarkTheme(pageId: String): Boolean = ColorTheme.isDarkTheme(virtualDocViewInfo().pageViewInfoById(pageId).colorTheme)

fun EditorBundle.hasLockedLayer() = virtualDocViewInfo().hasLockedLayer

fun EditorBundle.onPageChangedEvent() {
    // The user provider is restored only when the transform handler is not active, but both quit
    // events below are posted in every case.
    if (!shapeHandlerManager().isTransformHandler()) {
        shapeHandlerManager().restoreUserProvider()
    }
    postEvent(QuitTransformEvent())
    postEvent(QuitExcerptSelectionEvent(false))
}

fun EditorBundle.setEnabledAbortFlingAnimation(enabled: Boolean) {
    uiBundle.uiStateInfo.isEnabledAbortFlingAnimation = enabled
}

fun EditorBundle.isEnabledAnimationUpdateEditorView(): Boolean  {
    return uiBundle.uiStateInfo.animationUpdateEditorView
}

fun EditorBundle.setEnabledAnimationUpdateEditorView(enabled: Boolean) {
    uiBundle.uiStateInfo.animationUpdateEditorView = enabled
}

fun EditorBundle.renderManager(): RenderManager = displayBundle.renderManager

fun EditorBundle.schedulerManager(): SchedulerManager = uiBundle.schedulerManager

/**
 * Each scheduler getter returns the observeOn scheduler of its SchedulerManager entry, except
 * readerDBScheduler, which comes from the ReaderDBBundle singleton, and requestManagerScheduler,
 * which is the Android main thread.
 */
fun EditorBundle.coreScheduler(): Scheduler = schedulerManager().coreScheduler().observeOn

fun EditorBundle.requestManager(): RequestManager = displayBundle.requestManager

fun EditorBundle.ioSequenceScheduler(): Scheduler = schedulerManager().ioScheduler().observeOn

fun EditorBundle.noteScheduler(): Scheduler = schedulerManager().noteScheduler().observeOn

fun EditorBundle.subNoteScheduler(): Scheduler = schedulerManager().subNoteScheduler().observeOn

fun EditorBundle.readerDBScheduler(): Scheduler = ReaderDBBundle.instance.observeOn

fun EditorBundle.stashScheduler(): Scheduler = schedulerManager().stashScheduler().observeOn

fun EditorBundle.paginationScheduler(): Scheduler = schedulerManager().paginationScheduler().observeOn

fun EditorBundle.readerScheduler(): Scheduler = schedulerManager().readerScheduler().observeOn

fun EditorBundle.requestManagerScheduler() = AndroidSchedulers.mainThread()

fun EditorBundle.actualScale(): Float {
    // Uses the scale of the first visible box and falls back to 1 when no box is visible.
    return visibleBoxList().firstOrNull()?.actualScale ?: 1f
}

fun EditorBundle.actualScale(displayScale: Float): Float {
    // Converts a display scale to an actual scale. For example, a display scale of 2 with a
    // minimum scale of 0.5 gives 1.0.
    return displayScale * currentMinScale()
}

fun EditorBundle.currentMinScale(): Float {
    return virtualDocViewInfo().currentMinScale
}

fun EditorBundle.currentPageIndex(): Int {
    // Falls back to 0 when no page is visible, so that case looks the same as being on the first
    // page.
    return virtualDocViewInfo().currentVisiblePageViewInfo()?.pageIndex ?: 0
}

fun EditorBundle.currentPageNumber(): Int {
    return currentPageIndex() + 1
}

fun EditorBundle.visibleBoxList(): List<BoxInfo> = renderManager().visibleBoxList()

fun EditorBundle.firstVisibleRect(): RectF {
    return visibleBoxList().firstOrNull()?.visibleRect ?: RectF()
}

fun EditorBundle.currentDisplayScale(): Float {
    // The inverse of actualScale(displayScale). For example, an actual scale of 1.5 with a minimum
    // scale of 0.75 gives a display scale of 2.
    return actualScale() / currentMinScale()
}

fun EditorBundle.currentVisibleBoxInfo(): BoxInfo {
    // Returns a fresh empty BoxInfo instead of null, so callers must not treat the result as proof
    // that a page is visible.
    return virtualDocViewInfo().currentVisibleBoxInfo() ?: BoxInfo()
}

fun EditorBundle.updateVirtualDocViewInfo(info: VirtualDocViewInfo) {
    displayBundle.virtualDocViewInfo = info
}

fun EditorBundle.updateReaderViewInfo(info: ReaderViewInfo) {
    displayBundle.readerViewInfo = info
}

fun EditorBundle.updateUiDrawingArgs() {
    // Copies from the NoteBundle into the UI copy; updateNoteDrawingArgs below copies in the
    // opposite direction.
    uiBundle.noteInfo.noteDrawingArgs.copyFrom(noteBundle().noteDrawingArgs)
}

fun EditorBundle.updateNoteDrawingArgs() {
    noteBundle().noteDrawingArgs.copyFrom(uiBundle.noteInfo.noteDrawingArgs)
}

fun EditorBundle.findIntersectsVisibleBoxList(list: List<Shape>): List<BoxInfo> {
    // Duplicate page ids are removed before the visible boxes are filtered by id, so several
    // shapes on one page still match that page's box once.
    return findIntersectsVisibleBoxList(list.map { it.pageUniqueId }.distinct())
}

fun EditorBundle.findIntersectsVisibleBoxList(pageIdSet: Collection<String>): List<BoxInfo> {
    return visibleBoxList().filter { pageIdSet.contains(it.id) }
}

fun EditorBundle.findIntersectsVisibleBoxList(screenRectF: RectF): List<BoxInfo> {
    // Matches boxes whose visible rectangle overlaps the given screen-space rectangle.
    return visibleBoxList().filter { RectF.intersects(it.visibleRect, screenRectF) }
}

fun EditorBundle.isDocumentOpen() = documentState() == DocumentState.OPENED

fun EditorBundle.isDocumentPending() = documentState() == DocumentState.PENDING

fun EditorBundle.documentState(): DocumentState = uiBundle.documentState

fun EditorBundle.register(subscriber: Any) {
    // Registration goes to the same bus that postEvent and isRegistered use.
    appEventBus().ensureRegister(subscriber)
}

fun EditorBundle.unregister(subscriber: Any) {
    appEventBus().ensureUnRegister(subscriber)
}

fun EditorBundle.stopScroll(): Boolean {
    // Only an active fling is stopped. The flag is cleared right after the event is posted,
    // without waiting for the scroll to end, and the result tells the caller whether a stop was
    // requested.
    if (uiBundle.uiStateInfo.isFling) {
        postEvent(StopScrollEvent())
        uiBundle.uiStateInfo.isFling = false
        return true
    }
    return false
}

fun EditorBundle.prepareBoxAnimation(context: EditorAnimatorContext,
                                     animationType: EditorAnimatorContext.AnimationType): Observable<*> {
    // context.prepare runs inside the core Observable, so nothing is prepared until the result is
    // subscribed.
    return createCoreObservable {
        context.prepare(workBundle, animationType)
    }
}

fun EditorBundle.viewport(): BoxInfo = virtualDocViewInfo().viewport

fun EditorBundle.viewportRect(): RectF = renderManager().viewportRect()

fun EditorBundle.viewportLimitRect(): RectF = virtualDocViewInfo().viewportLimitRect

fun EditorBundle.viewSize(): Size = renderManager().viewSize()

fun EditorBundle.noteBundle(): NoteBundle = workBundle.noteBundle

fun EditorBundle.readerBundle(): ReaderBundle = workBundle.readerBundle

fun EditorBundle.getDocLayoutType(): DocLayoutType {
    return virtualDocViewInfo().docLayoutType
}

fun EditorBundle.readerPageIndex() = displayBundle.readerViewInfo.pageIndex

fun EditorBundle.readerPageNumber() = readerPageIndex() + 1

fun EditorBundle.readerPageCount() = displayBundle.readerViewInfo.totalPage

/**
 * Reader pages are shown one-based. For example, index 4 of 10 pages gives "5/10".
 */
fun EditorBundle.readerPageIndicator() = "${readerPageNumber()}/${readerPageCount()}"

/**
 * Falls back to 0 when the box has no visible page view info.
 */
fun EditorBundle.pageIndex(boxInfo: BoxInfo) = virtualDocViewInfo().visiblePageViewInfo(boxInfo)?.pageIndex ?: 0

/**
 * Falls back to the current page index when no last visible page is found.
 */
fun EditorBundle.lastPageIndex() = virtualDocViewInfo().lastVisiblePageViewInfo()?.pageIndex ?: currentPageIndex()

fun EditorBundle.pageCount() = virtualDocViewInfo().pageCount

fun EditorBundle.uiDrawingArgs(): NoteDrawingArgs {
    return uiBundle.noteInfo.noteDrawingArgs
}

fun EditorBundle.handlerManager(): HandlerManager {
    return uiBundle.handlerManager
}

fun EditorBundle.shapeHandlerManager(): ShapeHandlerManager = handlerManager().shapeHandlerManager

fun EditorBundle.touchStateInfo(): TouchStateInfo = handlerManager().touchStateInfo

fun EditorBundle.isScrolling(): Boolean = touchStateInfo().isScrolling

fun EditorBundle.isAnimatingStartSplitScreen(): Boolean = uiBundle.uiStateInfo.animatingStartSplitScreen

fun EditorBundle.setAnimatingStartSplitScreen(animating: Boolean) {
    uiBundle.uiStateInfo.animatingStartSplitScreen = animating
}

fun EditorBundle.appEventBus(): EventBus = uiBundle.eventBus

fun EditorBundle.isRegistered(subscriber: Any): Boolean {
    return appEventBus().isRegistered(subscriber)
}

fun EditorBundle.appendPage(): Observable<*> {
    // pageIndex is a captured var: the core lambda below may rewrite it, and the later flatMap
    // reads it, so the insert uses whichever value was set last. For example, a page count of 3
    // inserts after index 2, while a count of 0 gives -1 and triggers the re-collect.
    var pageIndex = pageCount() - 1
    // A negative index means the page count was stale: re-collect it on the core thread first.
    return Observable.just(pageIndex).flatMapIf( { it < 0 }) {
        // The current info is dumped before re-collecting, so the warning log keeps the stale
        // state next to the corrected index.
        val curViewInfo = virtualDocViewInfo().dumpInfoToString()
        createCoreObservable { workBundle ->
            val info = workBundle.collectVirtualDocViewInfo()
            pageIndex = info.pageCount - 1
            // The freshly collected info is posted so that the rest of the editor can pick it up.
            workBundle.postEvent(VirtualDocViewInfoEvent(info))

            LogUtils.wTag("appendPage failIndex:$it, correctIndex:$pageIndex", curViewInfo)
        }
    }.flatMap {
        // Page-changed handling, which quits transform and excerpt selection, runs before the
        // insert action is built.
        onPageChangedEvent()
        InsertPageAfterSpecifiedPageAction(this, pageIndex).build()
    }
}

fun EditorBundle.postPaginationEvent(uniqueKey: String?) {
    // Posting is skipped when there is no key, no reader or pagination, or when all pagination is
    // already complete.
    if (uniqueKey == null) {
        return
    }
    val reader = workBundle.ensureReaderByPath()
    val pagination = reader?.pagination
    if (pagination == null || pagination.isAllPaginationComplete()) {
        return
    }
    workBundle.postEvent(StartPagingEvent(uniqueKey, pagination))
}

fun EditorBundle.postEvent(event: Any) {
    appEventBus().post(event)
}

fun EditorBundle.postCurrentReaderViewInfoEvent() {
    val currentVisibleBoxInfo = currentVisibleBoxInfo()
    val contentId = currentVisibleBoxInfo.contentInfo?.id
    // Nothing is posted when the current box has no content info, which includes the empty BoxInfo
    // fallback from currentVisibleBoxInfo.
    if (contentId != null) {
        workBundle.postReaderViewInfoEvent(contentId)
    }
}

/**
 * A top-level function rather than an extension, so it can be called without an EditorBundle.
 */
fun appContext(): Context = ResManager.getAppContext()

fun EditorBundle.activity(): Activity? {
    return uiBundle.activityHelper.activity
}

fun EditorBundle.isDestroyed(): Boolean {
   return uiBundle.isDestroyed
}

fun EditorBundle.isPrimary() = uiBundle.isPrimary
