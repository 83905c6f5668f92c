/*
 * Carries one Float pressure sensitivity, with value equality and copy from the data class.
 */
package com.vallezo.android.sdk.universal.editor.events.note

data class ChangeStrokePressureSensitivityEvent(val sensitivity: Float)
