/*
 * Immutable data class carrying one Float alpha factor, compared by value.
 */
package com.vallezo.android.sdk.universal.editor.events.note

data class ChangeStrokeAlphaFactorEvent(val factor: Float)
