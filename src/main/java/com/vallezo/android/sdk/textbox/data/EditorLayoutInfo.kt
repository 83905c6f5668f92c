/*
 * Mutable size record for the editor: a width, a height, minimum sizes and a scale flag, plus two
 * getters that pass width and height through DimenUtils.dip2px as Ints.
 */
package com.vallezo.android.sdk.textbox.data

import android.content.Context
import com.vallezo.android.sdk.base.utils.DimenUtils

class EditorLayoutInfo {
    var width: Float = 0F
    var height: Float = 0F
    var miniWidth: Float = 0F
    var miniHeight: Float = 0F
    var scale: Boolean = false // 是否缩放

    /**
     * Only height and width have converters; miniWidth and miniHeight are read raw.
     */
    fun getContentHeight(context: Context): Int {
        return DimenUtils.dip2px(context, height)
    }

    fun getContentWidth(context: Context): Int {
        return DimenUtils.dip2px(context, width)
    }
}
