/*
 * Tracks the caret of an EditText inside a scalable text box so it can be restored after the box
 * is dragged. During qualifying scrolls it either disables selection once the box has moved or
 * records the current selection start. onUp then restores that caret and requests focus, or, when
 * no drag happened, maps the touch to a text offset.
 */
package com.vallezo.android.sdk.textbox.listener

import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.EditText
import com.vallezo.android.sdk.base.extension.isFingerTouch
import com.vallezo.android.sdk.textbox.widget.TextBoxView

class NativeEditorGestureListener(val textBox: TextBoxView, val editor: EditText) : GestureDetector.SimpleOnGestureListener() {
    private var scrolling: Boolean = false
    var selectionStart: Int = 0

    private fun offsetForEvent(editText: EditText, event: MotionEvent): Int {
        val locations = IntArray(2)
        editText.getLocationOnScreen(locations)
        val editTextLeft: Int = locations[0]
        val editTextTop: Int = locations[1]
        // Screen coordinates become content coordinates: subtract the view origin and padding, add
        // the scroll, then divide by the scale; e.g. rawX 300, left 100, padding 20 and scale 2
        // give 90.
        val x: Float = (event.rawX - editTextLeft - editText.totalPaddingLeft + editText.scrollX) / textBox.getEditorScaleX()
        val y: Float = (event.rawY - editTextTop - editText.totalPaddingTop + editText.scrollY) / textBox.getEditorScaleY()
        return editText.getOffsetForPosition(x, y)
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        val consume = (textBox.isReadOnly() || (textBox.isEditing() && isFingerTouch(e2) && scrolling))
        if (consume) {
            if (textBox.isTextBoxMoved()) {
                editor.setTextIsSelectable(false)
            } else {
                selectionStart = editor.selectionStart
            }
        }
        return consume
    }

    fun onUp(event: MotionEvent) {
        if (textBox.isEditing() && textBox.isTextBoxMoved()) {
            // A start outside 0..length falls back to the end of the text.
            selectionStart = if (selectionStart >= 0 && selectionStart <= editor.text.length) selectionStart else editor.text.length
            editor.setTextIsSelectable(true)
            editor.setSelection(selectionStart)
            editor.requestFocus()
        } else {
            selectionStart = offsetForEvent(editor, event)
        }
    }
}
