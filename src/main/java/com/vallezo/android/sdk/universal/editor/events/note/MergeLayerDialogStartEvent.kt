package com.vallezo.android.sdk.universal.editor.events.note

/**
 * Data class holding layer ids and a target layer id, with the same shape as the Done and Cancel
 * classes.
 */
data class MergeLayerDialogStartEvent(val layerIds: List<Int>, val targetLayerId: Int)
