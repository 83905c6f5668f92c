/*
 * Describes a thumbnail load by path, page index and size, with an optional origin rectangle and a
 * clearBitmap flag that defaults to false.
 */
package com.vallezo.android.sdk.reader.data

import android.graphics.RectF
import com.vallezo.android.sdk.base.data.Size

class LoadReaderPageThumbnailArgs(
    val path: String,
    val pageIndex: Int,
    val size: Size,
    val originRectF: RectF? = null,
    var clearBitmap: Boolean = false
)
