/*
 * Holds one text annotation: its style constant, covered rectangles, quoted text, note,
 * reading-order positions, color and writing mode. clone makes a shallow copy and then gives the
 * copy its own RectF objects, so moving a rectangle in the clone leaves the original unchanged.
 * String fields are shared between the two, as Strings are immutable.
 */
package com.vallezo.android.sdk.replicator.note.data.annotation

import android.graphics.Color
import android.graphics.RectF
import com.vallezo.android.sdk.geometry.extension.copy

class AnnotationInfoBean : Cloneable {
    var uniqueId = ""
    var createdAt = 0L
    var updatedAt = 0L
    // 默认高亮
    var style: Int = HIGHLIGHT_STYLE_HIGHLIGHT
    var rectFList = mutableListOf<RectF>()
    // 高亮文字
    var quote = ""
    // 笔记
    var note = ""
    // 页Label
    var pageLabel = ""
    var startPosition = "" // 阅读顺序位置坐标
    var endPosition = "" // 阅读顺序位置坐标
    var color = Color.YELLOW
    var writingMode = WritingMode.HORIZONTAL
    var pageUniqueId = ""

    public override fun clone(): AnnotationInfoBean {
        var result: AnnotationInfoBean = super.clone() as AnnotationInfoBean
        result.rectFList = rectFList.map { it.copy() }.toMutableList()
        result.writingMode = writingMode
        return result
    }

    companion object {
        const val HIGHLIGHT_STYLE_HIGHLIGHT = 0
        const val HIGHLIGHT_STYLE_UNDERLINE = 1
        const val HIGHLIGHT_STYLE_DASH_UNDERLINE = 2
        const val HIGHLIGHT_STYLE_WAVY_LINE = 3
        const val HIGHLIGHT_STYLE_COVER = 4
        const val HIGHLIGHT_STYLE_NORMAL_DARKEN = 5
        const val HIGHLIGHT_STYLE_STRIKE_OUT = 6
    }
}
