/*
 * Wraps the reader page in a frame that lets a finger pull its child straight down, up to a share
 * of the layout height, and springs it back on release. onInterceptTouchEvent watches each gesture
 * and flags a vertical drag once movement passes the touch slop. It takes the stream only when
 * ViewDragHelper agrees and canStartDrag finds the reader at fit scale, in flip mode, idle and
 * with no menu open. The inner callback then moves the child and reports positions, release
 * velocity and offset to ReaderDragViewControl. It settles the child back to its captured spot,
 * with computeScroll driving the animation, and mirrors drag idleness into the view model's
 * UIStateInfo.
 */
package com.vallezo.galaxy.booxreader.read.view.drag

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.customview.widget.ViewDragHelper
import com.vallezo.android.sdk.base.extension.isDoneAction
import com.vallezo.android.sdk.base.extension.isDownAction
import com.vallezo.android.sdk.base.extension.isPenTouchType
import com.vallezo.android.sdk.theme.widgets.TintFrameLayout
import com.vallezo.android.sdk.universal.editor.data.UIStateInfo
import com.vallezo.android.sdk.universal.editor.extension.currentDisplayScale
import com.vallezo.android.sdk.universal.editor.extension.getDocLayoutType
import com.vallezo.android.sdk.universal.editor.extension.handlerManager
import com.vallezo.galaxy.booxreader.read.data.ReadMainMenuType
import com.vallezo.galaxy.booxreader.read.manager.ReaderConfigManager
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel
import kotlin.jvm.JvmOverloads

class ReaderViewDragLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : TintFrameLayout(context, attrs, defStyle) {

    /**
     * Must be set, directly or through setViewModel, before any drag can start; while it is null
     * canStartDrag returns false and UIStateInfo updates are skipped.
     */
    var readerViewModel: ReaderBookViewModel? = null
    private var downX: Float = 0F
    private var downY: Float = 0F
    /**
     * Vertical distance from the down point, written by onTouchEvent and handed to
     * ReaderDragViewControl on release; it is positive when the finger has moved downward.
     */
    private var dragOffset: Float = 0F
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var touchDown = false
    /**
     * Latched true on the first move that isVerticalDrag accepts and held until the next down.
     */
    private var dragging = false
    /**
     * Result of the last intercept decision; the callback forwards release and idle events to
     * dragControl only while it is true.
     */
    private var intercepting = false
    private var dragHelper: ViewDragHelper = ViewDragHelper.create(this, CustomCallback())
    private val dragControl = ReaderDragViewControl(this)

    private fun getUiStateInfo(): UIStateInfo? {
        return readerViewModel?.editorBundle?.uiBundle?.uiStateInfo
    }

    /**
     * All five conditions must hold: the gesture has moved, the display scale is at most 1, the
     * page flip mode's layout type is 0, no scroll or pinch zoom is under way, and no main menu is
     * open.
     */
    fun canStartDrag(): Boolean {
        val bundle = readerViewModel?.editorBundle ?: return false
        val touchState = bundle.uiBundle.handlerManager.touchStateInfo
        val isDisplayFit = bundle.currentDisplayScale() <= 1.0f
        val isFlipMode = ReaderConfigManager.getPageFlipMode(bundle.getDocLayoutType()).layoutType == 0
        val touching = touchState.isScrolling || touchState.isPinchZooming
        val isGestureMoved = bundle.handlerManager().isGestureMoved()
        val isNoneMenu = ReadMainMenuType.isNone(readerViewModel?.readMainMenuType?.value)
        return isGestureMoved && isDisplayFit && isFlipMode && !touching && isNoneMenu
    }

    /**
     * Vertical travel must exceed the slop while horizontal travel stays under half of it; with a
     * slop of 16 px the limit is 8, so dy 20 with dx 5 passes and dy 20 with dx 8 does not.
     */
    fun isVerticalDrag(event: MotionEvent): Boolean {
        val dx = kotlin.math.abs(event.x - downX)
        val dy = kotlin.math.abs(event.y - downY)
        return dy > touchSlop && dx < touchSlop / 2
    }

    /**
     * Keeps the spring-back started in onViewReleased running, redrawing each frame until the
     * helper reports that it has settled.
     */
    override fun computeScroll() {
        if (dragHelper.continueSettling(true)) {
            invalidate()
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // While the child is still settling, and for pen input, events go to the children
        // untouched.
        if (dragHelper.viewDragState == ViewDragHelper.STATE_SETTLING) {
            return false
        }
        if (event.isPenTouchType()) {
            return false
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                touchDown = true
                dragOffset = 0F
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (touchDown && !dragging) {
                    dragging = isVerticalDrag(event)
                }
            }
        }
        intercepting = dragHelper.shouldInterceptTouchEvent(event)
                && dragging && canStartDrag()
        // By operator precedence this reads (not intercepting and a down) or a done action, so the
        // helper sees every down it did not take and every ending event.
        if (!intercepting && event.isDownAction() || event.isDoneAction()) {
            dragHelper.processTouchEvent(event)
        }
        if (intercepting) {
            getUiStateInfo()?.isDragStateIdle = false
        }
        return intercepting
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The ending event is skipped, so the offset passed on in onViewReleased keeps the last
        // move's value.
        if (!event.isDoneAction()) {
            dragOffset = event.y - downY
        }
        dragHelper.processTouchEvent(event)
        // Always consumes, so the rest of an intercepted gesture keeps reaching the drag helper.
        return true
    }

    fun setViewModel(viewModel: ReaderBookViewModel) {
        this.readerViewModel = viewModel
    }

    inner class CustomCallback : ViewDragHelper.Callback()  {

        var capturedLeft = 0
        var capturedTop = 0
        var viewCaptured = false

        /**
         * Any child may be captured; whether a drag starts at all is decided in
         * onInterceptTouchEvent.
         */
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            return true
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            // Allows only downward travel: with a height of 1000 px the child's top stays between
            // 0 and 400.
            return top.coerceIn(0, (height * MAX_DOWN_DRAG_RATIO).toInt())
        }

        override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
            // The resting position is saved only on the first capture after a release, so later
            // captures keep returning to that spot.
            if (!viewCaptured) {
                capturedLeft = capturedChild.left
                capturedTop = capturedChild.top
            }
            viewCaptured = true
            dragControl.onStartDrag()
        }

        override fun onViewDragStateChanged(state: Int) {
            // Idle ends settling; the state view is reset every time, but dragControl is told only
            // for intercepted drags.
            if (state == ViewDragHelper.STATE_IDLE) {
                getUiStateInfo()?.isDragStateIdle = true
                dragControl.resetStateView()
                if (intercepting) {
                    dragControl.onDragViewIdle()
                }
            }
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            dragControl.updateStateView(top, dragHelper.viewDragState)
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            // The child always returns to where it was captured, and computeScroll carries the
            // animation.
            dragHelper.settleCapturedViewAt(capturedLeft, capturedTop)
            viewCaptured = false

            if (intercepting) {
                dragControl.onViewReleased(
                    releasedChild,
                    yvel,
                    dragOffset
                )
            }
            getUiStateInfo()?.delayResetDragStateIdleIf()
            invalidate()
        }
    }

    companion object {
        /**
         * Fraction of the layout height the child may be pulled down.
         */
        @Deprecated("The control of boundary values is not unified and easy to expand")
        const val MAX_DOWN_DRAG_RATIO = 0.4f
    }
}
