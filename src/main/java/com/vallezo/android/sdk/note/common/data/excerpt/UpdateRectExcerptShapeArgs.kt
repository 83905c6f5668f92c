/*
 * Mutable arguments for moving an existing rectangle excerpt shape to a new viewport region.
 */
package com.vallezo.android.sdk.note.common.data.excerpt

import android.graphics.RectF

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.shape.Shape

class UpdateRectExcerptShapeArgs {
    /**
     * Lateinit: reading it unassigned throws an exception.
     */
    lateinit var shape: Shape

    var regionInViewport = RectF()
    lateinit var virtualPageBoxInfo: BoxInfo
}
