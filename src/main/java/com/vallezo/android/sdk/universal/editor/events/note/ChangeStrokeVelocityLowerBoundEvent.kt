/*
 * Carries one Float velocity lower bound as an immutable data class value.
 */
package com.vallezo.android.sdk.universal.editor.events.note

data class ChangeStrokeVelocityLowerBoundEvent(val lower: Float)
