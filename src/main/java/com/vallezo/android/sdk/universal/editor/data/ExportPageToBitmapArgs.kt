/*
 * Holds the options for rendering one page to a bitmap: the page is picked by index or by id, and
 * three flags choose whether the template, tape and excerpt indicator are drawn.
 */
package com.vallezo.android.sdk.universal.editor.data

import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.replicator.note.bean.SizeFormat

data class ExportPageToBitmapArgs(val pageIndex: Int? = null,
                                  val pageId: String? = null,
                                  val renderTemplate: Boolean = true,
                                  val renderTape: Boolean = true,
                                  val renderExcerptIndicator: Boolean = true) {
    /**
     * Because these two are declared in the body, they are left out of equals, hashCode, copy and
     * toString.
     */
    var exportSize = Size.empty
    var limitSize = Size.toDataSize(SizeFormat.getMaxSize())
}
