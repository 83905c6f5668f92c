/*
 * Holds the fields that each level of the text tree shares: text, angle, confidence, corner points
 * and bounding box, the last two marked transient. toString renders the object as pretty JSON
 * through JSONUtils.
 */
package com.vallezo.android.sdk.ocr.data.model

import android.graphics.PointF
import android.graphics.RectF
import com.vallezo.android.sdk.data.utils.JSONUtils

abstract class OcrTextBase {
    var text = ""

    var angle: Float = 0f

    var confidence: Float = 1f

    @Transient
    var cornerPoints: MutableList<PointF> = mutableListOf()

    @Transient
    var boundingBox: RectF = RectF()

    override fun toString(): String {
        return JSONUtils.asPrettyJson(this)
    }

}
