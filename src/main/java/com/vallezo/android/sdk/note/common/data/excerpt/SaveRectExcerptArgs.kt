/*
 * Mutable arguments for saving a rectangular excerpt taken from a viewport region.
 */
package com.vallezo.android.sdk.note.common.data.excerpt

import android.graphics.RectF

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.data.shape.ExcerptAttr

class SaveRectExcerptArgs {
    /**
     * Lateinit: reading before assignment throws, so callers must set it first.
     */
    lateinit var excerptAttr: ExcerptAttr

    var regionInViewport = RectF()

    var imgPath = ""

    lateinit var virtualPageBoxInfo: BoxInfo
}
