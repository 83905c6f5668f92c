/*
 * Data class over layerIds; equal lists, including two empty ones, give equal instances.
 */
package com.vallezo.android.sdk.universal.editor.events.note

data class DeleteLayerDialogStartEvent(val layerIds: List<Int>)
