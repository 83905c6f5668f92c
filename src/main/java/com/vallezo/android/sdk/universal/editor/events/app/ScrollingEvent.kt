/*
 * Holds mutable x and y float offsets plus a fixed integer source, all defaulting to zero.
 */
package com.vallezo.android.sdk.universal.editor.events.app

data class ScrollingEvent(
    var offsetX: Float = 0.0f,
    var offsetY: Float = 0.0f,
    val source: Int = 0,
)
