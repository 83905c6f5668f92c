/*
 * Holds one recognized label with an optional bounding rectangle and optional nested items.
 */
package com.vallezo.android.sdk.hwr.data.bean

import android.graphics.RectF

class HWRResult{
    var label : String? = null
    var rectF : RectF?= null
    var items : List<HWRItem>? = null

    companion object {
        /**
         * Sets only label and rectF, so items stays null.
         */
        fun create(label : String?, rectF: RectF?) : HWRResult{
            val result = HWRResult()
            result.label = label
            result.rectF = rectF
            return result
        }
    }
}
