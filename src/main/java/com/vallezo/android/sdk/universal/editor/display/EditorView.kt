/*
 * A custom View that hands its drawing to an optional RenderManager and adjusts system gesture
 * exclusion and stylus vibration on every touch, based on the tool type of pointer 0. Touches
 * reach dispatchTouchCallback first, then the exclusion and vibration updates, then normal View
 * dispatch. A changed layout rebuilds the stored exclusion rect from the view's position. A size
 * change posts a ContentViewSizeChangedEvent when an eventBus is set. The device's stylus
 * vibration is set up on attach and torn down on detach.
 */
package com.vallezo.android.sdk.universal.editor.display

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.view.ViewCompat
import com.vallezo.android.sdk.device.DeviceFactory
import com.vallezo.android.sdk.universal.editor.events.app.ContentViewSizeChangedEvent
import org.greenrobot.eventbus.EventBus

open class EditorView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    var renderManager: RenderManager? = null
    var eventBus: EventBus? = null
    private var focusRectView: View? = null

    var dispatchTouchCallback: ((MotionEvent?) -> Unit)? = null

    private var gestureExclusionRects = ArrayList<Rect>()

    /**
     * Only ACTION_DOWN changes exclusion, so the choice holds for the whole gesture. A stylus down
     * applies the stored rects, and any other tool applies an empty list, leaving nothing
     * excluded. A null event returns at once.
     */
    fun updateGestureExclusionRects(event: MotionEvent?) {
        event ?: return
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            if (event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS) {
                ViewCompat.setSystemGestureExclusionRects(this, gestureExclusionRects)
            } else {
                ViewCompat.setSystemGestureExclusionRects(this, ArrayList<Rect>())
            }
        }
    }

    /**
     * Vibration is enabled on a stylus ACTION_DOWN and disabled on any UP or CANCEL, whatever the
     * tool. A null event yields a null action, so neither branch runs.
     */
    fun updateStylusVibrate(event: MotionEvent?) {
        val action = event?.actionMasked
        if (event != null && action == MotionEvent.ACTION_DOWN) {
            if (event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS) {
                DeviceFactory.currentDevice.enableVibrate(context, true)
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            DeviceFactory.currentDevice.enableVibrate(context, false)
        }
    }

    fun resetExclusionRectToView() {
        gestureExclusionRects.clear()
        // Uses the view's left, top, right and bottom as of the latest layout, replacing any
        // earlier rect.
        gestureExclusionRects.add(Rect(left, top, right, bottom))
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        dispatchTouchCallback?.invoke(event)
        updateGestureExclusionRects(event)
        updateStylusVibrate(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        DeviceFactory.currentDevice.initStylusVibrate(context)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        DeviceFactory.currentDevice.destroyStylusVibrate(context)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Any Throwable from the renderer is printed and swallowed, so a failed frame does not
        // propagate out of onDraw.
        try {
            renderManager?.onDraw(canvas)
        } catch (thr: Throwable) {
            thr.printStackTrace()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The rect is rebuilt only when the position or size changed, not on every layout pass.
        if (changed) {
            resetExclusionRectToView()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        eventBus?.post(ContentViewSizeChangedEvent())
    }

    override fun setActivated(activated: Boolean) {
        super.setActivated(activated)
        // Mirrors activation onto the focus rect view when one has been set, and does nothing
        // otherwise.
        focusRectView?.apply {
            isActivated = activated
        }
    }

    fun setFocusRectView(view: View) {
        focusRectView = view
        invalidate()
    }
}
