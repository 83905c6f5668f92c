/*
 * Immutable data class holding one Float smooth level for a stroke change.
 */
package com.vallezo.android.sdk.universal.editor.events.note

data class ChangeStrokeSmoothLevelEvent(val smoothLevel: Float)
