/*
 * Immutable data class holding one Float stroke width for a stroke change.
 */
package com.vallezo.android.sdk.universal.editor.events.note

data class ChangeStrokeWidthEvent(val strokeWidth: Float)
