/*
 * Carries the inputs for rendering one page, and isNeedRender tells whether any slices have been
 * set.
 */
package com.vallezo.android.sdk.reader.data

import android.graphics.RectF
import com.vallezo.android.sdk.geometry.data.SliceInfo

data class ReaderRenderArgs(
        val virtualPageId: String = "",
        var path: String = "",
        var scale: Float = 1F,
        var displayRectF: RectF = RectF(),
        var position: String = "",
        var pageRect: RectF = RectF(),
        var renderBackgroundArgs: RenderBackgroundArgs = RenderBackgroundArgs()
) {
    /**
     * These three fields are declared in the body, so the data class's equals, hashCode and copy
     * leave them out.
     */
    var maxScale: Float? = null
    var enableDiskCache: Boolean = false
    var sliceInfoList: List<SliceInfo> = ArrayList()

    fun isNeedRender(): Boolean {
        return sliceInfoList.isNotEmpty()
    }
}
