/*
 * Holds a layer id with visibility and lock flags; as a data class, two instances with equal
 * fields are equal.
 */
package com.vallezo.android.sdk.universal.editor.events.note

data class NoteLayerInfoChangedEvent(val layerId: Int, val isVisible: Boolean, val isLock: Boolean)
