package com.vallezo.android.sdk.universal.editor.events.app

import android.view.ScaleGestureDetector

/**
 * Wraps a scale-gesture detector in a mutable, value-compared holder.
 */
data class ScalingEvent(var detector: ScaleGestureDetector) {
}
