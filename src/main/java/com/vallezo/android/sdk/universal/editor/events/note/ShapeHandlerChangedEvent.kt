/*
 * Carries the active provider name; updateToolbar defaults to true.
 */
package com.vallezo.android.sdk.universal.editor.events.note

data class ShapeHandlerChangedEvent(val activeProviderName : String, val updateToolbar : Boolean = true)
