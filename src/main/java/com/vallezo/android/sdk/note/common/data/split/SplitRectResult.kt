/*
 * Holds split and removed RectF lists and an erased flag.
 */
package com.vallezo.android.sdk.note.common.data.split

import android.graphics.RectF
import com.vallezo.android.sdk.base.extension.isNonBlank

class SplitRectResult {

    var isPathErased: Boolean = false
    var splitRectList: List<RectF>? = null
    var removeRectList: List<RectF>? = null

    /**
     * True if the flag is set or splitRectList is non-blank; removeRectList is ignored.
     */
    fun isErased(): Boolean {
        return isPathErased.or(splitRectList.isNonBlank())
    }
}
