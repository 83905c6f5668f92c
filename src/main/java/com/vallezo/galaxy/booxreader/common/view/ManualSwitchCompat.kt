/*
 * A themed switch that ignores drag gestures and can let an optional callback veto each toggle.
 */
package com.vallezo.galaxy.booxreader.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.vallezo.android.sdk.theme.widgets.TintSwitchCompat

class ManualSwitchCompat : TintSwitchCompat {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Returns true to allow a toggle. It is cleared on detach, so after reattaching the switch
     * toggles freely until a new callback is set.
     */
    private var clickCallback: (() -> Boolean)? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clickCallback = null
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // Dropping ACTION_MOVE keeps the thumb from being dragged, while down and up events still
        // reach the superclass, so taps still toggle through toggle().
        if (ev?.action == MotionEvent.ACTION_MOVE) {
            return false
        } else {
            return super.onTouchEvent(ev)
        }
    }

    fun setClickCallback(click: () -> Boolean) {
        clickCallback = click
    }

    // With a callback set, the switch only toggles when the callback allows it.
    override fun toggle() {
        val callback = clickCallback
        if (callback == null) {
            super.toggle()
            return
        }

        if (callback()) {
            super.toggle()
        }
    }
}
