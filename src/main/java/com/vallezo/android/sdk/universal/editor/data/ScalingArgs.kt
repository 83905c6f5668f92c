/*
 * Mutable holder for one pinch-scale step. create copies the focus point and scale factor from a
 * ScaleGestureDetector, while action, displayScale and matrix stay at their defaults until the
 * caller sets them.
 */
package com.vallezo.android.sdk.universal.editor.data

import android.graphics.Matrix
import android.view.ScaleGestureDetector

class ScalingArgs {
    /**
     * Takes one of the ACTION_SCALE_* values, and the default 0 equals ACTION_SCALE_BEGIN.
     */
    var action = 0
    var displayScale = 0F
    var focusX = 0F
    var focusY = 0F
    var scaleFactor = 0F
    var matrix = Matrix()

    /**
     * Update ScalingArgs by ScaleGestureDetector
     */
    fun updateArgsByDetector(detector: ScaleGestureDetector) {
        focusX = detector.focusX
        focusY = detector.focusY
        scaleFactor = detector.scaleFactor
    }

    companion object {

        const val ACTION_SCALE_BEGIN = 0
        const val ACTION_SCALING = 1
        const val ACTION_SCALE_END = 2

        fun create(detector: ScaleGestureDetector): ScalingArgs {
            return ScalingArgs().apply {
                updateArgsByDetector(detector)
            }
        }
    }
}
