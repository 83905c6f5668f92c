/*
 * Turns gestures on the target view into translate requests for the text box. Every down starts a
 * translate through handleTouch, and a single tap on a read-only box enters editing. Scrolls are
 * forwarded as translates when the box is read-only, or while editing for finger touches with
 * translating set.
 */
package com.vallezo.android.sdk.textbox.listener

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.vallezo.android.sdk.base.extension.isFingerTouch
import com.vallezo.android.sdk.textbox.data.TransformType
import com.vallezo.android.sdk.textbox.widget.TextBoxView

class EditorTransformGestureListener(val textBox: TextBoxView, val target: View) : GestureDetector.SimpleOnGestureListener() {
    private var translating: Boolean = false

    override fun onDown(e: MotionEvent): Boolean {
        textBox.handleTouch(target, e, TransformType.TRANSLATE)
        return super.onDown(e)
    }
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        if (textBox.isReadOnly()) {
            textBox.enterEditingMode()
        }
        // Returning false leaves the tap unconsumed for other handlers.
        return false
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        val consume = (textBox.isReadOnly() || (textBox.isEditing() && isFingerTouch(e2) && translating))
        if (consume) {
            textBox.handleTouch(target, e2, TransformType.TRANSLATE)
        }
        return consume
    }
    
}
