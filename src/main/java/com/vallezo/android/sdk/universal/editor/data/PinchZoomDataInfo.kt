package com.vallezo.android.sdk.universal.editor.data

import android.graphics.Matrix

class PinchZoomDataInfo {
    var lastScalingDisplayMatrix = Matrix()
    var initialFocusX = 0f // Store the initial focus point X coordinate
    var initialFocusY = 0f // Store the initial focus point Y coordinate
    /**
     * 1.0 means no scaling, the value before any pinch.
     */
    var lastScaleFactor = 1.0f
}
