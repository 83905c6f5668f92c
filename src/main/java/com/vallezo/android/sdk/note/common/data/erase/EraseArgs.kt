/*
 * Carries the inputs for one erase pass: partial-erase track points, a scale and a base radius.
 * Setters return this instance for chaining.
 */
package com.vallezo.android.sdk.note.common.data.erase

import com.vallezo.android.sdk.base.data.TouchPointList
import org.apache.commons.lang3.math.NumberUtils

class EraseArgs {

    var partEraseTrackPoints: TouchPointList? = null

    var normalizeScale: Float = NumberUtils.FLOAT_ONE
    var drawRadius: Float = 15.0f

    fun setDrawRadius(drawRadius: Float): EraseArgs {
        this.drawRadius = drawRadius
        return this
    }

    /**
     * Effective radius. With the defaults it is 15 × 1 = 15; a scale of 2 gives 30.
     */
    fun normalizeDrawRadius() = drawRadius * normalizeScale

    fun setNormalizeScale(normalizeScale: Float): EraseArgs {
        this.normalizeScale = normalizeScale
        return this
    }

    fun setPartEraseTrackPoints(partEraseTrackPoints: TouchPointList?): EraseArgs {
        this.partEraseTrackPoints = partEraseTrackPoints
        return this
    }
}
