/*
 * Bundles a scale mode and factor with the viewport rectangle and the current display scale,
 * compared by value as a data class.
 */
package com.vallezo.android.sdk.geometry.data

import android.graphics.RectF

data class BoxInfoScaleArgs(
    val scaleMode: ScaleMode,
    val scale: Float,
    val viewportSizeRect: RectF,
    val currentDisplayScale: Float
)
