/*
 * Data class of layer ids; copy and component1 are generated for it.
 */
package com.vallezo.android.sdk.universal.editor.events.note

data class DeleteLayerDialogCancelEvent(val layerIds: List<Int>)
