/*
 * Reports each touch-down on this layout to an optional callback before normal dispatch; because a
 * parent's dispatchTouchEvent runs before any child sees the event, the callback fires even when a
 * child then consumes the press.
 */
package com.vallezo.android.sdk.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout

class DispatchClickCallbackConstraintLayout : TintConstraintLayout {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var clickCallback: ((MotionEvent) -> Unit)? = null
    fun setClickCallback(clickCallback: ((MotionEvent) -> Unit)?) {
        this.clickCallback = clickCallback
    }
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val action: Int? = ev?.actionMasked
        // Only ACTION_DOWN triggers the callback, so a tap sequence of down, move and up invokes
        // it once; the event then goes through the superclass unchanged and its result is
        // returned.
        if (action == MotionEvent.ACTION_DOWN){
            ev?.let { clickCallback?.invoke(it) }
        }

        return super.dispatchTouchEvent(ev)
    }
}
