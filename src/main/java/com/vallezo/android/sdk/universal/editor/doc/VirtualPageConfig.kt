/*
 * Holds the settings of one virtual page: its id, reader page range, chapter, the crop and origin
 * rectangles of its content, paper size format, colour theme and where its image or layout content
 * lives. copy() builds a new instance field by field, calling copy on the page range and on both
 * rectangles.
 */
package com.vallezo.android.sdk.universal.editor.doc

import android.graphics.RectF
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.replicator.note.bean.SizeFormat
import com.vallezo.android.sdk.reader.api.PageRange

class VirtualPageConfig {
    var pageId = ""
    var pageRange: PageRange? = null
    /**
     * Nullable, yet it starts as an empty string rather than null.
     */
    var chapterId: String? = ""
    var contentCropRect = RectF()
    var contentOriginRectF = RectF()
    var sizeFormat = SizeFormat.A4
    var colorTheme = 0 // 页面设定的颜色主题
    var contentType = "geo_layout"
    var contentPath = ""        // 图像或版式文件所在路径
    var contentPageId = ""  // 图像或版式文件内具体页节点的 id
    var contentId = ""

    fun copy(): VirtualPageConfig {
        return VirtualPageConfig().also {
            it.pageId = pageId
            // The copy keeps a null page range when the source has none.
            it.pageRange = pageRange?.copy()
            it.chapterId = chapterId
            it.contentCropRect = contentCropRect.copy()
            it.contentType = contentType
            it.contentPath = contentPath
            it.contentPageId =contentPageId
            it.contentId = contentId
            it.contentOriginRectF = contentOriginRectF.copy()
            it.sizeFormat = sizeFormat
            it.colorTheme = colorTheme
        }
    }
}
