/*
 * Records one change to a PDF's annotations or pages as a serializable log entry. Each entry holds
 * the action, the affected page and annotation ids, and the old and new page indexes.
 */
package com.vallezo.android.sdk.neopdf

import com.vallezo.android.sdk.base.utils.Debug
import java.io.Serializable

class PdfAnnotLog : Serializable {
    // Action of annotation
    enum class Action {
        ANNOT_ADD,
        ANNOT_UPDATE,
        ANNOT_REMOVE,
        PAGE_ADD,
        PAGE_MOVE,
        PAGE_REMOVE,
        PAGE_SET_BACKGROUND,
        PAGE_REMOVE_BACKGROUND
    }

    var action: Action? = null

    var annotId: String? = null

    // In this page
    var pageId: String? = null

    var pageIndex = 0

    // Target pageIndex
    var pageNewIndex = 0

    companion object {
        fun addToList(list: MutableList<PdfAnnotLog>, action: String?, pageId: String?, annotId: String?, pageIndex: Int, pageNewIndex: Int) {
            try {
                val pdfAnnotLog = PdfAnnotLog()
                // The action is matched by its exact enum name. A null or unknown name throws, the
                // exception is caught and logged, and no entry is added.
                pdfAnnotLog.action = Action.valueOf(action!!)
                pdfAnnotLog.pageId = pageId
                pdfAnnotLog.annotId = annotId
                pdfAnnotLog.pageIndex = pageIndex
                pdfAnnotLog.pageNewIndex = pageNewIndex
                list.add(pdfAnnotLog)
            } catch (ex: Throwable) {
                Debug.w(PdfAnnotLog::class.java, ex)
            }
        }
    }
}
