/*
 * Runs eraser strokes from buffered touch input and leaves the actual erasing and finishing to
 * subclasses through erasing and endErase. The create pipeline sends each touch batch to
 * eraseWithTouchData, which keeps one EraseContext per stroke groupId in downToUpEraseContextMap.
 * While a pass is running, later batches are parked in that context and merged into the next pass.
 * Once a pass whose data holds the touch-done point finishes, the context gets state 2 and is
 * ended, then the end event and any pending quit event are posted. endEraseImpl records undo
 * commands and shape events on the note scheduler, returns to the main thread and drops the
 * group's context.
 */
package com.vallezo.android.sdk.universal.editor.action.handler

import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF

import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.base.extension.contains
import com.vallezo.android.sdk.base.extension.getMinScale
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.onErrorReturnItemWithLog
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.extension.takeLastOne
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.extension.touchBuffer
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.command.UndoRedoCommand
import com.vallezo.android.sdk.note.common.data.NoteDrawingArgs
import com.vallezo.android.sdk.note.common.data.erase.EraseArgs
import com.vallezo.android.sdk.note.common.data.erase.EraseContext
import com.vallezo.android.sdk.note.common.data.option.ChangedShapeBean
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.extension.forceRenderNoteDirtyRect
import com.vallezo.android.sdk.universal.editor.action.extension.logW
import com.vallezo.android.sdk.universal.editor.action.extension.updateVirtualPages
import com.vallezo.android.sdk.universal.editor.data.EraserPropertyOption
import com.vallezo.android.sdk.universal.editor.data.ForceRenderNoteDirtyArgs
import com.vallezo.android.sdk.universal.editor.events.note.EndEraseEvent
import com.vallezo.android.sdk.universal.editor.events.note.StartErasingArgs
import com.vallezo.android.sdk.universal.editor.extension.findIntersectsVisibleBoxList
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import com.vallezo.android.sdk.universal.editor.gesture.ScribbleTouchReader

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Predicate
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.ensureNotePage
import com.vallezo.android.sdk.note.common.data.erase.EraseContext.Companion.getRemovedShapes
import com.vallezo.android.sdk.note.common.data.erase.EraseContext.Companion.getAddedShapeList
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.noteNormalizeMatrix
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.mapToPageDisplayRectF
import com.vallezo.android.sdk.base.extension.addAll

abstract class BaseEraseHandlerAction(editorBundle: EditorBundle, touchReader: ScribbleTouchReader) : BaseShapeHandlerAction<BaseEraseHandlerAction>(editorBundle, touchReader) {

    companion object {
        /**
         * When a batch containing a touch-down arrives and the map already holds 5 contexts, every
         * stored context is discarded before the new group's context is created.
         */
        const val MAX_CONTEXT_COUNT = 5
    }

    /**
     * Set by startErasing and posted once, after the next erase that reaches touch-done, then
     * cleared.
     */
    private var quitEvent: Any? = null
    /**
     * Insertion order is kept, so onCancelErase can take the most recently created context with
     * values.lastOrNull.
     */
    private var downToUpEraseContextMap = linkedMapOf<Long, EraseContext>()

    /**
     * The three touch callbacks do nothing, because input reaches this class through
     * subscribeTouchData in create.
     */
    override fun onTouchDown(touchData: TouchData) {

    }

    override fun onTouchMove(touchData: TouchData) {

    }

    override fun onTouchUp(touchData: TouchData) {

    }

    override fun create(): Observable<BaseEraseHandlerAction> {
        // Batches are dropped if empty, if shape editing is disabled, or if they are multi-point
        // finger gestures. Only contexts whose current erasingDataList contains touch-done go on
        // to endErase, so intermediate passes stop at that filter. Any error ends in this action
        // being emitted.
        return subscribeTouchData()
                .touchBuffer(scheduler = mainUIScheduler)
                .filter(TouchListNonEmptyPredicate)
                .filter { editorBundle.uiBundle.uiStateInfo.isEnabledEditShape() }
                .filter { !filterByFingerGesture { it.hasMultiplePoint() } }
                .flatMap { eraseWithTouchData(it) }
                .doOnError(this::onError)
                .filter { isTouchDone(it.erasingDataList) }
                .doOnNext(EraseCompleteStateConsumer)
                .flatMap { endErase(it) }
                .doOnNext { postEndEraseEvent(it) }
                .doOnNext { postPendingEvent() }
                .map { this }
                .onErrorReturnItemWithLog(this)
    }

    /**
     * The whole batch is always appended to downToUpDataList, even when erasing is deferred. For
     * example, batch A starts a pass (state 1), and batch B arrives mid-pass without touch-done,
     * so it is buffered and the unchanged context is emitted. Batch C, arriving after the pass, is
     * erased as B followed by C. A batch that contains touch-done is never deferred.
     */
    private fun eraseWithTouchData(dataList: List<TouchData>): Observable<EraseContext> {
        val touchDone = isTouchDone(dataList)
        val downToUpEraseContext = getDownToUpEraseContext(dataList)
        downToUpEraseContext.downToUpDataList.addAll(dataList)
        // While an erase pass is running, buffer the points for the next pass
        if (downToUpEraseContext.isErasing() && !touchDone) {
            downToUpEraseContext.erasingBufferDataList.addAll(dataList)
            return Observable.just(downToUpEraseContext)
        }
        var eraseDataList = dataList
        // The buffered points are detached and then the current batch is appended, which keeps the
        // points in chronological order.
        if (downToUpEraseContext.erasingBufferDataList.isNotEmpty()) {
            eraseDataList = downToUpEraseContext.detachErasingBufferDataList().also { it.addAll(dataList) }
        }
        downToUpEraseContext.erasingDataList = eraseDataList.toMutableList()
        downToUpEraseContext.eraseState = 1
        // The state returns to 0 on each emission from the subclass pass, which lets the next
        // batch erase directly instead of buffering.
        return erasing(downToUpEraseContext).doOnNext { downToUpEraseContext.eraseState = 0 }
    }

    /**
     * dataList.first() relies on the non-empty filter applied upstream in create. A context is
     * keyed by the groupId of the batch's first point.
     */
    private fun getDownToUpEraseContext(dataList: List<TouchData>): EraseContext {
        if (hasTouchDown(dataList) && downToUpEraseContextMap.size >= MAX_CONTEXT_COUNT) {
            downToUpEraseContextMap.clear()
            logW("downToUpEraseContextMap.size = ${downToUpEraseContextMap.size}, clear, maybe missing undo command")
        }
        return downToUpEraseContextMap.computeIfAbsent(dataList.first().groupId) { createEraseContext() }
    }

    /**
     * The touch data carried by the event is replayed as a touch-down, so erasing starts from this
     * point.
     */
    fun startErasing(event: StartErasingArgs) {
        quitEvent = event.quitEvent
        val touchData = event.touchData
        log("startErasing, performTouchDown")
        performTouchDown(touchData)
    }

    /**
     * Whether the stroke was a single tap is judged from the first recorded point and the
     * touch-done point of the whole down-to-up list, not just the last pass.
     */
    private fun postEndEraseEvent(downToUpEraseContext: EraseContext) {
        val event = EndEraseEvent(downToUpEraseContext.getChangedRemovedShapes(), downToUpEraseContext.hitTestShapeTypes,
                isSingleTapUp(downToUpEraseContext.downToUpDataList.firstOrNull(), getTouchDoneData(downToUpEraseContext.downToUpDataList)))
        editorBundle.postEvent(event)
    }

    /**
     * Finishes a completed or cancelled stroke. Subclasses may delegate to endEraseImpl.
     */
    abstract fun endErase(downToUpEraseContext: EraseContext): Observable<EraseContext>

    /**
     * Performs one erase pass over downToUpEraseContext.erasingDataList and emits the context when
     * done.
     */
    abstract fun erasing(downToUpEraseContext: EraseContext): Observable<EraseContext>

    fun display(eraseContext: EraseContext): Observable<*> {
        // The rect is copied and then reset, so each display call renders only the area erased
        // since the previous one.
        val dirtyRect = eraseContext.eraseRect?.copy() ?: return Observable.just(this)
        eraseContext.resetEraseRect()
        val changePageSet = eraseContext.getChangedPageSet()
        val visibleBoxList = editorBundle.findIntersectsVisibleBoxList(changePageSet)
        // When none of the changed pages is visible, nothing is rendered and no slices are
        // invalidated.
        if (visibleBoxList.isNullOrEmpty()) {
            return Observable.just(this)
        }
        // Visible pages are force-rendered below; only the remaining pages get their slices invalidated
        changePageSet.removeIf { changedPageId ->
            visibleBoxList.contains { it.id == changedPageId }
        }
        // concatMap renders the visible boxes one after another. The slices of the non-visible
        // changed pages are invalidated only after that.
        return Observable.fromIterable(visibleBoxList)
                .concatMap {
                    // The dirty rect is mapped into each box's page display coordinates, so one
                    // erase area is redrawn correctly on every visible page it touches.
                    val args = ForceRenderNoteDirtyArgs(
                            it.copy(),
                            dirtyRect.mapToPageDisplayRectF(it),
                            false, true)
                    forceRenderNoteDirtyRect(args)
                }
                .takeLastOne()
                .doOnNext {
                    editorBundle.renderManager().invalidateSliceByPages(changePageSet)
                }
                .map { this }
    }

    fun endEraseImpl(eraseContext: EraseContext): Observable<EraseContext> {
        // The changed beans are snapshotted on the calling thread before work moves to the note
        // scheduler.
        val changedShapeBeanList = eraseContext.getChangedShapeBeans().toList()
        return Observable.just(this)
                .observeOn(editorBundle.noteScheduler())
                .map { addUndoRedoCommands(changedShapeBeanList) }
                .map { postShapeEvents(changedShapeBeanList) }
                .flatMap { updateVirtualPages(eraseContext.getChangedPageSet()) }
                .observeOn(AndroidSchedulers.mainThread())
                .map { eraseContext }
                .doFinally { removeDownToUpEraseContext(eraseContext.erasingDataList.firstOrNull()) }
    }

    /**
     * Each touch point is copied into a fresh list, then normalized in place against the given
     * box.
     */
    fun collectErasePoint(virtualBoxInfo: BoxInfo, dataList: List<TouchData>): TouchPointList {
        val touchPointList = TouchPointList()
        dataList.forEach { touchPointList.add(it.touchPoint) }
        normalizeTouchPoints(virtualBoxInfo, touchPointList)
        return touchPointList
    }

    fun createEraseArgs(virtualBoxInfo: BoxInfo, pointList: TouchPointList, noteDrawingArgs: NoteDrawingArgs): EraseArgs {
        return EraseArgs()
                .setNormalizeScale(virtualBoxInfo.noteNormalizeMatrix().getMinScale())
                .setDrawRadius(noteDrawingArgs.eraserWidth / 2)
                .setPartEraseTrackPoints(pointList)
    }

    fun createEraseContext(): EraseContext {
        return EraseContext().also {
            // The eraser options are read once, when the context is created, so later option
            // changes do not affect a stroke that is already running.
            it.onlyEraseShapeTypes = EraserPropertyOption.eraserElementsOnlyOption.get().toSet()
            it.eraseAllContains = EraserPropertyOption.eraserAllContainsSwitchOption.get()
        }
    }

    fun createRenderContext(): RenderContext {
        return RenderContext(Paint(), Matrix())
    }

    fun loadNotePage(noteBundle: NoteBundle, boxInfo: BoxInfo): NotePage {
        return noteBundle.noteDoc.ensureNotePage(boxInfo.noteInfo?.id ?: "")
    }

    fun log(msg: String) {
        Debug.d(this.toSimpleNameString(), msg)
    }

    private fun addUndoRedoCommands(changedShapeBeanList: List<ChangedShapeBean>) {
        val commandManager = editorBundle.noteBundle().commandManager
        // Empty beans are skipped, and each remaining bean becomes its own undo command.
        changedShapeBeanList.filterNot { it.isEmpty }.forEach {
            commandManager.addCommand(UndoRedoCommand().addChangedShapeBean(it))
        }
    }

    private fun postShapeEvents(changedShapeBeanList: List<ChangedShapeBean>) {
        editorBundle.noteBundle().postAddShapeEvent(changedShapeBeanList.getAddedShapeList())
        editorBundle.noteBundle().postRemoveShapeEvent(changedShapeBeanList.getRemovedShapes())
    }

    private fun postPendingEvent() {
        // Because the field is cleared after posting, a quit event is delivered at most once.
        quitEvent?.run { editorBundle.postEvent(this) }
        quitEvent = null
    }

    private fun removeDownToUpEraseContext(touchData: TouchData?) {
        // A null touch point counts as a failed removal, and the map is left unchanged.
        val isSuccess = touchData != null && downToUpEraseContextMap.remove(touchData.groupId) != null
        log("removeDownToUpEraseContext, groupId = ${touchData?.groupId}, removeSuccess = $isSuccess, retainSize = ${downToUpEraseContextMap.size}")
    }

    /**
     * Only the most recently created context is considered. It is skipped if it has already
     * completed or is mid-pass. Unlike create, this path does not call postPendingEvent, so any
     * stored quitEvent stays set.
     */
    fun onCancelErase() {
        if (downToUpEraseContextMap.isEmpty()) {
            return
        }
        val downToUpEraseContext = downToUpEraseContextMap.values.lastOrNull() ?: return
        if (downToUpEraseContext.isEraseComplete() || downToUpEraseContext.isErasing()) {
            return
        }
        // State 2 marks the stroke as complete before ending it, the same state
        // EraseCompleteStateConsumer sets in create.
        downToUpEraseContext.eraseState = 2
        endErase(downToUpEraseContext)
                .doOnNext { postEndEraseEvent(it) }
                .subscribeWithDefault()
    }

    /**
     * Guards the first() lookup in getDownToUpEraseContext.
     */
    private object TouchListNonEmptyPredicate : Predicate<List<TouchData>> {
        override fun test(t: List<TouchData>): Boolean {
            return t.isNotEmpty()
        }
    }

    /**
     * Marks a context as complete once its touch-done pass has passed the filter in create.
     */
    private object EraseCompleteStateConsumer : Consumer<EraseContext> {
        override fun accept(t: EraseContext) {
            t.eraseState = 2
        }
    }

}
