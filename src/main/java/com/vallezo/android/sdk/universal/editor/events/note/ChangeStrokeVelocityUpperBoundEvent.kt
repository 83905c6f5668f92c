/*
 * Carries one Float velocity upper bound as an immutable data class value.
 */
package com.vallezo.android.sdk.universal.editor.events.note

data class ChangeStrokeVelocityUpperBoundEvent(val upper: Float)
