/*
 * Layer id list in a data class; hashCode follows the list contents.
 */
package com.vallezo.android.sdk.universal.editor.events.note

data class DeleteLayerDialogDoneEvent(val layerIds: List<Int>)
