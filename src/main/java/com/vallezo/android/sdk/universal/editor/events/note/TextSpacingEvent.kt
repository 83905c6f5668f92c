/*
 * Carries one float spacing amount to add to text, compared by value.
 */
package com.vallezo.android.sdk.universal.editor.events.note

data class TextSpacingEvent(
    val spacingAdd: Float
)
