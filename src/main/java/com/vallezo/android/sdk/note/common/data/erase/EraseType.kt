package com.vallezo.android.sdk.note.common.data.erase

/**
 * Erase type
 *
 */
object EraseType {
    /**
     * Stroke eraser
     */
    const val ERASER_STROKE: Int = 0

    /**
     * Area eraser (select erasure)
     */
    const val ERASER_AREA: Int = 2

    /** Pixel eraser  */
    const val ERASER_MOVE: Int = 1

    /**
     * No eraser
     */
    const val ERASER_NONE: Int = -1

    /** Default eraser  */
    const val DEFAULT_ERASER: Int = 1

    /**
     * Area eraser name (select erasure)
     */
    const val ERASER_AREA_NAME: String = "select_erasure"

    /** Default eraser name  */
    const val ERASER_MOVE_NAME: String = "pixel_eraser"

    /**
     * Stroke eraser name
     */
    const val ERASER_STROKE_NAME: String = "stroke_erasure"

    /**
     * Maps an eraser type to its name. Any type other than stroke or pixel, including ERASER_NONE
     * and unknown values, falls back to the area eraser name.
     */
    fun getEraseNmeByType(type: Int): String {
        return when (type) {
            ERASER_STROKE -> ERASER_STROKE_NAME
            ERASER_MOVE -> ERASER_MOVE_NAME
            else -> ERASER_AREA_NAME
        }
    }
}
