/*
 * Lets the user drag a PopupWindow by a given view while keeping it inside the activity window.
 * Call initialize() first to attach the touch listener. Each press runs onDragStart, then records
 * the raw touch point and the popup's cached location. Each move adds the finger's offset to a
 * copy of that location, clamps the copy and repositions the popup with PopupLocator.update.
 */
package com.vallezo.android.sdk.ui

import android.view.MotionEvent
import android.view.View
import android.widget.PopupWindow
import com.vallezo.android.sdk.base.data.WindowLocation
import com.vallezo.android.sdk.base.extension.PopupLocator
import com.vallezo.android.sdk.base.extension.ViewLocator

class PopupDragHandler constructor(val popup: PopupWindow,
                                   val touchView: View,
                                   val onDragStart: () -> Unit) {

    /**
     * These are the raw screen coordinates of the reference touch point. Offsets are measured from
     * here, not from the previous move event.
     */
    private var startX = 0f
    private var startY = 0f
    /**
     * This is the base location of the drag. It is null before the first press, and while it is
     * null moves do nothing.
     */
    private var windowLocation: WindowLocation? = null

    /**
     * Returns true when a coordinate was clamped, after setting it to its limit and zeroing its
     * delta. Dock value 1 or 3 keeps that axis within 0 to screen minus window. Value 2 uses a
     * range centred on zero: a 200-pixel window on a 1080-pixel screen stays within -440..440.
     * Other values are not clamped.
     */
    fun fixWindowLocation(location: WindowLocation,
                          dockValueH: Int,
                          dockValueV: Int): Boolean {
        val windowSize = ViewLocator.getWindowSize(popup.contentView)
        val screenSize = ViewLocator.getActivityWindowSize(popup.contentView.context)
        when (dockValueH) {
            1, 3 -> {
                if (location.x + location.dx <= 0) {
                    location.x = 0
                    location.dx = 0
                    return true
                } else if (location.x + location.dx + windowSize.width >= screenSize.width) {
                    location.x = screenSize.width - windowSize.width
                    location.dx = 0
                    return true
                }
            }
            2 -> {
                if (location.x + location.dx <= windowSize.width / 2 - screenSize.width / 2) {
                    location.x = windowSize.width / 2 - screenSize.width / 2
                    location.dx = 0
                    return true
                } else if (location.x + location.dx >= screenSize.width / 2 - windowSize.width / 2) {
                    location.x = screenSize.width / 2 - windowSize.width / 2
                    location.dx = 0
                    return true
                }
            }
        }
        when (dockValueV) {
            1, 3 -> {
                if (location.y + location.dy <= 0) {
                    location.y = 0
                    location.dy = 0
                    return true
                } else if (location.y + location.dy + windowSize.height >= screenSize.height) {
                    location.y = screenSize.height - windowSize.height
                    location.dy = 0
                    return true
                }
            }
            2 -> {
                if (location.y + location.dy <= windowSize.height / 2 - screenSize.height / 2) {
                    location.y = windowSize.height / 2 - screenSize.height / 2
                    location.dy = 0
                    return true
                } else if (location.y + location.dy >= screenSize.height / 2 - windowSize.height / 2) {
                    location.y = screenSize.height / 2 - windowSize.height / 2
                    location.dy = 0
                    return true
                }
            }
        }
        return false
    }

    fun initialize() {
        touchView.setOnTouchListener { view, motionEvent -> onTouch(view, motionEvent) }
    }

    fun movePopup(x: Float, y: Float) {
        val offsetX = x - startX
        val offsetY = y - startY
        windowLocation?.let {
            val dockValueH = it.srcDockPoint.horizontalValue
            val dockValueV = it.srcDockPoint.verticalValue
            // Dock value 3 inverts the axis, so a positive finger offset lowers the delta.
            val directionH = if (dockValueH == 3) -1 else 1
            val directionV = if (dockValueV == 3) -1 else 1
            // Working on a copy leaves the base unchanged, so each move adds the total offset
            // since the press to the original dx and dy.
            val windowLocation = it.copy()
            windowLocation.dx = (windowLocation.dx + offsetX * directionH).toInt()
            windowLocation.dy = (windowLocation.dy + offsetY * directionV).toInt()
            // After a clamp, the clamped copy becomes the new base and the current touch the new
            // start. Reversing direction then moves the popup off the edge at once instead of
            // first retracing the overshoot.
            if (fixWindowLocation(windowLocation, dockValueH, dockValueV)) {
                startX = x
                startY = y
                this.windowLocation = windowLocation
            }
            PopupLocator.update(popup, windowLocation)
        }
    }

    fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        val x = motionEvent.rawX
        val y = motionEvent.rawY
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                onDragStart.invoke()
                startX = x
                startY = y
                windowLocation = PopupLocator.getCachedWindowLocation(popup)
            }
            MotionEvent.ACTION_MOVE -> {
                movePopup(x, y)
            }
        }
        // Returning true consumes every event, so the touch view keeps receiving move events after
        // the press.
        return true
    }
}
