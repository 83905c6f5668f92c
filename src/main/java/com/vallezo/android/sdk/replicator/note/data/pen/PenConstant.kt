package com.vallezo.android.sdk.replicator.note.data.pen

/**
 * How much wider than its stroke width each kind of pen draws.
 */
object PenConstant {
    const val NORMAL_STROKE_WIDTH_EXTRA_SCALE = 1.0f
    const val BRUSH_STROKE_WIDTH_EXTRA_SCALE = 1.5f
    const val CHARCOAL_STROKE_WIDTH_EXTRA_SCALE = 2.0f
    const val UNIVERSAL_SHAPE_WIDTH_EXTRA_SCALE = 1.0f
}
