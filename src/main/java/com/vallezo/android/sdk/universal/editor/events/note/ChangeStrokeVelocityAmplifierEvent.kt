/*
 * Carries one Float velocity amplifier as an immutable data class value.
 */
package com.vallezo.android.sdk.universal.editor.events.note

data class ChangeStrokeVelocityAmplifierEvent(val amplifier: Float)
