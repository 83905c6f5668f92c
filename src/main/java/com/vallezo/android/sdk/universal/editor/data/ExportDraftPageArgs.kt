/*
 * Mutable holder for a draft page export: a viewport bitmap, bounding and page rects, boxes, and a
 * string per page index.
 */
package com.vallezo.android.sdk.universal.editor.data

import android.graphics.Bitmap
import android.graphics.RectF

import com.vallezo.android.sdk.geometry.data.BoxInfo

import java.util.LinkedHashMap

class ExportDraftPageArgs {
    var viewportBitmap: Bitmap? = null
    var originBoundingRect: RectF = RectF()
    var pageRectF: RectF = RectF()
    var boxInfoList: List<BoxInfo> = emptyList()
    /**
     * A LinkedHashMap returns its entries in the order they were inserted.
     */
    val pageIndexMap: MutableMap<Int, String> = LinkedHashMap()
}
