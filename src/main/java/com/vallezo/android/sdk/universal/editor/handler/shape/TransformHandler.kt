package com.vallezo.android.sdk.universal.editor.handler.shape

import android.view.MotionEvent
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.shape.ShapeTransformBean
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.handler.TransformHandlerAction
import com.vallezo.android.sdk.universal.editor.action.selection.StartTransformAction
import com.vallezo.android.sdk.universal.editor.events.app.ActivityPausedEvent
import com.vallezo.android.sdk.universal.editor.events.note.QuitTransformEvent
import com.vallezo.android.sdk.universal.editor.events.note.RedoEvent
import com.vallezo.android.sdk.universal.editor.events.note.TransformEditEvent
import com.vallezo.android.sdk.universal.editor.events.note.UndoEvent
import com.vallezo.android.sdk.universal.editor.extension.visibleBoxList
import io.reactivex.rxjava3.core.Observable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Moves, scales and rotates a selection. StartTransformHandlerAction activates this provider and
 * then posts TransformEditEvent with the selection; touches go to the TransformHandlerAction, and
 * quitting writes the transformed shapes back and returns to the user's provider.
 */
class TransformHandler(editorBundle: EditorBundle) : BaseShapeHandler(editorBundle) {

    private val renderContext: RenderContext = RenderContextFactory()

    /**
     * Built on every activation, so a new selection never sees the previous one's box or manager.
     */
    private var handlerAction = TransformHandlerAction(editorBundle, touchReader, renderContext)

    /**
     * The selection being transformed; an empty bean before any TransformEditEvent.
     */
    val shapeTransformBean: ShapeTransformBean
        get() = handlerAction.shapeTransformBean

    override fun onActivate() {
        super.onActivate()
        handlerAction = TransformHandlerAction(editorBundle, touchReader, renderContext)
        addAndExecuteAction(handlerAction)
    }

    override fun onDeactivate() {
        renderContext.clearSelectionRect()
        super.onDeactivate()
    }

    /**
     * Processing while a move, scale or rotate is under way.
     */
    override fun isProcessing(event: MotionEvent?) = !handlerAction.isUndefinedTransformAction()

    /**
     * Takes the selection, maps each of its pages to the visible page box showing it, and draws
     * the selection on the first such box. A selection on no visible page is kept but not drawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTransformEditEvent(event: TransformEditEvent) {
        handlerAction.shapeTransformBean = event.transformBean
        handlerAction.transformStarted = true
        val boxList = editorBundle.visibleBoxList().filter(BoxInfoInTransformShapes(event.transformBean.transformShapes))
        if (!NonEmptyBoxInfoListPredicate.test(boxList)) {
            return
        }
        TransformBoxMapConsumer(event).accept(boxList)
        val virtualBoxInfo = boxList.first()
        handlerAction.virtualBoxInfo = virtualBoxInfo
        StartTransformAction(editorBundle, renderContext, virtualBoxInfo, event.transformBean).execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQuitTransformEvent(event: QuitTransformEvent) {
        quitTransformObservable().subscribe()
    }

    override fun onActivityPausedEvent(event: ActivityPausedEvent) {
        quitTransformObservable().subscribe()
    }

    /**
     * Undo and redo act on the page, so the transform is written back first.
     */
    override fun onUndoEvent(event: UndoEvent) {
        quitTransformObservable().doOnNext { super.onUndoEvent(event) }.subscribe()
    }

    override fun onRedoEvent(event: RedoEvent) {
        quitTransformObservable().doOnNext { super.onRedoEvent(event) }.subscribe()
    }

    /**
     * Emits the shapes written back; an empty list when nothing was placed on a page yet.
     */
    fun quitTransformObservable(): Observable<List<Shape>> {
        val virtualBoxInfo = handlerAction.virtualBoxInfo ?: return Observable.just(emptyList())
        return handlerAction.quitTransformObservable(virtualBoxInfo)
    }

    /**
     * Makes the given shapes the selection (their transform matrices start afresh), marks the
     * page for a refresh on quit and redraws the selection.
     */
    fun replaceTransformShapes(shapes: List<Shape>): Observable<List<Shape>> {
        val bean = shapeTransformBean
        return Observable.just(shapes)
                .doOnNext(ReplaceShapesConsumer(bean, shapes))
                .doOnNext(ForceUpdateOnQuitConsumer(bean))
                .doOnNext { handlerAction.updateSelectionVisibleRect() }
    }
}
