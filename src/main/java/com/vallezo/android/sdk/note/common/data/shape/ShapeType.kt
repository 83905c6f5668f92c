package com.vallezo.android.sdk.note.common.data.shape

import com.vallezo.android.sdk.note.common.data.erase.EraseType

/**
 * Shape type numbers the erasers draw with, as ShapeFactory registers them.
 */
object ShapeType {
    /** The overlay an eraser stroke leaves (EraseOverlayShape). */
    const val ERASE_OVERLAY: Int = 14

    /** The lasso of the area eraser (AreaEraseShape). */
    const val AREA_ERASE: Int = 20

    /**
     * The shape type for an eraser type of EraseType: the area eraser draws a lasso, the stroke
     * and pixel erasers an overlay.
     */
    fun eraseShapeType(eraseType: Int): Int {
        return if (eraseType == EraseType.ERASER_AREA) AREA_ERASE else ERASE_OVERLAY
    }
}
