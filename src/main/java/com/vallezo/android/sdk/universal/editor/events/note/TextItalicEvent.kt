/*
 * A data class with one Boolean, enable, built like TextBoldEvent.
 */
package com.vallezo.android.sdk.universal.editor.events.note

data class TextItalicEvent(val enable:Boolean)
