/*
 * The startSelection flag defaults to true, so QuitTransformEvent() is the same as passing true.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class QuitTransformEvent(val startSelection: Boolean = true)
