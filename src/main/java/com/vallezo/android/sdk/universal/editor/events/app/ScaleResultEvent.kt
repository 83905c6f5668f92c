package com.vallezo.android.sdk.universal.editor.events.app

/**
 * Carries one float scale, with value-based equality from the data class.
 */
data class ScaleResultEvent(val scale: Float) {
}
