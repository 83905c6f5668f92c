/*
 * Carries one eraser width as a float value.
 */
package com.vallezo.android.sdk.universal.editor.events.note

data class ChangeEraserWidthEvent(val eraserWidth: Float)
