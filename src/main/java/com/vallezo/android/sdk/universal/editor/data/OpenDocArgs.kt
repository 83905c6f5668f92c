/*
 * Holds everything needed to open a document in the editor: identity fields, view size, search
 * state and reader page data. The companion builds instances either from a synced note model or
 * from note-creation info. A built instance can then be turned into a NoteDocBean for the note
 * layer, or into a short string for performance logging.
 */
package com.vallezo.android.sdk.universal.editor.data

import android.graphics.RectF
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.note.common.document.doc.NoteDocBean
import com.vallezo.android.sdk.reader.api.ReaderDocumentTableOfContent
import com.vallezo.android.sdk.reader.config.ReaderConfig
import com.vallezo.android.sdk.reader.data.ReaderPageInfo
import com.vallezo.android.sdk.replicator.bean.DataFetchType
import com.vallezo.android.sdk.replicator.note.bean.NoteCreateInfo
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel
import com.vallezo.android.sdk.universal.editor.config.AppConfig
import com.vallezo.android.sdk.universal.editor.config.AppType

class OpenDocArgs {

    var appType: AppType = AppType.NOTE
    var isPreLoadData = false
    var documentId = ""
    var title = ""
    var pageId = ""
    var userId = ""
    var parentUniqueId : String? = null
    var path = ""
    var password = ""
    var activeScene = 0

    var appScene = 0

    /**
     * The setter rejects empty sizes: it logs a warning and keeps the previous value. So viewSize
     * starts at AppConfig.DEFAULT_SIZE and is never replaced by an empty size.
     */
    var viewSize: Size = AppConfig.DEFAULT_SIZE
        set(value) {
            if (value.isEmpty) {
                Debug.w(toSimpleNameString(), "expected viewSize not empty, but actual is empty")
            } else {
                field = value
            }
        }
    var doAnimation = true
    var useExternalViewSize = false

    var noteCreateInfo: NoteCreateInfo? = null
    var toc: ReaderDocumentTableOfContent? = null
    var searchText: String? = null
    var searchRectList: List<RectF>? = null
    var searchType = TextSearchType.ALL
    var readerPathInfoList: MutableList<ReaderPageInfo>  =mutableListOf()

    var pageDataFetchType = DataFetchType.ENABLED

    /**
     * Only documentId is checked. An instance from createDummyArgs keeps documentId as "" and is
     * therefore invalid.
     */
    fun isValidArgs(): Boolean = documentId.isNotEmpty()

    companion object {
        fun createDummyArgs() = OpenDocArgs()

        // Builds args for an existing synced note. A null title becomes "". The path is derived
        // from documentId through ReaderConfig, so documentId must be assigned before path inside
        // this block.
        fun createFrom(noteModel: SyncNoteModel): OpenDocArgs = OpenDocArgs().apply {
            documentId = noteModel.uniqueId
            title = noteModel.title ?: ""
            userId = noteModel.user.toString()
            parentUniqueId = noteModel.parentUniqueId.toString()
            activeScene = noteModel.activeScene
            path = ReaderConfig.templateReaderPluginPath(documentId)
        }

        // Builds args for a note being created. Unlike createFrom, it keeps the NoteCreateInfo,
        // takes the user id from the current sync account and uses the info's own content path
        // instead of deriving one.
        fun createOpenDocArgs(noteCreateInfo: NoteCreateInfo): OpenDocArgs = OpenDocArgs().apply {
            userId = AccountDataBundle.getSyncUserId()
            documentId = noteCreateInfo.documentId
            title = noteCreateInfo.noteName
            parentUniqueId = noteCreateInfo.parentUniqueId
            activeScene = noteCreateInfo.scene
            this.noteCreateInfo = noteCreateInfo
            path = noteCreateInfo.contentPath
        }
    }

    /**
     * Only documentId, userId, parentUniqueId and viewSize reach the bean; search, reader and
     * scene fields are not carried over.
     */
    fun toNoteDocBean(): NoteDocBean {
        val docBean = NoteDocBean()
        docBean.documentId = documentId
        docBean.userId = userId
        docBean.parentUniqueId =  parentUniqueId
        docBean.viewSize = viewSize
        return docBean
    }
    /**
     * appType and viewSize appear through their toString. The result starts with a space and ends
     * with a space after the size, e.g. " AppType:…,activeScene:2,documentId:d1,<size> ".
     */
    fun toPerformanceStr(): String {
        val builder = StringBuilder()
        builder.append(" AppType:").append(appType)
        builder.append(",activeScene:").append(activeScene)
        builder.append(",documentId:").append(documentId).append(",").append(viewSize).append(" ")
        return builder.toString()
    }
}
