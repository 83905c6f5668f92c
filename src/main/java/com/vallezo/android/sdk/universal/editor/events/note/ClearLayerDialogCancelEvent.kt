/*
 * Carries the layer id list for the clear-layer dialog cancel case; nothing here rejects an empty
 * list.
 */
package com.vallezo.android.sdk.universal.editor.events.note

data class ClearLayerDialogCancelEvent(val layerIds: List<Int>)
