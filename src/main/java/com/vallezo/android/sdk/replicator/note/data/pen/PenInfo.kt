/*
 * Mutable pen settings whose fields all default to zero or null.
 */
package com.vallezo.android.sdk.replicator.note.data.pen

data class PenInfo(
    var strokeWidth: Float = 0f,
    var eraserWidth: Float = 0f,
    var strokeColor: Int = 0,
    var currentShapeType: Int = 0,
    var penData: NotePenInfo? = null
)
