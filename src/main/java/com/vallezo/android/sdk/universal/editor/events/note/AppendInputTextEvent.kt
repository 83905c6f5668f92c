/*
 * Holds the text given as appendText, and as a data class it is compared by that text.
 */
package com.vallezo.android.sdk.universal.editor.events.note

data class AppendInputTextEvent(val appendText: String)
