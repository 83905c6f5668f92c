package com.vallezo.android.sdk.rxgesture

import android.content.Context
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.core.view.ScaleGestureDetectorCompat

/**
 * Scale gesture detector with quick scale disabled.
 *
 * Move events may be skipped through [shouldIgnoreMove].
 *
 * @param context Application context
 * @param listener Listener for scale gesture callbacks
 *
 */
class RxScaleGestureDetector(context: Context, listener: ScaleGestureDetector.OnScaleGestureListener) : ScaleGestureDetector(context, listener) {
    init {
        // Disabling quick scale means a double-tap-and-drag with one finger never reaches the
        // scale listener. Only multi-pointer pinches do.
        ScaleGestureDetectorCompat.setQuickScaleEnabled(this, false)
    }

    fun shouldIgnoreMove(event: MotionEvent) :Boolean {
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A skipped move returns without touching detector state. The next accepted move's factor
        // then covers the skipped distance.
        if (event.actionMasked == MotionEvent.ACTION_MOVE && shouldIgnoreMove(event)) {
            return false;
        }
        return super.onTouchEvent(event)
    }
}
