/*
 * Carries one Int stroke colour as an immutable data class value.
 */
package com.vallezo.android.sdk.universal.editor.events.note

data class ChangeStrokeColorEvent(val strokeColor: Int)
