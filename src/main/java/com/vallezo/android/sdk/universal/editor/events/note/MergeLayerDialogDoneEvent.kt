package com.vallezo.android.sdk.universal.editor.events.note

/**
 * Data class with layer ids and a target layer id; its fields match the Start and Cancel classes.
 */
data class MergeLayerDialogDoneEvent(val layerIds: List<Int>, val targetLayerId: Int)
