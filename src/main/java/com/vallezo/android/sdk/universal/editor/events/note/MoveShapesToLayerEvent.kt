/*
 * Data class pairing a list of Shape objects with one layer id; equality compares both fields.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.note.common.shape.Shape

data class MoveShapesToLayerEvent(val shapes: List<Shape>, val layerId: Int)
