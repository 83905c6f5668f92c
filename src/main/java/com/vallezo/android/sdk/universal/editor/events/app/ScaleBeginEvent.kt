package com.vallezo.android.sdk.universal.editor.events.app

import android.view.ScaleGestureDetector

/**
 * Holds a reference to the platform scale-gesture detector, which receivers may reassign.
 */
data class ScaleBeginEvent(var detector: ScaleGestureDetector) {
}
