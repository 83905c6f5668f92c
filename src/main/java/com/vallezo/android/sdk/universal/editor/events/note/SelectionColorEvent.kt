/*
 * Stores a color integer as passed; nothing checks or normalizes its value.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class SelectionColorEvent(val color: Int)
