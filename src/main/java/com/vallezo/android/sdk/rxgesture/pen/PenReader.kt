/*
 * Base state of the pen state machine: RxPenGesture forwards touch data to the active reader,
 * which maps the action to onDown, onMove or onUp (no-ops unless overridden), and it calls
 * onActivate and onDeactivate on each switch.
 */
package com.vallezo.android.sdk.rxgesture.pen

import android.view.MotionEvent
import com.vallezo.android.sdk.geometry.data.TouchData

abstract class PenReader(val penGesture: RxPenGesture) {

    open fun onDown(data: TouchData) {
    }

    open fun onMove(data: TouchData) {
    }

    open fun onUp(data: TouchData) {
    }

    open fun onActivate() {
    }

    open fun onDeactivate() {
    }

    fun penStatusBean(): PenStatusBean = penGesture.penStatusBean

    fun isLongPressure() = penStatusBean().isLongPress()

    fun isHolding() = penStatusBean().isHolding()

    fun isUp() = penStatusBean().isUp()

    fun onTouchEvent(data: TouchData) {
        // Cancel is handled as a lift; other actions are ignored.
        when (data.action) {
            MotionEvent.ACTION_DOWN -> onDown(data)
            MotionEvent.ACTION_MOVE -> onMove(data)
            MotionEvent.ACTION_UP -> onUp(data)
            MotionEvent.ACTION_CANCEL -> onUp(data)
        }
    }
}
