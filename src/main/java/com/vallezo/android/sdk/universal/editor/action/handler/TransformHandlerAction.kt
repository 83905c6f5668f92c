/*
 * Handles touches on a selection of shapes, passing each touch to a SelectionManager that moves or
 * reshapes the selected shapes. create() drops touches while locked shapes are selected and
 * transforms the rest. When a gesture ends it either opens a tapped single text shape for editing
 * or redraws the selection rect, then finishes the transform. Shared state is the transform bean,
 * a box info kept from the first touch, and a manager rebuilt on every touch down. Quitting swaps
 * in a fresh bean first, then quits, clears and restores the user provider on the old one.
 */
package com.vallezo.android.sdk.universal.editor.action.handler

import com.vallezo.android.sdk.base.extension.ensureList
import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.selection.SelectionRect
import com.vallezo.android.sdk.note.common.data.shape.ShapeTransformBean
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.utils.ShapeUtils
import com.vallezo.android.sdk.universal.R
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.selection.DrawSelectionRectAction
import com.vallezo.android.sdk.universal.editor.action.textinput.StartEditTextShapeAction
import com.vallezo.android.sdk.universal.editor.events.note.TransformChangedEvent
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.shapeHandlerManager
import com.vallezo.android.sdk.universal.editor.gesture.ScribbleTouchReader
import com.vallezo.android.sdk.universal.editor.helper.SelectionManager
import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.isTextShape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.filterNormalShapes
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.noteRenderMatrix

class TransformHandlerAction(editorBundle: EditorBundle,
                             touchReader: ScribbleTouchReader,
                             private val renderContext: RenderContext) :
        BaseShapeHandlerAction<TouchData>(editorBundle, touchReader) {

    /**
     * Null until the first touch down or getSelectionManager call; while null,
     * isUndefinedTransformAction reports true.
     */
    private var selectionManager: SelectionManager? = null
    /**
     * Taken from the first touch and kept; onTouchDown refreshes it only when it, or its noteInfo,
     * is null.
     */
    var virtualBoxInfo: BoxInfo? = null
    /**
     * finishTransform quits only while this is true and sets it back to false afterwards.
     */
    var transformStarted = false
    /**
     * Replaced rather than cleared by resetShapeTransformBean, so quit pipelines that hold the old
     * instance keep their shapes.
     */
    var shapeTransformBean = ShapeTransformBean()

    /**
     * A touch dropped by quitOnTouchUp never reaches transformTouch; only done touches reach
     * touchDoneObservable, and any error still runs finishTransform.
     */
    override fun create(): Observable<TouchData> {
        return subscribeTouchData()
                .filter { touchData -> !quitOnTouchUp(touchData) }
                .observeOn(mainUIScheduler)
                .flatMap { touchData -> transformTouch(touchData) }
                .observeOn(mainUIScheduler)
                .filter { touchData -> isTouchDone(touchData) }
                .flatMap { touchData -> touchDoneObservable(touchData) }
                .doOnError { finishTransform() }
    }

    /**
     * If the tap opened a text editor, the filter empties the stream, so no redraw,
     * finishTransform or re-emitted touch follows. flatMapIf receives the defined-action condition
     * and the redraw observable; each emission then finishes the transform and maps back to the
     * original touch.
     */
    private fun touchDoneObservable(touchData: TouchData): Observable<TouchData> {
        val filter = Observable.just(this)
                .filter { isNotTextEditTap(touchData) }
        return flatMapIf(filter, { !isUndefinedTransformAction() }, drawSelectionRectObservable())
                .doOnNext { finishTransform() }
                .map(ConstantTouchMapper(touchData))
    }

    /**
     * An undefined action passes the touch through unchanged; otherwise a clone is normalized, so
     * the emitted touchData keeps its raw point.
     */
    private fun transformTouch(touchData: TouchData): Observable<TouchData> {
        if (isUndefinedTransformAction()) {
            return Observable.just(touchData)
        }
        val clonePoint = touchData.touchPoint.clone()
        val normalizeTouchPoint = normalizeTouchPoint(ensureVirtualBoxInfo(touchData), clonePoint)
        return getSelectionManager().transform(shapeTransformBean.transformShapes, normalizeTouchPoint).map(SelectionTouchMapper(touchData))
    }

    /**
     * Does nothing when the render context has no selection rect.
     */
    private fun updateSelectionRotation() {
        renderContext.selectionRect?.let { selectionRect ->
            selectionRect.updateRotationPosition(BoxInfoUtils.renderMatrix(virtualBoxInfo))
        }
    }

    /**
     * Besides the base check, a touch counts as inside when its normalized point hits a transform
     * action of the selection; without a box info the result is false.
     */
    override fun hitNoteInside(touchData: TouchData, boxInfo: BoxInfo): Boolean {
        if (super.hitNoteInside(touchData, boxInfo)) {
            return true
        }
        val selectionManager = getSelectionManager()
        val virtualBoxInfo = virtualBoxInfo ?: return false
        return !selectionManager
                .transformAction(shapeTransformBean.transformShapes, normalizeTouchPoint(virtualBoxInfo, touchData.touchPoint.clone())).isUndefined()
    }

    /**
     * Also true when no SelectionManager has been created yet.
     */
    fun isUndefinedTransformAction(): Boolean = selectionManager?.isUndefinedTransformAction() ?: true

    /**
     * The transform is quit before editing starts, and the chain is subscribed here at once.
     */
    private fun startEditText(virtualBoxInfo: BoxInfo, shape: Shape) {
        quitTransformObservable(virtualBoxInfo).flatMap { StartEditTextShapeAction(editorBundle, shape, false).build() }.subscribe()
    }

    // Locked shapes swallow the touch; a touch up without a transform quits the selection.
    private fun quitOnTouchUp(touchData: TouchData): Boolean {
        if (!hasLockedShapes()) {
            return false
        }
        if (touchData.isTouchUp() && isUndefinedTransformAction()) {
            quitTransform(ensureVirtualBoxInfo(touchData))
        }
        // Returning true makes create() filter the touch out, so a selection with locked shapes
        // never reaches transformTouch.
        return true
    }

    /**
     * Requires virtualBoxInfo to be set and always replaces any previous manager.
     */
    private fun createSelectionManager() {
        selectionManager = SelectionManager(editorBundle, renderContext, virtualBoxInfo!!)
    }

    /**
     * onDown chooses the transform action from the normalized point; touchDown runs only when one
     * was chosen, and the return value reports that.
     */
    private fun handleTouchDown(touchData: TouchData): Boolean {
        val virtualBoxInfo = ensureVirtualBoxInfo(touchData)
        val selectionManager = getSelectionManager()
        val clonePoint = touchData.touchPoint.clone()
        val normalizeTouchPoint = normalizeTouchPoint(virtualBoxInfo, clonePoint)
        selectionManager.onDown(shapeTransformBean.transformShapes, normalizeTouchPoint)
        if (selectionManager.isUndefinedTransformAction()) {
            return false
        }

        selectionManager.touchDown(shapeTransformBean.transformShapes, normalizeTouchPoint)
        return true
    }

    override fun onTouchContentOutside(touchData: TouchData, virtualBoxInfo: BoxInfo) {
        super.onTouchContentOutside(touchData, virtualBoxInfo)
        // Restores the user provider after the base class handles a touch outside the content.
        editorBundle.shapeHandlerManager().restoreUserProvider()
    }

    /**
     * Every gesture gets a new SelectionManager; the locked-item toast shows only when the down
     * point hits a transform action.
     */
    override fun onTouchDown(touchData: TouchData) {
        super.onTouchDown(touchData)
        if (virtualBoxInfo == null || virtualBoxInfo?.noteInfo == null) {
            virtualBoxInfo = touchData.ensureBoxInfo()
        }

        createSelectionManager()
        if (!handleTouchDown(touchData)) {
            return
        }
        if (hasLockedShapes()) {
            ToastUtils.show(R.string.selected_item_locked_tip)
        }
    }

    /**
     * Ignored when locked shapes are selected or no action was chosen on down; here the raw touch
     * point goes to onMove.
     */
    override fun onTouchMove(touchData: TouchData) {
        if (hasLockedShapes()) {
            return
        }
        ensureVirtualBoxInfo(touchData)
        if (getSelectionManager().isUndefinedTransformAction()) {
            return
        }
        getSelectionManager().onMove(touchData.touchPoint)
    }

    /**
     * Same guards as onTouchMove; onUp receives the raw touch point.
     */
    override fun onTouchUp(touchData: TouchData) {
        if (hasLockedShapes()) {
            return
        }
        ensureVirtualBoxInfo(touchData)
        val selectionManager = getSelectionManager()
        if (selectionManager.isUndefinedTransformAction()) {
            return
        }
        selectionManager.onUp(touchData.touchPoint)
    }

    /**
     * Creates the manager on demand, which requires virtualBoxInfo to be non-null.
     */
    fun getSelectionManager(): SelectionManager {
        if (selectionManager == null) {
            createSelectionManager()
        }
        return selectionManager!!
    }

    /**
     * Only the first touch's box info is stored; later touches return the stored value even if
     * theirs differs.
     */
    fun ensureVirtualBoxInfo(touchData: TouchData): BoxInfo {
        if (virtualBoxInfo == null) {
            virtualBoxInfo = touchData.ensureBoxInfo()
        }
        return virtualBoxInfo!!
    }

    fun quitTransform(virtualBoxInfo: BoxInfo) {
        // The returned chain is subscribed here and its result is not used.
        quitTransformObservable(virtualBoxInfo).subscribe()
    }

    /**
     * The bean is captured and the field reset when the observable is built, not when it is
     * subscribed, so a new selection starts empty while the old bean is quit. Passing false skips
     * restoreTranslateObservable. Order: restore, quit action, clear the old bean, restore the
     * user provider, emit the shape list.
     */
    fun quitTransformObservable(virtualBoxInfo: BoxInfo, checkAccidentallyTranslate: Boolean = true): Observable<List<Shape>> {
        val currentTransformBean = shapeTransformBean
        resetShapeTransformBean()
        return (if (checkAccidentallyTranslate) restoreTranslateObservable(currentTransformBean) else Observable.just(this))
                .flatMap(QuitTransformMapper(editorBundle, renderContext, virtualBoxInfo, currentTransformBean))
                .doOnNext(ClearTransformShapesConsumer(currentTransformBean))
                .doOnNext(RestoreUserProviderConsumer(editorBundle))
                .map(ShapeListExtractor.instance)
    }

    /**
     * Returns false only for a short single tap on exactly one normal shape that is a text shape,
     * where handleTextTap started editing; for example, with two text shapes selected it returns
     * true.
     */
    private fun isNotTextEditTap(touchData: TouchData): Boolean {
        if (!isSingleTapUpShort(down, touchData)) {
            return true
        }
        val normalShapeList = shapeTransformBean.transformShapes.filterNormalShapes()
        if (normalShapeList.size != 1) {
            return true
        }
        val shape = normalShapeList[0]
        return if (!shape.isTextShape()) {
            true
        } else {
            !handleTextTap(shape, touchData)
        }
    }

    /**
     * normalizeTouchPoint works on the copy in place; the tap must land inside the selection's
     * bound rect, and false is returned when there is no box info or no rect.
     */
    private fun handleTextTap(shape: Shape, touchData: TouchData): Boolean {
        val clonePoint = touchData.touchPoint.copy()
        val virtualBoxInfo = virtualBoxInfo ?: return false
        normalizeTouchPoint(virtualBoxInfo, clonePoint)
        val boundRect = selectionManager?.getSelectionRect()?.boundRect ?: return false
        if (!boundRect.contains(clonePoint.x, clonePoint.y)) {
            return false
        }
        startEditText(virtualBoxInfo, shape)
        return true
    }

    /**
     * Checks only the shapes in the current bean.
     */
    private fun hasLockedShapes(): Boolean = ShapeUtils.hasLocked(shapeTransformBean.transformShapes)

    /**
     * Quits only when no action is active, shapes are selected and transformStarted is set; a
     * non-transforming change event is posted every time.
     */
    private fun finishTransform() {
        if (isUndefinedTransformAction() && shapeTransformBean.hasTransformShapes() && transformStarted) {
            quitTransform(virtualBoxInfo!!)
            transformStarted = false
        }
        postTransformChanged(false)
    }

    fun updateSelectionVisibleRect() {
        // Forces a redraw of the selection rect and subscribes at once.
        drawSelectionRectObservable(true).subscribe()
    }

    /**
     * The event carries a new SelectionRect built from the context's rect, with a render matrix
     * that is null when there is no box info.
     */
    private fun postTransformChanged(transforming: Boolean) {
        val selectionRect = SelectionRect(renderContext.selectionRect)
        selectionRect.renderMatrix = virtualBoxInfo?.let { it.noteRenderMatrix() }
        editorBundle.postEvent(TransformChangedEvent(shapeTransformBean.transformShapes, selectionRect, transforming))
    }

    /**
     * Without a box info it emits this and draws nothing; otherwise the rotation position is
     * updated before DrawSelectionRectAction runs.
     */
    private fun drawSelectionRectObservable(redraw: Boolean = false): Observable<*> {
        val boxInfo = virtualBoxInfo ?: return Observable.just(this)
        return Observable.just(this)
                .map { updateSelectionRotation() }
                .flatMap { DrawSelectionRectAction(editorBundle, renderContext, boxInfo, ensureList(shapeTransformBean.transformShapes), redraw).setRedraw().build() }
    }

    private fun resetShapeTransformBean() {
        shapeTransformBean = ShapeTransformBean()
    }

    /**
     * Falls back to emitting this when no SelectionManager exists, so the quit chain still
     * continues.
     */
    private fun restoreTranslateObservable(transformBean: ShapeTransformBean): Observable<*> {
        return selectionManager?.restoreTranslateIfMatch(transformBean.transformShapes) ?: Observable.just(this)
    }
}
