/*
 * Carries the export state of one note: the note model, the page ids asked for, its progress and
 * the options set during export. Two maps hold shapes and PDF page links in insertion order until
 * they are written. Companion helpers wrap notes into args, find args by note id, set the flatten
 * flag across a list and combine progress over a list.
 */
package com.vallezo.android.sdk.universal.editor.data

import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.note.common.pdf.EmbedShapeArgs
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.neopdf.export.ExportPdfPageLinks
import com.vallezo.android.sdk.replicator.note.bean.SizeFormat
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel

/**
 * 导出相关数据存储对象
 */
data class NoteExportArgs(
    val noteModel: SyncNoteModel,
    val pageIdList: MutableList<String> = mutableListOf(),
    var noteProgressInfo: NoteProgressInfo = NoteProgressInfo(),
    var exportTemplate: Boolean = true
) {

    var exportPageIdList: List<String> = emptyList()
    var exportDraftPageArgs: ExportDraftPageArgs? = null
    var exportFlattenPage: Boolean = false
    var exportedDraftShapeIds: MutableSet<String>? = null
    var exportThumbnailPath: String? = null
    var templateLimitSize: Size = with(Size) { SizeFormat.getMaxSize().toDataSize() }
    var benchmarkScale: Float = 1f

    // 暂存待写入的文档的shape
    val pendingShapeMap: LinkedHashMap<Shape, EmbedShapeArgs> = LinkedHashMap()

    // 暂存待刷新页码的笔记页面
    var pendingPdfPageLinkMap: LinkedHashMap<Int, ExportPdfPageLinks> = LinkedHashMap()

    fun isPageIdEmpty(): Boolean {
        return pageIdList.isNullOrEmpty()
    }

    fun isPageIdMoreThanOne(): Boolean {
        return pageIdList.size > 1
    }

    companion object {

        /**
         * 30 * 1024 * 1024 bytes is 30 MiB.
         */
        const val SAVE_PAGE_NATIVE_MEMORY_LIMIT = 30 * 1024 * 1024

        fun List<NoteExportArgs>.findByNoteId(id: String): NoteExportArgs? {
            return find { it.noteModel.uniqueId == id }
        }

        fun getExportArgsListProgress(list: List<NoteExportArgs>): Float {
            if (list.isEmpty()) return 0f
            var progress = 0f
            list.let {
                // Every note weighs the same. With 4 notes each counts 0.25, so progresses 1, 0.5,
                // 0 and 0 give 0.375. An empty list returns 0 first, which avoids dividing by
                // zero.
                val everyProgress = 1f / it.size
                it.forEach { target -> progress += (target.noteProgressInfo.progressInfo.progress * everyProgress).toFloat() }
            }
            return progress
        }

        fun List<NoteExportArgs>.setExportFlattenPage(exportFlattenPage: Boolean): List<NoteExportArgs> {
            // onEach changes every element in place and returns the same list, so calls can be
            // chained.
            return this.onEach { it.exportFlattenPage = exportFlattenPage }
        }

        fun toNoteExportArgsList(list: List<SyncNoteModel>): MutableList<NoteExportArgs> {
            // Each new args starts with an empty page id list and default progress.
            val exportArgs = ArrayList<NoteExportArgs>(list.size)
            list.forEach {
                exportArgs.add(NoteExportArgs(it))
            }
            return exportArgs;
        }

    }
}
