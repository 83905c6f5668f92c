/*
 * Mutable arguments for updating an existing text excerpt shape, filled from save arguments by the
 * conversion extension.
 */
package com.vallezo.android.sdk.note.common.data.excerpt

import android.graphics.RectF

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.replicator.note.data.annotation.WritingMode

class UpdateTextExcerptShapeArgs {
    /**
     * Not set by that conversion, so it must be assigned afterward before reading, or access
     * throws.
     */
    lateinit var shape: Shape
    var displayRectFList: List<RectF> = ArrayList()
    var startPosition = ""
    var endPosition = ""
    var quote = ""
    lateinit var virtualPageBoxInfo: BoxInfo
    var writingMode: WritingMode = WritingMode.HORIZONTAL
}
