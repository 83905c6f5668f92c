/*
 * Data class holding a list of layer ids; instances with equal lists compare equal.
 */
package com.vallezo.android.sdk.universal.editor.events.note

data class ClearLayerDialogStartEvent(val layerIds: List<Int>)
