/*
 * Turns pen input into a rectangular excerpt shape on a note page and then lets the user resize,
 * save or discard it. Every touch passes through create(), where edit-mode touches go to the
 * selection manager for scaling. Otherwise touches are buffered and drawn as a low-latency
 * preview, and a finished batch either clears the preview after a tap or enters edit mode.
 * Entering edit mode builds a RectExcerptEditContext, creates the shape from the dragged
 * rectangle, takes it off the page so the edit renderer draws it, and only then stores the
 * context; a non-null editContext is what isEditMode reports. quitEdit saves or restores the shape
 * asynchronously and clears the shared state, and startExcerptEdit reaches the same edit state
 * from an existing excerpt shape.
 */
package com.vallezo.android.sdk.universal.editor.action.handler

import android.graphics.RectF
import android.view.MotionEvent
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.doOnNextIf
import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.base.extension.isDisposed
import com.vallezo.android.sdk.base.extension.touchBuffer
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.note.common.data.excerpt.UpdateRectExcerptShapeArgs
import com.vallezo.android.sdk.note.common.data.shape.ShapeTransformAction
import com.vallezo.android.sdk.note.common.document.doc.TransformShapeContext
import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.shape.extension.getExcerptInfoBean
import com.vallezo.android.sdk.note.common.shape.extension.isInvalidExcerptShape
import com.vallezo.android.sdk.note.extension.setVisible
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.excerpt.CreateRectExcerptShapeAction
import com.vallezo.android.sdk.universal.editor.action.excerpt.SaveRectExcerptAction
import com.vallezo.android.sdk.universal.editor.action.excerpt.UpdateRectExcerptAction
import com.vallezo.android.sdk.universal.editor.action.extension.addCrossPageShapes
import com.vallezo.android.sdk.universal.editor.action.extension.createNoteObservable
import com.vallezo.android.sdk.universal.editor.action.extension.forceRenderNoteDirtyRectToDisplay
import com.vallezo.android.sdk.universal.editor.action.extension.forceRenderShapeOutsideRectToDisplay
import com.vallezo.android.sdk.universal.editor.action.shape.GetReferenceShapeAction
import com.vallezo.android.sdk.universal.editor.data.RectExcerptEditContext
import com.vallezo.android.sdk.universal.editor.events.note.DismissExcerptPopupEvent
import com.vallezo.android.sdk.universal.editor.events.note.ExitExcerptEditEvent
import com.vallezo.android.sdk.universal.editor.events.note.ShowExcerptPopupArgs
import com.vallezo.android.sdk.universal.editor.events.note.ShowExcerptPopupEvent
import com.vallezo.android.sdk.universal.editor.events.note.StartExcerptEditArgs
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.shapeHandlerManager
import com.vallezo.android.sdk.universal.editor.extension.getUiFeature
import com.vallezo.android.sdk.universal.editor.gesture.ScribbleTouchReader
import com.vallezo.android.sdk.universal.editor.view.RectExcerptCreationRenderer
import com.vallezo.android.sdk.universal.editor.view.RectExcerptEditRenderer
import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.note.common.shape.ShapeOptions.setSaved
import com.vallezo.android.sdk.note.common.shape.ShapeOptions.isSaved
import com.vallezo.android.sdk.note.common.document.page.NotePageShape.addShapeList
import com.vallezo.android.sdk.note.common.shape.extension.setExcerptInfoBean

/**
 * 矩形摘录创建的是个 shape，然后再往上面挂 excerpt info.
 * */
class RectExcerptShapeDrawingHandlerAction(editorBundle: EditorBundle, touchReader: ScribbleTouchReader) :
    BaseExcerptShapeHandlerAction(editorBundle, touchReader) {

    /**
     * Draws the rubber-band preview while a new rectangle is dragged; it is cleared after a single
     * tap, after edit mode is entered and on every reset.
     */
    private val creationRenderer = RectExcerptCreationRenderer(editorBundle)
    /**
     * Draws the excerpt shape while it is being edited, after that shape has been removed from the
     * note page.
     */
    private val editRenderer = RectExcerptEditRenderer(editorBundle)
    /**
     * Start point of a creation drag; it is set on touch down outside edit mode and nulled once
     * edit mode is entered, and create() drops touches while it is null.
     */
    private var downTouchPoint: TouchPoint? = null
    /**
     * Non-null exactly while editing; quitEdit nulls it before its asynchronous save starts, so
     * new touches already take the creation path.
     */
    private var editContext: RectExcerptEditContext? = null

    override fun create(): Observable<List<TouchData>> {
        return subscribeTouchData()
                .flatMap {
                    // Runs before the filters below, so edit-mode scaling sees every touch,
                    // including the ones that are filtered out next.
                    transformTouchEvent(it)
                }
                .filter {
                    // Touches are swallowed while a scale transform is in progress.
                    isTouchAllowed()
                }
                .filter {
                    // In edit mode downTouchPoint is null, so edit touches stop here and never
                    // reach the preview or handleTouchBatch.
                    downTouchPoint != null
                }
                .touchBuffer(mainUIScheduler = mainUIScheduler)
                .filter { it.isNotEmpty() }
                .doOnNext {
                    // 只有没拖拽的点才会绘制.
                    renderLowLatency(it)
                }
                .filter {
                    // Only a batch that isTouchDone accepts goes on to handleTouchBatch; earlier
                    // batches only feed the preview.
                    isTouchDone(it)
                }
                .doOnNext {
                    handleTouchBatch(it)
                }

    }

    /**
     *  将触摸数据转换并获取选择管理器, 根据触摸数据和选择管理器做出选择.
     */
    fun transformTouchEvent(touchData: TouchData): Observable<TouchData> {
        // Outside edit mode the touch passes through untouched.
        val edit = editContext ?: return Observable.just(touchData)
        // The point is cloned before being mapped into the virtual page box, so the touchData
        // emitted downstream keeps its raw coordinates.
        val virtualTouchPoint = normalizeTouchPoint(edit.virtualBoxInfo, touchData.touchPoint.clone())
        val selectionManager = edit.selectionManager ?: return Observable.just(touchData)
        // Feeds the point to the selection manager; on ACTION_UP after a scale, a new shape is
        // built from the selection rectangle and the manager is reset for the next gesture.
        return selectionManager.transform(edit.transformShapes, virtualTouchPoint)
                .flatMapIf({
                    touchData.action == MotionEvent.ACTION_UP && isSupportedTransformAction(selectionManager.getTransformAction())
                }, createShapeFromRect(edit, edit.getSelectionRect()).doOnNext {
                    selectionManager.reset()
                })
                .map {
                    // Whatever the transform emitted is replaced by the original touch, so the
                    // downstream filters always receive TouchData.
                    touchData
                }
    }

    private fun renderLowLatency(it: List<TouchData>) {
        // The preview is skipped while a delayed drag is running, while editing, and when the
        // current gesture is about to quit editing.
        val delayDragCapture = delayDragCaptureHelper.isDragging()
        if (delayDragCapture) {
            return
        }
        if (isEditMode()) {
            return
        }
        if (exitOnTouchUp) {
            return
        }
        creationRenderer.lowLatencyRender(downTouchPoint, it)
    }

    private fun handleTouchBatch(touches: List<TouchData>) {
        // A tap draws no rectangle, so the preview is only cleared; any other finished batch tries
        // to enter edit mode.
        if (isSingleTapUp(touches)) {
            creationRenderer.clear()
            return
        }
        enterEditMode(touches)
    }

    /**
     * 保存当前摘录状态，并重置编辑上下文
     * @param edit 编辑上下文
     * @param save 保存回调函数，接收保存后的shape
     */
    private fun saveAndReset(edit: RectExcerptEditContext, save: (Shape) -> Unit) {
        // 如果有变换后的shape，则调用保存回调
        if (edit.transformShapes.isNotEmpty()) {
            // The callback only runs when there is a shape to hand over; the context is reset
            // either way.
            val shape = edit.ensureTransformShape()
            save(shape)
        }
        // 重置编辑上下文的临时状态
        edit.reset()
    }

    /**
     * 从笔记页面中移除指定的图形
     */
    private fun removeOriginalShape(edit: RectExcerptEditContext, shape: Shape, refreshNeeded: Boolean = true): Observable<*> {
        // The shape is removed on the note scheduler so that only the edit renderer shows it; with
        // refreshNeeded the area around it is redrawn afterwards.
        return ensureNotePage(edit)
                .flatMap { notePage ->
                    createNoteObservable {
                        notePage.removeShape(shape)
                    }
                }
                .flatMapIf({ refreshNeeded }, {
                    forceRenderShapeOutsideRectToDisplay(edit.virtualBoxInfo, shape)
                })
    }

    /**
     * 清除编辑状态和渲染内容
     */
    private fun resetEditState() {
        // Clears every piece of shared state, so the next touch down starts a fresh creation.
        editorBundle.postEvent(DismissExcerptPopupEvent())
        exitOnTouchUp = false
        editContext = null
        downTouchPoint = null
        creationRenderer.clear()
        editRenderer.clear()
    }

    /**
     * 退出编辑模式
     * @param save 是否保存编辑结果
     * @param onSaveCallback 保存后的回调函数
     */
    override fun quitEdit(save: Boolean, onSaveCallback: (Shape) -> Unit) {
        // Each call logs whether it saves and whether an edit was active.
        Debug.d(javaClass, "quitEdit: " + save + " " + isEditMode())
        // A quit that is still running makes this call a no-op, which keeps dispose, cancelAction
        // and touch-up from saving twice.
        if (!quitDisposable.isDisposed()) {
            return
        }
        // With no edit active there is nothing to save, only leftovers to clear.
        val edit = editContext ?: run {
            resetEditState()
            return
        }
        // Clearing the field before the asynchronous work lets a new edit start while the old one
        // is still being saved.
        editContext = null
        // 如果需要保存，则根据模式（更新或新建）处理；否则恢复原始状态
        // 定义可修改的shape变量，用于在Lambda表达式中共享
        var modificationShape: Shape? = null
        // The steps run in order: save or restore, capture the shape, invoke the callback and
        // reset the context, post the exit event, clear state, then redraw the shape's dirty area.
        val disposable = Observable.just(this).flatMap {
            saveOrRestore(edit, save)
        }.doOnNextIf({ edit.transformShapes.isNotEmpty() }, {
            // The shape is captured here because the following saveAndReset calls edit.reset(),
            // and the final redraw still needs it.
            modificationShape = edit.ensureTransformShape()
        }).doOnNext {
            // 无论哪种情况，最后都执行保存回调并发送退出编辑事件
            saveAndReset(edit, onSaveCallback)
        }.doOnNext {
            editorBundle.postEvent(ExitExcerptEditEvent())
        }.doOnNextIf({
            // State is reset only if no new edit context was stored meanwhile; otherwise a freshly
            // started edit would be wiped.
            this.editContext == null
        }, {
            resetEditState()
        }).flatMapIf({
            modificationShape != null
        }, {
            forceRenderNoteDirtyRectToDisplay(listOf(modificationShape!!))
        }).subscribe()
        // Kept so that a later quitEdit can tell whether this one has finished.
        quitDisposable = disposable
    }

    override fun cancelEditIfDeleted(shapeUniqueId: String) {
        val edit = editContext ?: return
        // Only a deletion of the excerpt currently being edited cancels the edit, and it quits
        // without saving.
        if (edit.originalExcerptShape?.shapeUniqueId == shapeUniqueId) {
            if (isEditMode()) {
                editContext?.reset()
                quitEdit(false)
            }
        }
    }

    private fun saveOrRestore(
        edit: RectExcerptEditContext,
        save: Boolean
    ): Observable<*> {
        // Saving writes or updates the excerpt; not saving touches the page only when an existing
        // excerpt was being edited.
        return if (save) {
            // 保存编辑
            saveRectExcerpt(edit)
        } else {
            // 恢复原始摘录元素的可见性
            if (edit.transformShapes.isNotEmpty() && edit.originalExcerptShape != null) {
                // The edited shapes are put back on the page they were removed from, and their
                // references are made visible again.
                createNoteObservable {
                    if (edit.transformShapes.isNotEmpty()) {
                        edit.notePage?.let { notePage ->
                            notePage.addShapeList(edit.transformShapes)
                        }
                    }
                }.flatMap {
                    setReferenceShapeVisible(edit.transformShapes, false)
                }
            } else {
                // A new excerpt that is not saved was never on the page, so nothing is restored.
                Observable.just(this)
            }
        }
    }

    /**
     * 设置引用shape的可见性
     */
    private fun setReferenceShapeVisible(
        shapes: List<Shape>,
        recomputeVisible: Boolean,
    ): Observable<Boolean> {
        // 仅在不支持限制矩形且矩形未更新时显示并刷新引用shape，否则直接返回
        if (supportsLimitRect().not() && recomputeVisible.not()) {
            // Only in this case are the reference shapes shown and redrawn, and the result becomes
            // false; for example, with limit-rect support on, true or false is returned unchanged
            // and the references are left alone.
            return GetReferenceShapeAction(editorBundle, shapes).build()
                .map {
                    it.mergeShapeList(false)
                }.doOnNext {
                    it.setVisible(true)
                }.flatMapIf({ it.isNotEmpty() }, {
                    forceRenderNoteDirtyRectToDisplay(it)
                }).map {
                    false
                }
        }
        return Observable.just(recomputeVisible)
    }

    /**
     *  保存摘录
     * @param edit 编辑上下文
     * @return Observable<List<Shape>> 保存后的shape列表
     */
    private fun saveRectExcerpt(edit: RectExcerptEditContext): Observable<List<Shape>> {
        Debug.d(javaClass, "saveRectExcerpt: ")
        // 确保transformShapes存在
        if (edit.transformShapes.isEmpty()) {
            // With no shape being edited there is nothing to save, so an empty list is emitted.
            return Observable.just(emptyList())
        }
        val shape = edit.ensureTransformShape()
        // An invalid excerpt shape or a missing original means the excerpt is written as new;
        // otherwise the existing one is updated in place.
        val realSaveObservable = if (shape.isInvalidExcerptShape() || edit.originalExcerptShape == null) {
            saveExcerptAsNewShape(edit)
        } else {
            updateExcerptRect(edit, shape)
        }
        return realSaveObservable
                .doOnNext {
                    // The saved shapes replace the context's shapes, so the later capture and the
                    // save callback in quitEdit see the stored result.
                    edit.transformShapes = it.toMutableList()
                }
    }

    /**
     *  更新摘录的shape
     */
    private fun updateExcerptRect(
        edit: RectExcerptEditContext,
        updatedShape: Shape,
    ): Observable<List<Shape>> {
        // This single-shape list is the one emitted at the end, whatever the update action
        // returns.
        val transformShapes = mutableListOf(updatedShape)
        val action =
                UpdateRectExcerptAction(editorBundle, UpdateRectExcerptShapeArgs().also {
                    it.regionInViewport = edit.getSelectionRect()
                    it.shape = updatedShape
                    it.virtualPageBoxInfo = edit.virtualBoxInfo
                })
        return action.build()
                .flatMap {
                    // Example: a rectangle that changed size, without limit-rect support, gets its
                    // cross-page shapes added and emits true, so the references are not re-shown;
                    // an unchanged rectangle emits false, and its references become visible again.
                    refreshAfterRectUpdate(edit.virtualBoxInfo, transformShapes, it.isRectUpdate())
                }.flatMap {
                    setReferenceShapeVisible(transformShapes, it)
                }.map {
                    transformShapes
                }
    }

    /*
     * 如果摘录选框大小有变化，添加跨页shape并刷新摘录的reference
     */
    private fun refreshAfterRectUpdate(
        virtualBoxInfo: BoxInfo,
        shapes: List<Shape>,
        isRectUpdate: Boolean,
    ): Observable<Boolean> {
        // Cross-page work is skipped when the rectangle is unchanged or limit-rect support is on,
        // and the flag is passed through as it is.
        if (isRectUpdate.not() || supportsLimitRect()) {
            return Observable.just(isRectUpdate)
        }
        return addCrossPageShapes(virtualBoxInfo, shapes)
                .flatMapIf({ it.isNotEmpty() }, {
                    forceRenderCrossPageShapes(it)
                })
                .map { true }
    }

    /**
     * Emits the input shapes rather than the added cross-page shapes, after the added ones have
     * been redrawn.
     */
    private fun addCrossPageShapes(
        virtualBoxInfo: BoxInfo,
        shapes: List<Shape>,
    ): Observable<List<Shape>> {
        // 如果shapes为空，则直接返回空列表
        if (shapes.isEmpty()) {
            return Observable.just(shapes)
        }
        return addCrossPageShapes(TransformShapeContext(virtualBoxInfo, shapes))
                .flatMap {
                    forceRenderNoteDirtyRectToDisplay(it)
                }.map {
                    shapes
                }
    }

    /**
     * 将当前选择区域保存为新的摘录shape
     * @param edit 编辑上下文
     * @return Observable<List<Shape>> 保存后的shape列表的Observable
     */
    private fun saveExcerptAsNewShape(
        edit: RectExcerptEditContext,
    ): Observable<List<Shape>> {
        // Arguments are built from the current selection rectangle; the saved shapes then get
        // their cross-page copies added in the virtual page box that the save reports.
        val saveAction = SaveRectExcerptAction(editorBundle)
        saveAction.args = edit.getSaveEventArgs(edit.getSelectionRect())
        return saveAction
                .build()
                .flatMap {
                    val saveArgs = it.args
                    addCrossPageShapes(saveArgs.virtualPageBoxInfo, it.shapeList)
                }
    }

    /**
     * 根据矩形区域创建excerpt的shape
     */
    private fun createShapeFromRect(context: RectExcerptEditContext, rect: RectF): Observable<Shape> {
        // An empty rectangle makes this emit nothing, so no shape is created, no popup is shown
        // and downstream steps do not run.
        return Observable.just(this@RectExcerptShapeDrawingHandlerAction)
                .filter {
                    rect.isEmpty.not()
                }
                .flatMap {
                    val action = CreateRectExcerptShapeAction(editorBundle, context.getSaveEventArgs(rect))
                    action.build()
                }.observeOn(editorBundle.noteScheduler())
                .doOnNext {
                    // When an existing shape is being edited, the new shape takes over its
                    // identity and excerpt info, so the save updates that excerpt instead of
                    // adding another one.
                    if (isEditMode() && context.transformShapes.isNotEmpty()) {
                        copyShapeProperties(context.ensureTransformShape(), it.shape)
                    }
                }.observeOn(mainUIScheduler)
                .doOnNext {
                    showExcerptPopup(context, it.shape)
                }
                .map {
                    it.shape
                }
    }

    /**
     * 将原shape的标识、引用和摘录信息复制到新shape
     */
    private fun copyShapeProperties(srcShape: Shape, targetShape: Shape) {
        // Copies identity, source, reference and saved flag, plus the excerpt info when it exists;
        // geometry stays with the new shape.
        targetShape.shapeUniqueId = srcShape.shapeUniqueId
        targetShape.pageUniqueId = srcShape.pageUniqueId
        targetShape.documentUniqueId = srcShape.documentUniqueId
        targetShape.shapeSrcBean = srcShape.shapeSrcBean
        targetShape.shapeReferenceBean = srcShape.shapeReferenceBean
        targetShape.setSaved(srcShape.isSaved())
        srcShape.getExcerptInfoBean()?.let {
            targetShape.setExcerptInfoBean(it)
        }
    }

    /**
     * 检查是否支持限制矩形
     */
    private fun supportsLimitRect(): Boolean {
        // This UI feature flag decides whether reference shapes and cross-page shapes are
        // refreshed after a rectangle update.
        return editorBundle.getUiFeature().supportRectExcerptLimitRect()
    }

    /**
     * 显示摘录弹窗
     */
    private fun showExcerptPopup(
        context: RectExcerptEditContext,
        shape: Shape,
    ) {
        // The popup gets the virtual box, the shape and the context's excerpt collection and note
        // model lists.
        editorBundle.postEvent(ShowExcerptPopupEvent(
                ShowExcerptPopupArgs(
                        context.virtualBoxInfo,
                        shape,
                        context.excerptCollectionList,
                        context.noteModelList,
                        false)
        ))
    }

    private fun handleEditTouchDown(touchData: TouchData) {
        val edit = editContext ?: return
        val virtualTouchPoint = normalizeTouchPoint(edit.virtualBoxInfo, touchData.touchPoint.copy())
        val selectionManager = edit.selectionManager ?: return
        // The down point is tested against the shapes' handles in virtual page coordinates.
        val action = selectionManager.transformAction(edit.transformShapes, virtualTouchPoint)
        if (isSupportedTransformAction(action).not()) {
            // A down outside the excerpt quits with a save on touch up; a down inside starts a
            // delayed drag that carries a pending save.
            val hitInside = edit.isHitInside(touchData.touchPoint)
            if (!hitInside) {
                exitOnTouchUp = true
            } else {
                delayDragCaptureHelper.startDelayDrag(edit, saveRectExcerpt(edit))
            }
            // Not a scale gesture, so the selection manager is left untouched.
            return
        }
        selectionManager.onDown(edit.transformShapes, virtualTouchPoint)
        // touchDown follows only if onDown settled on a supported scale action.
        if (isSupportedTransformAction(selectionManager.getTransformAction())) {
            selectionManager.touchDown(edit.transformShapes, virtualTouchPoint)
        }
    }

    override fun onTouchDown(touchData: TouchData) {
        // Any new touch hides an open excerpt popup.
        editorBundle.postEvent(DismissExcerptPopupEvent())
        if (isEditMode()) {
            handleEditTouchDown(touchData)
        } else {
            // The start point and its box info are recorded, and the preview renderer is set up
            // for that page box.
            downTouchPoint = touchData.touchPoint.copy()
            downVirtualBoxInfo = touchData.ensureBoxInfo()
            creationRenderer.init(touchData.ensureBoxInfo())
        }
    }

    override fun onTouchContentOutside(touchData: TouchData, virtualBoxInfo: BoxInfo) {
        super.onTouchContentOutside(touchData, virtualBoxInfo)
        // Touching outside the content saves the edit and gives input back to the user's normal
        // handler.
        quitEdit(true)
        editorBundle.shapeHandlerManager().restoreUserProvider()
    }

    override fun onSingleTapUp(touchPoint: TouchPoint): Boolean {
        // In edit mode the tap counts as handled.
        return isEditMode()
    }

    override fun onTouchUp(touchData: TouchData) {
        super.onTouchUp(touchData)
        // A pending delayed drag is cancelled on every touch up, and the selection manager
        // finishes its gesture.
        delayDragCaptureHelper.cancelDelayDrag()
        editContext?.selectionManager?.onUp(touchData.touchPoint)
        if (exitOnTouchUp) {
            quitEdit(true)
        }
    }

    private fun enterEditMode(touches: List<TouchData>) {
        Debug.d(javaClass, "enterEditMode: ")
        // Re-entering edit mode, an empty batch or an active drag leaves the current state as it
        // is.
        if (isEditMode() || touches.isEmpty() || delayDragCaptureHelper.isDragging()) {
            return
        }
        // The rectangle spans the down point and the buffered touches; if it is empty, or no box
        // info was recorded on touch down, no excerpt is made.
        val rect = creationRenderer.getBoundingRect(downTouchPoint, touches)
        val downInfo = downVirtualBoxInfo ?: return
        if (rect.isEmpty) {
            return
        }
        val edit = RectExcerptEditContext.create(downInfo)

        // editContext is stored only after the shape exists, the page is resolved, the edit
        // renderer is set up and the shape is off the page, so isEditMode never turns true
        // half-built.
        createShapeFromRect(edit, rect)
                .map {
                    edit.transformShapes = mutableListOf(it)
                }.flatMap {
                    ensureNotePage(edit)
                }.doOnNext {
                    editRenderer.initByShape(edit, edit.ensureTransformShape())
                }.flatMap {
                    removeOriginalShape(edit, edit.ensureTransformShape())
                }.doOnNext {
                    editContext = edit
                    downTouchPoint = null
                }
                .doOnNext {
                    editRenderer.lowLatencyRender()
                }.doOnNext {
                    creationRenderer.clear()
                }
                .subscribe()
    }

    override fun cancelAction() {
        // Cancelling keeps the edit by saving it, then stops any pending drag.
        quitEdit(true)
        delayDragCaptureHelper.cancelDelayDrag()
    }

    /**
     * 开始摘录编辑
     */
    override fun startExcerptEdit(startArgs: StartExcerptEditArgs) {
        // Edits an existing excerpt: it is taken off the page without a redraw, and its cross-page
        // references are hidden without a rect update.
        val edit = RectExcerptEditContext.create(startArgs)
        Observable.just(edit)
                .flatMap {
                    ensureNotePage(edit)
                }
                .doOnNext {
                    editRenderer.initByShape(edit, edit.ensureTransformShape())
                }
                .flatMap {
                    removeOriginalShape(edit, startArgs.shape, refreshNeeded = false)
                }
                .doOnNext {
                    editContext = edit
                    downTouchPoint = null
                }
                .flatMap { action ->
                    forceRenderCrossPageShapes(listOf(startArgs.shape), visible = false, updateAndRefresh = false)
                            .map {
                                action
                            }
                }.map {
                    editRenderer.lowLatencyRender()
                }.flatMap {
                    // By now isEditMode is true, so the rebuilt shape copies the original's
                    // identity and shows the popup.
                    createShapeFromRect(edit, edit.getSelectionRect())
                }.flatMap {
                    // The area outside the edited rectangle is redrawn last, after the original
                    // shape has left the page.
                    forceRenderShapeOutsideRectToDisplay(edit.virtualBoxInfo, startArgs.shape)
                }
                .subscribe()
    }

    /**
     * 检查触摸是否允许
     */
    fun isTouchAllowed(): Boolean {
        // A scale in progress owns the gesture, so touches are withheld from the creation
        // pipeline.
        if (isEditMode() && isSupportedTransformAction(editContext?.getTransformAction())) {
            return false
        }
        return true
    }

    override fun isEditMode(): Boolean {
        return editContext != null
    }

    private fun isSupportedTransformAction(transformAction: ShapeTransformAction?): Boolean {
        return (supportedTransformActions.contains(transformAction))
    }

    /**
     * Only the three scale actions count as transforms; any other action falls back to the inside
     * or outside hit test in handleEditTouchDown.
     */
    private val supportedTransformActions: List<ShapeTransformAction> by lazy {
        listOf(
                ShapeTransformAction.ScaleXY,
                ShapeTransformAction.ScaleX,
                ShapeTransformAction.ScaleY,
        )
    }

    override fun dispose() {
        // Disposal saves any open edit before the base class releases its resources.
        quitEdit(true)
        super.dispose()
        delayDragCaptureHelper.cancelDelayDrag()
    }

    private fun forceRenderCrossPageShapes(
        shapes: List<Shape>,
        visible: Boolean = true,
        updateAndRefresh: Boolean = true,
    ): Observable<*> {
        // Holds the merged reference shapes between steps: they are collected, given the requested
        // visibility and redrawn, and with updateAndRefresh their rects are recomputed and redrawn
        // again.
        var referenceShapes: List<Shape> = emptyList()
        return GetReferenceShapeAction(editorBundle, shapes)
                .build()
                .doOnNext {
                    referenceShapes = it.mergeShapeList(false)
                }
                .doOnNext {
                    referenceShapes.setVisible(visible)
                }.flatMapIf({
                    referenceShapes.isNotEmpty()
                }, {
                    forceRenderNoteDirtyRectToDisplay(referenceShapes)
                }).doOnNextIf({ updateAndRefresh }, {
                    referenceShapes.forEach { shape ->
                        shape.updateShapeRect()
                    }
                }).flatMapIf({
                    updateAndRefresh && referenceShapes.isNotEmpty()
                }, {
                    forceRenderNoteDirtyRectToDisplay(referenceShapes)
                })
    }
}
