/*
 * Mutable arguments for saving a text excerpt: attributes, quote, display rectangles, positions,
 * writing mode, image path and page box.
 */
package com.vallezo.android.sdk.note.common.data.excerpt

import android.graphics.RectF

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.data.shape.ExcerptAttr
import com.vallezo.android.sdk.replicator.note.data.annotation.WritingMode

class SaveTextExcerptArgs {
    lateinit var excerptAttr: ExcerptAttr
    /**
     * Defaults to an empty list; conversion to update arguments passes this same list reference.
     */
    var displayRectFList: List<RectF> = ArrayList()

    var quote = ""

    var startPosition = ""
    var endPosition = ""

    var writingMode: WritingMode = WritingMode.HORIZONTAL

    var imgPath = ""

    /**
     * Lateinit, so it must be set before reading.
     */
    lateinit var virtualPageBoxInfo: BoxInfo
}
