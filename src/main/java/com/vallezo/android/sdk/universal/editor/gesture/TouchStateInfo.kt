/*
 * Holds the gesture flags for touch handling. onTouchEvent keeps isTouch in step with down, up and
 * cancel actions, while the other flags are set from outside. Two derived properties combine those
 * flags.
 */
package com.vallezo.android.sdk.universal.editor.gesture

import android.graphics.Point
import android.view.MotionEvent

import com.vallezo.android.sdk.base.extension.isCancelAction
import com.vallezo.android.sdk.base.extension.isDownAction
import com.vallezo.android.sdk.base.extension.isUpAction

class TouchStateInfo {

    var isLongPress = false
    var isScrolling = false
    var isPinchZooming = false
    var isTouch = false
    var startPoint = Point()

    val isUserInteracting: Boolean
        get() = isScrolling || isPinchZooming || isTouch

    /**
     * True only for a plain scroll: scrolling without a long press and without a pinch zoom.
     */
    val isScrollFinishedAtReleaseTouch: Boolean
        get() = !isLongPress && isScrolling && !isPinchZooming

    fun onTouchEvent(motionEvent: MotionEvent) {
        when {
            motionEvent.isDownAction -> isTouch = true
            motionEvent.isUpAction || motionEvent.isCancelAction -> isTouch = false
        }
    }

    fun resetState() {
        isLongPress = false
        isScrolling = false
        isPinchZooming = false
        isTouch = false
    }

    /**
     * Clears only the scroll and zoom flags, leaving isLongPress and isTouch as they were.
     */
    fun resetStateAboutScale() {
        isScrolling = false
        isPinchZooming = false
    }
}
