/*
 * Runs a callback when a finger lifts, but only if a caller armed the listener with setActivated
 * after the press began and the lift lands within 30 pixels of the press point. It stores the down
 * position and compares squared distances on ACTION_UP. The armed flag is cleared on down, up,
 * cancel and outside events. Returning false leaves every event to the view's own handling.
 */
package com.vallezo.galaxy.booxreader.bookshelf.ui.widget

import android.view.MotionEvent
import android.view.View

class ActionUpTouchListener(
    val actionUpCallback: (View) -> Unit
) : View.OnTouchListener {
    private var downX = 0f
    private var downY = 0f
    private var activated = false
    /**
     * Squared form avoids a square root in isWithinTapSlop; 30 * 30 gives 900.
     */
    private val slopSquared = TOUCH_SLOP * TOUCH_SLOP

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Any earlier arming is discarded here, so setActivated must be called after this
                // down event for the lift to count.
                deactivate()
                downX = event.x
                downY = event.y
            }
            MotionEvent.ACTION_UP -> {
                if (activated && isWithinTapSlop(event)) {
                    actionUpCallback.invoke(v)
                }
                deactivate()
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                deactivate()
            }
        }
        return false
    }

    private fun isWithinTapSlop(event: MotionEvent): Boolean {
        val dx = event.x - downX
        val dy = event.y - downY
        // Example: 18 px across and 24 px down gives 324 + 576 = 900, which still counts as a tap.
        return (dx * dx + dy * dy) <= slopSquared
    }

    private fun deactivate() {
        activated = false
    }

    // The callback only fires on ACTION_UP while activated; any touch event resets this flag.
    fun setActivated(activate: Boolean) {
        activated = activate
    }

    companion object {
        const val TOUCH_SLOP = 30
    }
}
