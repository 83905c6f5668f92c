/*
 * Runs freehand shape drawing through a stack of actions that share one touchReader: a drawing
 * action, an optional handwriting-conversion action gated by a stored setting, and a
 * pressure-detection action. Lifecycle callbacks and EventBus events clear, flush or drop the
 * drawing actions' renderers and stashed shapes. The conversion action is rebuilt whenever its
 * setting changes.
 */
package com.vallezo.android.sdk.universal.editor.handler.shape

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.handler.HWRContextLessHandleAction
import com.vallezo.android.sdk.universal.editor.action.handler.PressureDetectHandlerAction
import com.vallezo.android.sdk.universal.editor.action.handler.ShapeDrawingHandlerAction
import com.vallezo.android.sdk.universal.editor.events.app.ActivityPausedEvent
import com.vallezo.android.sdk.universal.editor.events.app.NoGesturesEvent
import com.vallezo.android.sdk.universal.editor.events.note.AppendShapeDownPointEvent
import com.vallezo.android.sdk.universal.editor.events.note.GraphConvertOptionUpdatedEvent
import com.vallezo.android.sdk.universal.editor.extension.MMKVNote
import com.vallezo.android.sdk.universal.editor.extension.handlerManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShapeDrawingHandler(editorBundle: EditorBundle) : BaseShapeHandler(editorBundle) {

    /**
     * Estimation is switched on and the bundle handed to the shared touchReader before onActivate
     * creates any action.
     */
    init {
        touchReader.enableEstimation = true
        touchReader.setEditorBundle(editorBundle)
    }

    /**
     * The action is added only while the stored graph-convert flag is true, so calling this with
     * the flag off does nothing.
     */
    fun addGraphConvertAction() {
        if (MMKVNote.getGraphConvert().get()){
            addAndExecuteAction(HWRContextLessHandleAction(editorBundle, touchReader))
        }
    }

    fun clearShapeRenderers() {
        for (action in getShapeHandlerActionList()) {
            if (action is ShapeDrawingHandlerAction) {
                action.clearShapeRenderer()
            }
        }
    }

    fun clearAllStashShapes() {
        for (action in getShapeHandlerActionList()) {
            if (action is ShapeDrawingHandlerAction) {
                action.clearStashShapes()
            }
        }
    }

    override fun cancelAction() {
        clearShapeRenderers()
        clearAllStashShapes()
    }

    /**
     * Only the last conversion action found is removed and then disposed; with none present
     * nothing happens.
     */
    fun removeGraphConvertAction() {
        val graphConvertAction = getShapeHandlerActionList().findLast {
            it is HWRContextLessHandleAction
        }
        if (graphConvertAction != null) {
            getShapeHandlerActionList().remove(graphConvertAction)
            graphConvertAction.dispose()
        }
    }

    /**
     * The actions are added in this order after the base activation, and the conversion action
     * sits between drawing and pressure detection only when it is enabled.
     */
    override fun onActivate() {
        super.onActivate()
        addAndExecuteAction(ShapeDrawingHandlerAction(editorBundle, touchReader))
        addGraphConvertAction()
        addAndExecuteAction(
            PressureDetectHandlerAction(
                editorBundle,
                touchReader,
            PressureDetectHandlerAction.Args.shapeDrawingArgs()
            )
        )
    }

    override fun onActivityPausedEvent(event: ActivityPausedEvent) {
        super.onActivityPausedEvent(event)
        clearShapeRenderers()
    }

    override fun onDeactivate() {
        clearShapeRenderers()
        super.onDeactivate()
    }

    /**
     * Removing before adding keeps at most one conversion action after each toggle, and turning
     * the flag off leaves it removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGraphConvertOptionUpdatedEvent(event: GraphConvertOptionUpdatedEvent) {
        removeGraphConvertAction()
        addGraphConvertAction()
    }

    /**
     * Stashed shapes are flushed here rather than cleared, and the base handler's version of this
     * callback is not called.
     */
    override fun onNoGesturesEvent(event: NoGesturesEvent) {
        for (action in getShapeHandlerActionList()) {
            if (action is ShapeDrawingHandlerAction) {
                action.flushStashShapes()
            }
        }
    }

    /**
     * Stashed shapes are dropped only when finger-touch editing is supported; the tap goes to the
     * base handler either way.
     */
    override fun onSingleTapUp(touchPoint: TouchPoint): Boolean {
        if (editorBundle.handlerManager().isSupportFingerTouchEdit()) {
            clearAllStashShapes()
        }
        return super.onSingleTapUp(touchPoint)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStartDrawingShapeDownPointEvent(event: AppendShapeDownPointEvent) {
        touchReader.onTouchData(event.touchData)
    }
}
