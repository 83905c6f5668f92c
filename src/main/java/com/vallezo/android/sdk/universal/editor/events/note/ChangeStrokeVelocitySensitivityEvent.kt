/*
 * Immutable data class holding one Float velocity sensitivity, compared by value.
 */
package com.vallezo.android.sdk.universal.editor.events.note

data class ChangeStrokeVelocitySensitivityEvent(val sensitivity: Float)
