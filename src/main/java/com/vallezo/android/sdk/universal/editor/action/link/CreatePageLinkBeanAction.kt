/*
 * Builds a link bean that points at one page of the open note. On the note scheduler it resolves
 * the virtual page at pageIndex and gets its backing note page. It then fills a LinkDocBean with
 * the document id, page id, note title and index, and wraps it in a ShapeLinkBean with key "NOTE"
 * and the icon-title-box style.
 */
package com.vallezo.android.sdk.universal.editor.action.link

import com.vallezo.android.sdk.replicator.note.data.link.LinkDocBean
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeLinkBean
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import io.reactivex.rxjava3.core.Observable

class CreatePageLinkBeanAction(editorBundle: EditorBundle, private val pageIndex: Int): RxBaseAppAction<ShapeLinkBean>(editorBundle) {

    override fun create(): Observable<ShapeLinkBean> = Observable.just(this)
        .observeOn(editorBundle.noteScheduler())
        .map {
            buildPageLinkBean()
        }

    private fun buildPageLinkBean(): ShapeLinkBean {
        val noteDoc = editorBundle.noteBundle().noteDoc
        val virtualPage = editorBundle.workBundle.virtualPolicy.getVirtualPage(pageIndex)
        // If pageIndex has no virtual page, the !! throws inside map, so the observable ends with
        // onError instead of emitting a bean.
        val page = editorBundle.workBundle.virtualPolicy.ensureNotePage(virtualPage!!)
        val docBean = LinkDocBean().apply {
            documentId = noteDoc.documentUniqueId
            pageId = page.pageUniqueId
            title = noteDoc.noteModel.title
            // The label is required here: inside apply, a bare pageIndex resolves to LinkDocBean's
            // own property, which would assign that field to itself.
            pageIndex = this@CreatePageLinkBeanAction.pageIndex
        }
        return ShapeLinkBean().apply {
            this.setDocBean(docBean)
            this.setKey("NOTE")
            this.setDisplayStyle(ShapeLinkBean.DisplayStyle.ICON_TITLE_BOX)
        }
    }
}
