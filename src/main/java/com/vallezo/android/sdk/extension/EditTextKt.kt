/*
 * Drops focus and hides the soft keyboard when a touch lands outside this focused EditText.
 */
package com.vallezo.android.sdk.extension

import android.graphics.Rect
import android.view.MotionEvent
import android.widget.EditText

import com.vallezo.android.sdk.base.extension.getLocationInWindow
import com.vallezo.android.sdk.base.extension.hideInputKeyboard

fun EditText.hiddenInputIfNeeded(event: MotionEvent) {
    // An unfocused field ignores the touch, so a tap elsewhere does nothing.
    if (!hasFocus()) return
    val viewInWindow = getLocationInWindow()
    // The event's x and y are compared against the view's window location, so the event must use
    // window coordinates, as a touch dispatched at window level does.
    Rect(viewInWindow[0], viewInWindow[1], viewInWindow[0] + width, viewInWindow[1] + height).also {
        if (!it.contains(event.x.toInt(), event.y.toInt())) {
            clearFocus()
            hideInputKeyboard()
        }
    }
}
