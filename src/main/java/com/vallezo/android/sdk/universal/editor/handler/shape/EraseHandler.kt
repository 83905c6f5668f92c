/*
 * Routes erasing for the shape editor by keeping one of three eraser actions active at a time,
 * with each action stored in a map under an erase type number. switchHandler tears down the
 * previous action and its subscription, then builds and subscribes the new one. It runs on
 * activation with the erase type from the UI drawing args, and again whenever a
 * ChangeEraseTypeEvent arrives. Touch events drive a floating erase view through show, update and
 * hide events posted on the editor bundle, while the active action does the erasing itself.
 * Deactivation removes the eraser render and hides the view before the current action is disposed.
 */
package com.vallezo.android.sdk.universal.editor.handler.shape

import android.view.MotionEvent
import android.view.View

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.device.DeviceFactory
import com.vallezo.android.sdk.geometry.extension.toTouchPoint
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.handler.BaseEraseHandlerAction
import com.vallezo.android.sdk.universal.editor.action.handler.OverlayEraserHandlerAction
import com.vallezo.android.sdk.universal.editor.action.handler.SelectionEraserHandlerAction
import com.vallezo.android.sdk.universal.editor.action.handler.StrokeEraserHandlerAction
import com.vallezo.android.sdk.universal.editor.events.app.DragAppendingPageEndEvent
import com.vallezo.android.sdk.universal.editor.events.note.ChangeEraseTypeEvent
import com.vallezo.android.sdk.universal.editor.events.note.HideEraseViewEvent
import com.vallezo.android.sdk.universal.editor.events.note.ShowEraseViewEvent
import com.vallezo.android.sdk.universal.editor.events.note.StartErasingArgs
import com.vallezo.android.sdk.universal.editor.events.note.UpdateEraseViewPositionEvent
import com.vallezo.android.sdk.universal.editor.extension.handlerManager
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import com.vallezo.android.sdk.universal.editor.extension.uiDrawingArgs

import io.reactivex.rxjava3.disposables.Disposable

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EraseHandler(editorBundle: EditorBundle) : BaseShapeHandler(editorBundle) {

    /**
     * Keys are the erase type values 0, 1 and 2 filled in init; an erase type with no entry here
     * leaves no action built or subscribed.
     */
    val eraserActions = mutableMapOf<Int, BaseEraseHandlerAction>()
    /**
     * Holds the subscription from the active action's build(); it is disposed on every switch so
     * that at most one action stream is live.
     */
    var handlerDisposable: Disposable? = null
    /**
     * Starts at -1, which has no map entry, so getCurrentAction returns null and the cancel and
     * start calls do nothing until the first switch.
     */
    var activeHandlerType: Int = -1

    init {
        // 0: stroke eraser, 1: overlay eraser, 2: selection eraser
        eraserActions[0] = StrokeEraserHandlerAction(editorBundle, touchReader)
        eraserActions[1] = OverlayEraserHandlerAction(editorBundle, touchReader)
        eraserActions[2] = SelectionEraserHandlerAction(editorBundle, touchReader)
    }

    /**
     * The old action and subscription are torn down before the new one is built. For example,
     * switching from 0 to 2 disposes the stroke eraser and then subscribes the selection eraser.
     * An unknown type still becomes activeHandlerType, but it leaves handlerDisposable null.
     */
    fun switchHandler(newHandler: Int) {
        eraserActions[activeHandlerType]?.dispose()
        handlerDisposable?.dispose()

        handlerDisposable = eraserActions[newHandler]?.build()?.subscribeWithDefault()
        activeHandlerType = newHandler
    }


    fun cancelCurrentErase() {
        getCurrentAction()?.onCancelErase()
    }

    fun getCurrentAction(): BaseEraseHandlerAction? = eraserActions[activeHandlerType]

    /**
     * Resets the base handler state first, then cancels whatever erase the active action has in
     * progress.
     */
    override fun cancelAction() {
        super.cancelAction()
        cancelCurrentErase()
    }

    fun handleTouchEvent(event: MotionEvent) {
        // The raw action is normalized by the current device before matching, so device-specific
        // action codes are compared against the standard MotionEvent constants.
        val action = DeviceFactory.currentDevice.normalizeTouchAction(event)
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // Only touches that the touch reader accepts show the view, so rejected input
                // never makes it appear.
                if (touchReader.isAcceptEvent(event)) {
                    showEraseView(event.toTouchPoint())
                }
            }
            MotionEvent.ACTION_MOVE -> {
                //Prohibit eraser and gesture operation at the same time
                if (editorBundle.handlerManager().filterByFingerGesture { it.hasMultiplePoint() }) {
                    // Returning here also skips the position update for this move.
                    hideEraseView()
                    return
                }
                if (touchReader.isAcceptEvent(event)) {
                    editorBundle.postEvent(UpdateEraseViewPositionEvent(touchPoint = event.toTouchPoint()))
                }
            }
            // Up and cancel are handled alike, so an interrupted gesture does not leave the erase
            // view on screen.
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                hideEraseView()
            }
        }
    }

    override fun destroy() {
        super.destroy()
        // Disposes every action in the map, not just the active one.
        eraserActions.values.forEach { it.dispose() }
    }

    fun getDrawingArgs() = editorBundle.uiDrawingArgs()

    fun hideEraseView() {
        editorBundle.postEvent(HideEraseViewEvent())
    }

    fun showEraseView(point: TouchPoint) {
        val noteDrawingArgs = editorBundle.noteBundle().noteDrawingArgs
        // The view takes a radius, so the eraser width is halved; a width of 20 gives a radius of
        // 10.
        val eraseRadius = noteDrawingArgs.eraserWidth / 2
        editorBundle.postEvent(ShowEraseViewEvent(point, eraseRadius, noteDrawingArgs.currentEraseType))
    }

    override fun onActivate() {
        super.onActivate()
        // Builds the action matching the erase type stored in the UI drawing args.
        switchHandler(getDrawingArgs().currentEraseType)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeEraseTypeEvent(event: ChangeEraseTypeEvent) {
        switchHandler(event.eraseType)
    }

    override fun onDeactivate() {
        // The render is removed and the view hidden before the base teardown; the active action is
        // disposed last.
        editorBundle.renderManager().removeRenderSilent("render_key_eraser")
        hideEraseView()
        super.onDeactivate()
        getCurrentAction()?.dispose()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDragAppendingPageEndEvent(event: DragAppendingPageEndEvent) {
        // Any erase in progress is cancelled once a page-append drag ends.
        cancelCurrentErase()
    }

    override fun onTouchEvent(view: View, event: MotionEvent): Boolean {
        handleTouchEvent(event)
        return super.onTouchEvent(view, event)
    }

    override fun startErasing(event: StartErasingArgs) {
        // The view is shown at the start point before the active action begins erasing.
        showEraseView(event.touchData.touchPoint.copy())
        getCurrentAction()?.startErasing(event)
    }
}
