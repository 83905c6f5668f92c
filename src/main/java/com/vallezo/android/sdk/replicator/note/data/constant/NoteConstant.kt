/*
 * Shared drawing defaults, batch sizes and memory limits for notes; the var entries can be changed
 * at runtime.
 */
package com.vallezo.android.sdk.replicator.note.data.constant

import android.graphics.Color

object NoteConstant {
    const val DEFAULT_ERASER_WIDTH = 20.0f
    const val DEFAULT_ERASER_RADIUS = 15.0f

    /**
     * 250 MiB computed in Long arithmetic: 250 × 1024 × 1024 = 262,144,000 bytes.
     */
    const val EXPORT_LIMIT_STORAGE_SIZE = 250L * 1024L * 1024L

    const val LOAD_NOTE_MODEL_BATCH_SIZE = 200

    const val DEFAULT_STROKE_COLOR = Color.BLACK

    var MIN_STROKE_WIDTH_FOR_ENABLE_ANTI_ALIAS = 1.0f

    const val NORMAL_PEN_DEFAULT_SHAPE_LINE = 5

    const val GRAPHICS_DEFAULT_COLOR = Color.BLACK

    const val FILL_DEFAULT_COLOR = Color.BLACK

    const val MAX_SHAPE_LAYER_COUNT = 8

    const val GRAPHICS_DEFAULT_SHAPE_TYPE = 7

    var FILL_BITMAP_SCALE_VALUE = 0.75f

    var FILL_RECT_EXPAND_BASE_VALUE = 1.0f

    var COMMON_BATCH_DATA_COUNT = 1000

    var SMALL_BATCH_DATA_COUNT = 200

    /**
     * A plain val rather than const, holding 40f.
     */
    val SHAPE_DEFAULT_POSITION = 40.toFloat()

    var COMMON_REPORT_TIME_MS = 1000L

    const val BACK_UP_LOAD_BATCH_SIZE: Int = 200

    /**
     * 80 MiB as a Long, which is 83,886,080 bytes.
     */
    val MAX_CACHED_PAGE_MEMORY_COUNT = 80L * 1024L * 1024L

    /**
     * 32767, the largest Short value, as a Float.
     */
    val MAX_TOUCH_PRESSURE = java.lang.Short.MAX_VALUE.toFloat()
}
