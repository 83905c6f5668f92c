/*
 * Handles laser pointer drawing: every activation creates a new laser action, runs it, and keeps
 * it in handlerAction so app events can reach it. An activity stop halts its rendering. A scale or
 * scroll start begins its dismiss timer, but only when finger touch edit is supported.
 * Deactivation removes the laser render before the base teardown.
 */
package com.vallezo.android.sdk.universal.editor.handler.shape

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.handler.LaserShapeDrawingHandlerAction
import com.vallezo.android.sdk.universal.editor.events.app.ActivityStopEvent
import com.vallezo.android.sdk.universal.editor.events.app.ScaleBeginEvent
import com.vallezo.android.sdk.universal.editor.events.app.ScrollBeginEvent
import com.vallezo.android.sdk.universal.editor.extension.handlerManager
import com.vallezo.android.sdk.universal.editor.extension.renderManager

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LaserShapeDrawingHandler(editorBundle: EditorBundle) : BaseShapeHandler(editorBundle) {

    /**
     * Set only in onActivate; the stop, scale and scroll handlers read it, and reading it before
     * the first activation throws UninitializedPropertyAccessException.
     */
    lateinit var handlerAction: LaserShapeDrawingHandlerAction

    fun supportsFingerTouchEdit(): Boolean = editorBundle.handlerManager().isSupportFingerTouchEdit()

    override fun onActivate() {
        super.onActivate()
        handlerAction = LaserShapeDrawingHandlerAction(editorBundle, touchReader)
        addAndExecuteAction(handlerAction)
    }

    override fun onActivityStopEvent(event: ActivityStopEvent) {
        super.onActivityStopEvent(event)
        handlerAction.stopRendering()
    }

    override fun onDeactivate() {
        editorBundle.renderManager().removeRenderSilent("render_key_laser")
        super.onDeactivate()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScaleBeginEvent(event: ScaleBeginEvent) {
        if (supportsFingerTouchEdit()) {
            handlerAction.startDismissTimerIf()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScrollBeginEvent(event: ScrollBeginEvent) {
        if (supportsFingerTouchEdit()) {
            handlerAction.startDismissTimerIf()
        }
    }

    override fun onSingleTapUp(touchPoint: TouchPoint): Boolean {
        // Reports the tap as handled only when finger touch edit is supported; the touch point is
        // not used.
        return supportsFingerTouchEdit()
    }
}
