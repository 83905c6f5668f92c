/*
 * Routes shape editing for the universal editor through one UniversalShapeEditAction. Selection
 * commands (copy, cut, delete, link, top, bottom, move to layer) first leave edit mode through
 * quitEditObservable, then pass the emitted shape list to a follow-up action or copy it into
 * GlobalBundle. Touch events go to the ruler transform handler and the edit action before the base
 * handler, and each down or up event adjusts the touch filter, eraser detection or edit state.
 * onActivate must run before any event method, because it creates handlerAction. eraserEnabled and
 * pressureDetectArgs are shared between the eraser event and touch handling.
 */
package com.vallezo.android.sdk.universal.editor.handler.shape

import android.view.MotionEvent
import android.view.View
import com.vallezo.android.sdk.base.extension.getFirst
import com.vallezo.android.sdk.base.extension.isDownAction
import com.vallezo.android.sdk.base.extension.isPenTouchType
import com.vallezo.android.sdk.base.extension.isUpAction
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.extension.toScreenStrokeWidth
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeLinkBean
import com.vallezo.android.sdk.universal.R
import com.vallezo.android.sdk.universal.common.events.ThemeChangedEvent
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.GlobalBundle
import com.vallezo.android.sdk.universal.editor.action.handler.PressureDetectHandlerAction
import com.vallezo.android.sdk.universal.editor.action.handler.UniversalShapeEditAction
import com.vallezo.android.sdk.universal.editor.action.layer.MoveShapesToLayerAction
import com.vallezo.android.sdk.universal.editor.action.link.CreateShapeLinkBeanAction
import com.vallezo.android.sdk.universal.editor.action.shape.DeleteShapesAction
import com.vallezo.android.sdk.universal.editor.action.shape.PlaceShapesAction
import com.vallezo.android.sdk.universal.editor.events.app.ActivityPausedEvent
import com.vallezo.android.sdk.universal.editor.events.note.ChangeShapeAttributesEvent
import com.vallezo.android.sdk.universal.editor.events.note.EnablePressureEraserEvent
import com.vallezo.android.sdk.universal.editor.events.note.MoveShapesToLayerEvent
import com.vallezo.android.sdk.universal.editor.events.note.PreparePressureErasingEvent
import com.vallezo.android.sdk.universal.editor.events.note.QuitTransformEvent
import com.vallezo.android.sdk.universal.editor.events.note.RedoEvent
import com.vallezo.android.sdk.universal.editor.events.note.RestoreUserProviderEvent
import com.vallezo.android.sdk.universal.editor.events.note.SelectionBottomingEvent
import com.vallezo.android.sdk.universal.editor.events.note.SelectionCopyEvent
import com.vallezo.android.sdk.universal.editor.events.note.SelectionCreateShapeLinkEvent
import com.vallezo.android.sdk.universal.editor.events.note.SelectionCutEvent
import com.vallezo.android.sdk.universal.editor.events.note.SelectionDeleteEvent
import com.vallezo.android.sdk.universal.editor.events.note.SelectionToppingEvent
import com.vallezo.android.sdk.universal.editor.events.note.UndoEvent
import com.vallezo.android.sdk.universal.editor.events.note.UniversalShapeEditEvent
import com.vallezo.android.sdk.universal.editor.extension.handlerManager
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import com.vallezo.android.sdk.universal.editor.gesture.ScribbleTouchReader
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Handle shape editing -- Universal
 * Such as
 * Copy, Cut, Delete,
 * Undo, Redo, MoveToBottom,
 * MoveToTop etc.
 */
class UniversalShapeHandler(editorBundle: EditorBundle):
    BaseShapeHandler(editorBundle) {
    /**
     * Assigned only in onActivate, so any event or touch method reaching it before activation
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var handlerAction: UniversalShapeEditAction
    /**
     * Last value received from EnablePressureEraserEvent; on each down event it is combined with a
     * pen check to set detectEraser.
     */
    private var eraserEnabled = true
    /**
     * The same Args instance is handed to PressureDetectHandlerAction in onActivate, so later
     * writes to detectEraser here change the object that action holds.
     */
    private var pressureDetectArgs = PressureDetectHandlerAction.Args(0f, quitEvent = RestoreUserProviderEvent())

    /**
     * Used by every command here except moving to a layer, which calls quitEditObservable with
     * false instead.
     */
    private fun quitEditShapes() = handlerAction.quitEditObservable(true)

    /**
     * When touch editing is unsupported, the filter is set to DISABLE_EVENT_FILTER and the method
     * returns early. Otherwise the filter is on only outside edit mode with finger editing
     * unsupported. For example, not editing and no finger support gives true, while edit mode
     * always gives false.
     */
    private fun updateTouchEventFilter() {
        if (!editorBundle.handlerManager().isSupportTouchEdit()) {
            touchReader.setEventFilter(ScribbleTouchReader.DISABLE_EVENT_FILTER)
            return
        }
        touchReader.setEventFilter(!handlerAction.isEditMode &&
                !editorBundle.handlerManager().isSupportFingerTouchEdit())
    }

    /**
     * Processing while a transform action is in progress.
     */
    override fun isProcessing(event: MotionEvent?) = !handlerAction.isUndefinedTransformAction

    /**
     * handlerAction is created before either action is added, and the edit action is added ahead
     * of the pressure action. Posting enabled = true then starts the handler with the pressure
     * eraser switched on.
     */
    override fun onActivate() {
        super.onActivate()
        GlobalBundle.register(this)
        handlerAction = UniversalShapeEditAction(editorBundle, touchReader)
        addAndExecuteAction(handlerAction)
        addAndExecuteAction(PressureDetectHandlerAction(editorBundle, touchReader, pressureDetectArgs))
        editorBundle.postEvent(EnablePressureEraserEvent(enabled = true))
    }

    /**
     * Pausing outside edit mode does nothing; otherwise edit mode is quit so no edit is left open.
     */
    override fun onActivityPausedEvent(event: ActivityPausedEvent) {
        if (!handlerAction.isEditMode) {
            return
        }
        quitEditShapes()
                .subscribe()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeShapeAttributesEvent(event: ChangeShapeAttributesEvent) {
        // Only the first attribute pair's value is used; an empty map yields null and the method
        // returns.
        val shapeStyle = getFirst(event.shapeAttrPairs.values) ?: return
        if (!shapeStyle.isChanged()) {
            return
        }
        // The stroke width is converted to screen units before it reaches the edit action.
        handlerAction.updateShapeAttr(shapeStyle.color, shapeStyle.shapeWidth.toScreenStrokeWidth())
    }

    /**
     * Unregistering comes first so no further events arrive while the universal render is removed
     * and the base handler shuts down.
     */
    override fun onDeactivate() {
        GlobalBundle.unregister(this)
        editorBundle.renderManager().removeRenderSilent("render_key_universal")
        super.onDeactivate()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEraserEnabledEvent(event: EnablePressureEraserEvent) {
        // Writing detectEraser here applies the setting right away instead of waiting for the next
        // down event to recompute it.
        eraserEnabled = event.enabled
        pressureDetectArgs.detectEraser = eraserEnabled
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMoveShapesToLayerEvent(event: MoveShapesToLayerEvent) {
        // The shapes emitted after quitting go to MoveShapesToLayerAction together with the target
        // layerId.
        handlerAction.quitEditObservable(false)
                .flatMap {
                    MoveShapesToLayerAction(editorBundle, it, event.layerId).build()
                }.subscribe()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPreparePressureErasingEvent(event: PreparePressureErasingEvent) {
        // Cancels the edit rather than quitting it, so no shape list is emitted here.
        handlerAction.cancelEdit()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQuitTransformEvent(quitTransformEvent: QuitTransformEvent) {
        quitEditShapes()
            .subscribe()
    }

    /**
     * In edit mode the base redo runs only inside doOnNext, after quitting emits. If nothing is
     * emitted, no redo happens.
     */
    override fun onRedoEvent(redoEvent: RedoEvent) {
        if (!handlerAction.isEditMode) {
            super.onRedoEvent(redoEvent)
            return
        }
        quitEditShapes()
                .doOnNext {
                    super.onRedoEvent(redoEvent)
                }
                .subscribe()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectionBottomingEvent(event: SelectionBottomingEvent) {
        // PlaceShapesAction gets false here for bottoming and true in onSelectionToppingEvent for
        // topping, together with the edit action's pageBoxInfo.
        quitEditShapes()
                .flatMap {
                    PlaceShapesAction(editorBundle, handlerAction.pageBoxInfo, it, false).build()
                }
                .subscribe()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectionCopyEvent(event: SelectionCopyEvent) {
        // The shapes emitted on quitting are copied into GlobalBundle.
        quitEditShapes()
                .doOnNext(CopySelectedShapesConsumer)
                .subscribe()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectionCreateShapeLinkEvent(event: SelectionCreateShapeLinkEvent) {
        // NonEmptyShapesPredicate drops an empty list, so no link is created, copied or announced
        // by a toast.
        quitEditShapes()
                .filter(NonEmptyShapesPredicate)
                .flatMap {
                    CreateShapeLinkBeanAction(editorBundle, it).build()
                }
                .doOnNext(CopyShapeLinkConsumer)
                .doOnNext(ShowLinkSuccessConsumer)
                .subscribe()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectionCutEvent(event: SelectionCutEvent) {
        quitEditShapes()
                .flatMap {
                    // The list is captured before deletion, because the chain after flatMap would
                    // otherwise carry the DeleteShapesAction instead of the shapes.
                    val shapes = it
                    DeleteShapesAction(editorBundle, it, true).build()
                            .map(ReturnCapturedShapesFunction(shapes))
                }
                .doOnNext(CopyCutShapesConsumer)
                .subscribe()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectionDeleteEvent(event: SelectionDeleteEvent) {
        quitEditShapes()
                .flatMap {
                    DeleteShapesAction(editorBundle, it, true).build()
                }
                .subscribe()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectionToppingEvent(event: SelectionToppingEvent) {
        quitEditShapes()
                .flatMap {
                    PlaceShapesAction(editorBundle, handlerAction.pageBoxInfo, it, true).build()
                }
                .subscribe()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThemeChangedEvent(event: ThemeChangedEvent) {
        handlerAction.onThemeUpdated()
    }

    /**
     * The ruler handler is optional and skipped when null. On down, a finger touch sets
     * detectEraser to false even when eraserEnabled is true. On up, edit mode is quit if no
     * transform action was defined during the gesture.
     */
    override fun onTouchEvent(view: View, motionEvent: MotionEvent): Boolean {
        editorBundle.handlerManager().rulerTransformHandler?.processMotionEvent(motionEvent)
        handlerAction.onTouchEvent(motionEvent)
        when {
            motionEvent.isDownAction -> {
                updateTouchEventFilter()
                pressureDetectArgs.detectEraser = eraserEnabled && motionEvent.isPenTouchType
            }
            motionEvent.isUpAction -> {
                if (handlerAction.isUndefinedTransformAction) {
                    quitEditShapes().subscribe()
                }
            }
        }
        return super.onTouchEvent(view, motionEvent)
    }

    /**
     * Mirrors onRedoEvent: outside edit mode it undoes directly, and otherwise it undoes only
     * after quitting emits.
     */
    override fun onUndoEvent(undoEvent: UndoEvent) {
        if (!handlerAction.isEditMode) {
            super.onUndoEvent(undoEvent)
            return
        }
        quitEditShapes()
                .doOnNext {
                    super.onUndoEvent(undoEvent)
                }
                .subscribe()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUniversalShapeEditEvent(event: UniversalShapeEditEvent) {
        // setShowMenu is applied to whatever onShapeEdit returns, using the menu flag from the
        // event.
        handlerAction.onShapeEdit(event).setShowMenu(event.showMenu)
    }

    /**
     * Receives the shapes captured before deletion in onSelectionCutEvent.
     */
    private object CopyCutShapesConsumer: Consumer<List<Shape>> {
        override fun accept(t: List<Shape>) {
            GlobalBundle.copyShapes(t)
        }
    }

    /**
     * Receives the shapes emitted on quitting edit mode in onSelectionCopyEvent.
     */
    private object CopySelectedShapesConsumer: Consumer<List<Shape>> {
        override fun accept(t: List<Shape>) {
            GlobalBundle.copyShapes(t)
        }
    }

    /**
     * Ignores the DeleteShapesAction it receives and returns the list it was constructed with.
     */
    private class ReturnCapturedShapesFunction(private val shapes: List<Shape>)
        : Function<DeleteShapesAction, List<Shape>> {
        override fun apply(t: DeleteShapesAction) = shapes
    }

    /**
     * Runs before ShowLinkSuccessConsumer, since doOnNext calls run in chain order.
     */
    private object CopyShapeLinkConsumer: Consumer<ShapeLinkBean> {
        override fun accept(t: ShapeLinkBean) {
            GlobalBundle.copyShapeLink(t)
        }
    }

    /**
     * Keeps the link chain going only for a non-empty list.
     */
    private object NonEmptyShapesPredicate: Predicate<List<Shape>> {
        override fun test(t: List<Shape>) = t.isNotEmpty()
    }

    /**
     * Shows the success message only after a link bean has been emitted and copied.
     */
    private object ShowLinkSuccessConsumer: Consumer<ShapeLinkBean> {
        override fun accept(t: ShapeLinkBean) {
            ToastUtils.show(R.string.create_link_success)
        }
    }
}
