/*
 * Builds a page from reader page info or a template, inserts it at insertPageArgs.insertAt, can
 * copy a page-margin config onto it, then reloads the box manager and posts view info. Callers set
 * insertPageArgs and readerPageInfo before execute. virtualPage is lateinit and holds the inserted
 * page once execute has run.
 */
package com.vallezo.android.sdk.universal.editor.request

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.reader.data.ReaderPageInfo
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.data.InsertPageArgs
import com.vallezo.android.sdk.universal.editor.doc.VirtualPage
import com.vallezo.android.sdk.universal.editor.extension.copyPageMarginConfig
import com.vallezo.android.sdk.universal.editor.extension.obtainBoxManager
import com.vallezo.android.sdk.universal.editor.extension.postVirtualDocViewInfo
import com.vallezo.android.sdk.universal.ui.data.Templates

import java.io.IOException

class InsertPageRequest(workBundle: WorkBundle) : RxBaseAppRequest(workBundle) {

    var insertPageArgs: InsertPageArgs = InsertPageArgs()
    var readerPageInfo: ReaderPageInfo = ReaderPageInfo()
    lateinit var virtualPage: VirtualPage

    @Throws(IOException::class)
    override fun execute(workBundle: WorkBundle) {
        val pageIndex = insertPageArgs.insertAt
        Debug.d(InsertPageRequest::class.java, "pageIndex = $pageIndex")
        virtualPage = createPageFromTemplate(workBundle)
        workBundle.virtualPolicy.insertPage(pageIndex, virtualPage)
        var scrollPageId: String = virtualPage.box.id
        // With autoApplyPageMargin on, the config from copyPageMarginConfig is given the new page
        // id before it is applied; a null config leaves the margins unchanged.
        if (insertPageArgs.autoApplyPageMargin) {
            workBundle.copyPageMarginConfig()?.let {
                it.pageId = scrollPageId
                workBundle.virtualPolicy.updatePageMargin(it)
            }
        }
        val boxManager = workBundle.obtainBoxManager()
        boxManager.updateDataAndApplyScale(workBundle.virtualPolicy.boxInfoSnapshot())
        // Scrolling happens only when free paper movement is off; in free-move mode the id is
        // cleared, so an empty id is posted instead of the new page id.
        if (!boxManager.enableFreeMovePaper) {
            boxManager.scrollTo(scrollPageId)
        } else {
            scrollPageId = ""
        }
        workBundle.postVirtualDocViewInfo(scrollPageId)
    }

    /**
     * Valid readerPageInfo wins and uses template fields with fallbacks ("" id, "pdf" type, theme
     * 0) plus a copy of pageRect. Otherwise a non-null template builds a page for the open
     * document. Otherwise the reader info is used with theme 0, because the template is null in
     * that branch. Every result then passes through copyVirtualPageTemplateAndUpdateConfig with
     * the possibly null template.
     */
    @Throws(IOException::class)
    fun createPageFromTemplate(workBundle: WorkBundle) : VirtualPage {
        val virtualPage: VirtualPage
        if (readerPageInfo.isValid) {
            virtualPage = VirtualPage.createVirtualPageByReader(
                readerPageInfo,
                insertPageArgs.templateJsonBean?.uniqueId ?: "",
                insertPageArgs.templateJsonBean?.contentType ?: "pdf",
                insertPageArgs.pageRect.copy(),
                insertPageArgs.templateJsonBean?.colorTheme ?: 0
            )
        } else if (insertPageArgs.templateJsonBean != null) {
            virtualPage = VirtualPage.createVirtualPage(workBundle.openDocArgs.documentId, insertPageArgs.pageRect, insertPageArgs.templateJsonBean!!)
        } else {
            virtualPage = VirtualPage.createVirtualPageByReader(
                readerPageInfo,
                colorTheme = insertPageArgs.templateJsonBean?.colorTheme ?: 0
            )
        }
        Templates.copyVirtualPageTemplateAndUpdateConfig(workBundle.openDocArgs.documentId, virtualPage, insertPageArgs.templateJsonBean)
        return virtualPage
    }
}
