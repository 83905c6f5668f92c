/*
 * Immutable data class holding one Float velocity ignore threshold, stored as given.
 */
package com.vallezo.android.sdk.universal.editor.events.note

data class ChangeStrokeVelocityIgnoreThresholdEvent(val threshold: Float)
