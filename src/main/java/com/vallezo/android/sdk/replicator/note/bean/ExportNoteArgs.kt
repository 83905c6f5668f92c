/*
 * Carries the options for exporting one note document. These cover which pages to export, where to
 * write them, and whether to include templates, removed pages and the global page. It also holds
 * the results gathered from PDF page export.
 */
package com.vallezo.android.sdk.replicator.note.bean

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.replicator.note.proto.data.ExtraInfoBean

class ExportNoteArgs {
    lateinit var documentId: String
    /**
     * 导出全局笔记
     */
    var exportGlobalPage: Boolean = false
    var exportThumbnailPath: String? = null
    var exportRemovedPages: Boolean = true
    var infoBean: ExtraInfoBean? = null
    var title: String? = null
    var pageIdList: List<String>? = null
    var exportDirPath: String = ""
    /**
     * 导出模板
     */
    var exportTemplate: Boolean = true
    var resetViewPortId: Boolean = true
    var transformReferenceShape: Boolean = false
    var exportPdfPagesResult: Map<String, ExportPdfPagesResult> = mapOf()
    val exportResourceIdSet: MutableSet<String> = mutableSetOf()

    var exportDebugData = Debug.debug


    /**
     * Adds documentId as a page id only when exportGlobalPage is set. Because documentId is
     * lateinit, this throws if it was never assigned.
     */
    fun addGlobalPageId(pageIds: MutableList<String>) {
        if (exportGlobalPage) {
            pageIds.add(documentId)
        }
    }
}
