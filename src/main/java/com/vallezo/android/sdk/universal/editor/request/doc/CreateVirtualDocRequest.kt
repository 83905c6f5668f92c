/*
 * Builds a new virtual note document from NoteCreateInfo and persists it. execute runs a fixed
 * sequence: it copies the cover and paper templates, opens the virtual document, hands a note doc
 * bean to noteDoc, and then sets up pages, table of contents, full-text content and display
 * options. If the request was aborted by then, it stops before anything is saved. Otherwise it
 * saves the note doc, the virtual policy and the collected full-text entries, prepares thumbnail
 * arguments for the first page and exposes the resulting note model. The caller-filled
 * readerPathInfoList and toc live in workBundle.openDocArgs only while setup runs.
 */
package com.vallezo.android.sdk.universal.editor.request.doc

import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.base.extension.toSize
import com.vallezo.android.sdk.data.common.data.TemplateJsonBean
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.scaleToPage
import com.vallezo.android.sdk.note.common.document.doc.NoteDocSave
import com.vallezo.android.sdk.reader.api.ReaderDocumentTableOfContent
import com.vallezo.android.sdk.reader.data.LoadReaderPageThumbnailArgs
import com.vallezo.android.sdk.reader.data.ReaderPageInfo
import com.vallezo.android.sdk.replicator.fts.model.FTSContent
import com.vallezo.android.sdk.replicator.fts.provider.FTSProvider
import com.vallezo.android.sdk.replicator.note.bean.NoteCreateInfo
import com.vallezo.android.sdk.replicator.note.data.constant.NoteScene
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel
import com.vallezo.android.sdk.replicator.note.db.model.VirtualDocOptions
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.config.AppConfig
import com.vallezo.android.sdk.universal.editor.config.GlobalDocSettings
import com.vallezo.android.sdk.universal.editor.data.OpenDocArgs
import com.vallezo.android.sdk.universal.editor.extension.fillVirtualTocTree
import com.vallezo.android.sdk.universal.editor.request.RxBaseAppRequest
import com.vallezo.android.sdk.universal.ui.data.Templates
import com.vallezo.android.sdk.note.common.document.doc.NoteDocSave.save

class CreateVirtualDocRequest(workBundle: WorkBundle, private val noteCreateInfo: NoteCreateInfo) : RxBaseAppRequest(workBundle) {

    /**
     * Assigned only on a non-aborted run, so reading it after an abort throws
     * UninitializedPropertyAccessException.
     */
    lateinit var noteModel: SyncNoteModel
    var toc: ReaderDocumentTableOfContent? = null
    private val ftsContents = mutableListOf<FTSContent>()
    /**
     * Page infos supplied before execution; their list index is used as the virtual page index
     * when collecting full-text content.
     */
    val readerPathInfoList: MutableList<ReaderPageInfo> = mutableListOf()
    /**
     * Assigned only when virtual page 0 exists and the request was not aborted; otherwise it stays
     * uninitialized.
     */
    lateinit var args: LoadReaderPageThumbnailArgs

    override fun execute(workBundle: WorkBundle) {
        copyPageTemplates()
        openVirtualDoc2()
        saveNoteDocBean()
        setupDocument()
        // Abort is checked after setup, so an aborted request saves nothing and leaves noteModel
        // and args unset.
        if (isAbort) {
            return
        }
        saveDocument()
        updateThumbnailArgs(workBundle)
        updateNoteModel()
    }

    private fun copyPageTemplates() {
        copyTemplate(noteCreateInfo.coverJsonBean)
        noteCreateInfo.paperBeanList.forEach { copyTemplate(it.paperJsonBean) }
    }

    private fun copyTemplate(templateJsonBean: TemplateJsonBean?) {
        // Templates go into the directory of noteCreateInfo.documentId; the cover bean and each
        // paper bean may be null.
        Templates.copyTemplateToDocumentDir(noteCreateInfo.documentId, templateJsonBean)
    }

    /**
     * Full-text entries are gathered only for the PDF scribble scene and only when the provider
     * accepts the current page count. Any index without a virtual page is skipped, so the list may
     * be shorter than readerPathInfoList.
     */
    private fun fillFtsContents() {
        if (!NoteScene.isPdfScribbleScene(workBundle.openDocArgs.activeScene)) {
            return
        }
        if (!FTSProvider.isEnabledFtsContent(readerPathInfoList.size)) {
            return
        }

        readerPathInfoList.forEachIndexed { pageIndex, readerPageInfo ->
            val virtualPage = workBundle.virtualPolicy.getVirtualPage(pageIndex) ?: return@forEachIndexed
            val ftsContent = FTSContent()
            ftsContent.pageUniqueId = virtualPage.box.id
            ftsContent.content = readerPageInfo.pageText
            ftsContents.safeAdd(ftsContent)
        }
    }

    private fun saveNoteDocBean() {
        // Converts the current open arguments into a note doc bean, attaches the creation info and
        // passes the bean to noteDoc.handle.
        workBundle.openDocArgs.toNoteDocBean().apply {
            this.noteCreateInfo = this@CreateVirtualDocRequest.noteCreateInfo
        }.let {
            workBundle.noteBundle.noteDoc.handle(it)
        }
    }

    private fun openVirtualDoc2() {
        // Runs after the templates are copied, so the opened document can find them in its
        // document directory.
        val args = OpenDocArgs.createOpenDocArgs(noteCreateInfo)
        workBundle.openVirtualDoc(args)
    }

    private fun updateThumbnailArgs(workBundle: WorkBundle) {
        val virtualPage = workBundle.virtualPolicy.getVirtualPage(0) ?: return
        // The thumbnail size comes from scaling the first page's content rect against the default
        // small thumbnail size; the original content rect is passed separately as originRectF.
        val thumbnailSize = AppConfig.DEFAULT_SMALL_THUMBNAIL_SIZE.toRectF()
        val desiredSize = virtualPage.config.contentOriginRectF.copy()
        desiredSize.scaleToPage(thumbnailSize)
        args = LoadReaderPageThumbnailArgs(path = virtualPage.config.contentPath, pageIndex = 0,
            size = desiredSize.toSize(),
            originRectF = virtualPage.config.contentOriginRectF.copy())
    }

    /**
     * The page infos and toc are placed in openDocArgs just for onDocCreated, fillFtsContents and
     * fillVirtualTocTree, then reset to an empty list and null.
     */
    private fun setupDocument() {
        workBundle.openDocArgs.readerPathInfoList = readerPathInfoList
        workBundle.openDocArgs.toc = toc
        workBundle.virtualPolicy.onDocCreated()
        fillFtsContents()
        workBundle.fillVirtualTocTree()
        workBundle.openDocArgs.readerPathInfoList = ArrayList()
        workBundle.openDocArgs.toc = null
        applyGlobalDocSettings(workBundle.docOptions)
    }

    /**
     * Copies the global display settings into this document's options; pagePerScreen is stored as
     * pageColumnCount.
     */
    private fun applyGlobalDocSettings(docOptions: VirtualDocOptions) {
        GlobalDocSettings.apply {
            docOptions.enabledContinuousPage = isEnabledContinuousPage
            docOptions.layoutType = layoutType
            docOptions.pageColumnCount = pagePerScreen
            docOptions.scrollerVerticalGravity = scrollerVerticalGravity
            docOptions.scrollerHorizontalGravity = scrollerHorizontalGravity
            docOptions.enabledAdaptiveStrokeWidth = isEnabledAdaptiveStrokeWidth
        }
    }

    private fun updateNoteModel() {
        noteModel = workBundle.noteBundle.noteDoc.noteModel
    }

    private fun saveDocument() {
        // Saves the note doc, then the virtual policy, then the full-text entries, which is an
        // empty list when collection was skipped.
        workBundle.noteBundle.noteDoc.save()
        workBundle.virtualPolicy.save()
        workBundle.noteBundle.noteDoc.providerHolder.noteFtsProvider.save(ftsContents)
    }

}
