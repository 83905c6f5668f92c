/*
 * Holds the choices gathered before a note is created: name, a freshly generated document id,
 * cover and paper templates, orientation, size, fill colour and tags. Companion factories build
 * presets, one for PDF content with scene 3 and the given path, and one for a quick note with a
 * cover and A4 size. Before use, checkQuickTemplateValid resolves each template's relative path
 * and confirms the file exists on disk, while checkValid only requires at least one paper.
 */
package com.vallezo.android.sdk.replicator.note.bean

import android.graphics.Color
import android.graphics.RectF
import com.vallezo.android.sdk.base.data.Orientation
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.common.data.TemplateJsonBean
import com.vallezo.android.sdk.data.common.path.TemplatePaths
import com.vallezo.android.sdk.data.utils.UUIDUtils

data class NoteCreateInfo(
    var noteName:String = "",
    var documentId:String = UUIDUtils.rawUUID(),
    var parentUniqueId:String? = null,
    var scene: Int = 0,
    var tagList: MutableList<String> = mutableListOf(),
    var coverJsonBean: TemplateJsonBean? = null,
    var paperBeanList: MutableList<PaperBean> = mutableListOf(),
    var isContainsCover: Boolean = false,
    var orientation:Int = Orientation.PORTRAIT.value,
    var sizeFormat: SizeFormat? = null,
    var coverRectF: RectF = RectF(),
    var contentPath:String = "",
    var pageFillColor:Int = Color.WHITE,
    var noteSyncStatus: Int = 1
) {

    fun firstPaperJsonBean(): TemplateJsonBean? {
        return paperBeanList.firstOrNull()?.paperJsonBean
    }

    fun firstPaperRectF(): RectF {
        // Returns a new empty RectF when there is no paper, so callers never get null.
        return paperBeanList.firstOrNull()?.paperRectF?: RectF()
    }

    /**
     * Returns a copy, so callers can change the result without touching tagList.
     */
    fun getTagIdList():List<String> {
        return tagList.toMutableList()
    }


    companion object{

        private fun checkCoverValid(noteCreateInfo: NoteCreateInfo): Boolean {
            // A note without a cover passes, whatever coverJsonBean holds.
            if (!noteCreateInfo.isContainsCover){
                return true
            }
            val coverJsonBean = noteCreateInfo.coverJsonBean
            return coverJsonBean != null && FileUtils.isFileExist(TemplatePaths.templateResAbsolutePath(coverJsonBean.relativePath))
        }

        private fun checkPaperValid(noteCreateInfo: NoteCreateInfo): Boolean {
            // Only the first paper's template file is checked, and an empty list fails.
            if (!noteCreateInfo.paperBeanList.isNullOrEmpty()){
                val paperJsonBean = noteCreateInfo.paperBeanList[0].paperJsonBean
                return paperJsonBean != null && FileUtils.isFileExist(TemplatePaths.templateResAbsolutePath(paperJsonBean.relativePath))
            }
            return false
        }

        fun checkQuickTemplateValid(noteCreateInfo:NoteCreateInfo): Boolean {
            return checkCoverValid(noteCreateInfo) && checkPaperValid(noteCreateInfo)
        }

        fun checkValid(noteCreateInfo:NoteCreateInfo): Boolean {
            return !noteCreateInfo.paperBeanList.isNullOrEmpty()
        }

        fun createFromPDF(path: String, noteName: String): NoteCreateInfo {
            return NoteCreateInfo(
                noteName = noteName,
                scene = 3,
                contentPath = path
            )
        }

        fun quicklyNoteInfo(): NoteCreateInfo {
            // The preset leaves paperBeanList empty, so both checks fail until papers are added.
            return NoteCreateInfo().apply {
                isContainsCover = true
                sizeFormat = SizeFormat.A4
            }
        }
    }
}
