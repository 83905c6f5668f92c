/*
 * Event carrying one flag that shows or hides the tape shape overlay.
 */
package com.vallezo.android.sdk.universal.editor.events.note

data class ShowTapeShapeOverlayEvent(val show: Boolean)
