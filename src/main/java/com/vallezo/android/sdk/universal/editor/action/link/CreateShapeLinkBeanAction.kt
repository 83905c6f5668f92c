/*
 * Builds a link bean for a group of shapes in the open note, on the note scheduler. The first
 * shape decides the page id, page index and title suffix. The ids of every shape in the list are
 * recorded, so the link targets the whole group. The result is wrapped the same way as a page
 * link: key "NOTE" and the icon-title-box style.
 */
package com.vallezo.android.sdk.universal.editor.action.link

import com.vallezo.android.sdk.base.extension.safelyGetStr
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.replicator.note.data.link.LinkDocBean
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeLinkBean
import com.vallezo.android.sdk.universal.R
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import io.reactivex.rxjava3.core.Observable

class CreateShapeLinkBeanAction(editorBundle: EditorBundle, val shapeList: List<Shape>): RxBaseAppAction<ShapeLinkBean>(editorBundle) {

    override fun create(): Observable<ShapeLinkBean> = Observable.just(this)
        .observeOn(editorBundle.noteScheduler())
        .map {
            buildShapeLinkBean()
        }

    private fun buildShapeLinkBean(): ShapeLinkBean {
        // An empty shapeList makes first() throw NoSuchElementException, which reaches subscribers
        // through onError.
        val shape = shapeList.first()
        val noteDoc = editorBundle.noteBundle().noteDoc
        val docBean = LinkDocBean().apply {
            documentId = noteDoc.documentUniqueId
            pageId = shape.pageUniqueId
            // Only the first shape's page is looked up. Shapes on other pages are still listed in
            // shapeIdList under this page.
            pageIndex = editorBundle.workBundle.virtualPolicy.getVirtualPageIndex(shape.pageUniqueId)
            // The label is appended with no separator, so a note titled "Plan" gets a title of
            // "Plan" followed directly by the label text.
            title = noteDoc.noteModel.title + safelyGetStr(getShapeTypeLabel(shape))
            // Ids keep shapeList order, and duplicates are not removed.
            shapeIdList = shapeList.map { it.shapeUniqueId }
        }
        return ShapeLinkBean().apply {
            this.setDocBean(docBean)
            this.setKey("NOTE")
            this.setDisplayStyle(ShapeLinkBean.DisplayStyle.ICON_TITLE_BOX)
        }
    }

    /**
     * Any type other than 19 falls through to the scribble label.
     */
    private fun getShapeTypeLabel(shape: Shape): String {
        // 19 is the image shape type
        return if (shape.type == 19) {
            ResManager.getString(R.string.shape_link_type_image)
        } else {
            ResManager.getString(R.string.shape_link_type_scribble)
        }
    }
}
