/*
 * Runs WheelView updates on the main looper for the timer tasks: one message code each for redraw,
 * smooth scroll after a fling, and item selection.
 */
package com.vallezo.android.sdk.ui.wheelview

import android.os.Handler
import android.os.Looper
import android.os.Message

class MessageHandler(val wheelView: WheelView) : Handler(Looper.getMainLooper()) {
    override fun handleMessage(msg: Message) {
        when (msg.what) {
            WHAT_INVALIDATE_LOOP_VIEW -> wheelView.invalidate()
            WHAT_SMOOTH_SCROLL -> wheelView.smoothScroll(WheelView.ACTION.FLING)
            WHAT_ITEM_SELECTED -> wheelView.onItemSelected()
        }
    }

    companion object {
        const val WHAT_ITEM_SELECTED: Int = 3000
        const val WHAT_INVALIDATE_LOOP_VIEW: Int = 1000
        const val WHAT_SMOOTH_SCROLL: Int = 2000
    }
}
