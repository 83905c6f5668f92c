/*
 * Data class holding a list of layer ids and one target layer id, with the same fields as the
 * Start and Done classes.
 */
package com.vallezo.android.sdk.universal.editor.events.note

data class MergeLayerDialogCancelEvent(val layerIds: List<Int>, val targetLayerId: Int)
