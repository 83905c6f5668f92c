/*
 * Holds two mutable float offsets, x and y, both defaulting to zero.
 */
package com.vallezo.android.sdk.universal.editor.events.app

data class ScrollBeginEvent(
    var offsetX: Float = 0.0f,
    var offsetY: Float = 0.0f
)
