/*
 * Serializable set of shape attributes: opacity starts at 0.5, the fill is disabled with color 0,
 * and the type defaults to LINE.
 */
package com.vallezo.android.sdk.note.common.data.shape

import java.io.Serializable

class UniversalShapeAttr : Serializable {

    companion object {
        const val DEFAULT_OPACITY = 0.5f
        const val USE_STROKE_COLOR_AS_FILL_COLOR =  true
    }
    var opacity: Float = DEFAULT_OPACITY
    var fillColor = 0
    var fillColorEnable = false
    var type : String? = UniversalShapeTypeConst.LINE
}
