/*
 * Base class for shape handlers: it holds one ScribbleTouchReader and a list of handler actions
 * that live between onActivate and onDeactivate. Activation disposes leftover actions and
 * registers the handler for event-bus events. Deactivation disposes them again and unregisters it,
 * while destroy only disposes. Subclasses add actions through addAndExecuteAction, and touch data
 * is split by action into down, move and up hooks that do nothing here. Undo and redo events run
 * the matching command on the UI action manager for every registered subclass.
 */
package com.vallezo.android.sdk.universal.editor.handler.shape

import android.view.MotionEvent
import android.view.View
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.command.RedoAction
import com.vallezo.android.sdk.universal.editor.action.command.UndoAction
import com.vallezo.android.sdk.universal.editor.action.handler.BaseShapeHandlerAction
import com.vallezo.android.sdk.universal.editor.config.EditorTouchMode
import com.vallezo.android.sdk.universal.editor.events.app.ActivityPausedEvent
import com.vallezo.android.sdk.universal.editor.events.app.ActivityStopEvent
import com.vallezo.android.sdk.universal.editor.events.app.NoGesturesEvent
import com.vallezo.android.sdk.universal.editor.events.note.RedoEvent
import com.vallezo.android.sdk.universal.editor.events.note.StartAnnotationSelectionArgs
import com.vallezo.android.sdk.universal.editor.events.note.StartErasingArgs
import com.vallezo.android.sdk.universal.editor.events.note.StartExcerptEditArgs
import com.vallezo.android.sdk.universal.editor.events.note.StartTextSelectionArgs
import com.vallezo.android.sdk.universal.editor.events.note.UndoEvent
import com.vallezo.android.sdk.universal.editor.extension.register
import com.vallezo.android.sdk.universal.editor.extension.unregister
import com.vallezo.android.sdk.universal.editor.gesture.ScribbleTouchReader
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.noteNormalizeMatrix

open class BaseShapeHandler(val editorBundle: EditorBundle) {
    /**
     * Holds the actions added by addAndExecuteAction; disposeActions disposes and empties it.
     */
    private val shapeHandlerActions: MutableList<BaseShapeHandlerAction<*>> = mutableListOf()
    /**
     * Each handler has one reader, and both updateTouchMode and onTouchEvent go to it.
     */
    val touchReader = ScribbleTouchReader()

    open fun destroy() {
        disposeActions()
        Debug.d(javaClass, "destroy")
    }

    open fun enableCommonGesture(): Boolean {
        return true
    }

    open fun isProcessing(event: MotionEvent?): Boolean {
        return false
    }

    /**
     * The given point is changed in place by the box's normalize matrix, and the same object is
     * returned, so the caller's point no longer holds its original coordinates.
     */
    open fun normalizeTouchPoint(virtualBoxInfo: BoxInfo, point: TouchPoint): TouchPoint {
        point.applyMatrix(virtualBoxInfo.noteNormalizeMatrix())
        return point
    }

    open fun onActivate() {
        // Disposing first means that activating twice does not leave the earlier actions running.
        disposeActions()
        editorBundle.register(this)
        Debug.d(javaClass, "onActivate")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onActivityPausedEvent(event: ActivityPausedEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onActivityStopEvent(event: ActivityStopEvent) {
    }

    open fun onDeactivate() {
        disposeActions()
        editorBundle.unregister(this)
        Debug.d(javaClass, "onDeactivate")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onNoGesturesEvent(event: NoGesturesEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onRedoEvent(event: RedoEvent) {
        val action = RedoAction(editorBundle)
        editorBundle.uiBundle.actionManager.executeAction(action)
    }

    open fun onSingleTapUp(touchPoint: TouchPoint): Boolean {
        return false
    }

    open fun onTouchData(touchData: TouchData) {
        // Only down, move and up are dispatched; any other action, such as cancel, has no effect.
        when (touchData.action) {
            MotionEvent.ACTION_DOWN -> {
                onTouchDown(touchData)
            }
            MotionEvent.ACTION_MOVE -> {
                onTouchMove(touchData)
            }
            MotionEvent.ACTION_UP -> {
                onTouchUp(touchData)
            }
        }
    }

    open fun onTouchDown(touchData: TouchData) {
    }

    open fun onTouchEvent(view: View, event: MotionEvent): Boolean {
        return touchReader.onTouchEvent(view, event)
    }

    open fun onTouchMove(touchData: TouchData) {
    }

    open fun onTouchUp(touchData: TouchData) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onUndoEvent(event: UndoEvent) {
        val action = UndoAction(editorBundle)
        editorBundle.uiBundle.actionManager.executeAction(action)
    }

    open fun performTouchDown(touchData: TouchData) {
        // Forwards the down to each action in the order it was added.
        getShapeHandlerActionList().forEach {
            it.performTouchDown(touchData)
        }
    }

    open fun startAnnotationSelection(args: StartAnnotationSelectionArgs) {
    }

    open fun startErasing(event: StartErasingArgs) {
    }

    open fun startExcerptEdit(args: StartExcerptEditArgs) {

    }

    open fun startTextSelection(args: StartTextSelectionArgs?) {
    }

    open fun updateTouchMode(touchMode: EditorTouchMode) {
        touchReader.updateTouchMode(touchMode)
    }

    fun addAndExecuteAction(action: BaseShapeHandlerAction<*>) {
        // The action is stored before it executes, so disposeActions still reaches it if execute
        // throws.
        shapeHandlerActions.add(action)
        action.execute()
    }

    open fun cancelAction() {
    }

    fun disposeActions() {
        // Each action is disposed before the list is cleared; with an empty list this does
        // nothing.
        for (action in shapeHandlerActions) {
            action.dispose()
        }
        shapeHandlerActions.clear()
    }

    /**
     * Returns the live list rather than a copy, so a caller's changes affect what disposeActions
     * and performTouchDown see.
     */
    fun getShapeHandlerActionList(): MutableList<BaseShapeHandlerAction<*>> {
        return shapeHandlerActions
    }

}
