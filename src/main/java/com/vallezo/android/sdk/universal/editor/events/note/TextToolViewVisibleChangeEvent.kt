/*
 * Carries the display height, as a float, reported when the text tool view's visibility changes.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class TextToolViewVisibleChangeEvent(val displayHeight: Float)
