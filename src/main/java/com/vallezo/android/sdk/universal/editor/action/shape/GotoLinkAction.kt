/*
 * Follows a shape link. A URL link is posted at once as a GotoShapeLinkEvent. For a valid note
 * page link, the code first checks that the target page exists, and that at least one of its
 * listed shapes exists when the link names any. The current document is checked in memory after
 * CheckNotePageExistAction. Another document is checked through its user virtual model provider
 * and a stored shape count. If the target exists, the code posts QuitTransformEvent(true) and then
 * the navigation event. If it does not, it shows the link_not_exist toast.
 */
package com.vallezo.android.sdk.universal.editor.action.shape

import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.note.data.link.LinkDocBean
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeLinkBean
import com.vallezo.android.sdk.replicator.note.db.loadShapeListQuery
import com.vallezo.android.sdk.replicator.provider.NoteProviderHolder
import com.vallezo.android.sdk.universal.R
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.doc.CheckNotePageExistAction
import com.vallezo.android.sdk.universal.editor.action.extension.createNoteObservable
import com.vallezo.android.sdk.universal.editor.events.note.GotoShapeLinkEvent
import com.vallezo.android.sdk.universal.editor.events.note.QuitTransformEvent
import com.vallezo.android.sdk.universal.editor.extension.docId
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.getNotePage

class GotoLinkAction(editorBundle: EditorBundle, private val linkBean: ShapeLinkBean) : RxBaseAppAction<GotoLinkAction>(editorBundle) {

    override fun create(): Observable<GotoLinkAction> {
        return Observable.just(this)
            .flatMapIf({ it.linkBean.isLinkUrlType }, { it.openLink(it.linkBean) })
            .map { isValidNoteLink() }
            .flatMapIf( { it && linkBean.isLinkPageType }, { gotoLink() })
            .map { this }
    }

    /**
     * Emits false when the link has no doc bean. A null pageId or documentId is replaced with an
     * empty string. For the open document, the in-memory shape check runs on the note scheduler
     * after the page check. Other documents are checked inside createNoteObservable.
     */
    private fun checkLinkExist(): Observable<Boolean> {
        val docBean = linkBean.docBean ?: return Observable.just(false)
        return if (editorBundle.docId() == docBean.documentId) {
            CheckNotePageExistAction(editorBundle, docBean.pageId ?: "").build()
                .observeOn(editorBundle.noteScheduler())
                .map { it && hasLinkedShapes(docBean) }
        } else {
            createNoteObservable {
                val userVirtualModelProvider = KSyncBundle.getUserVirtualModelProvider(docBean.documentId ?: "")
                userVirtualModelProvider.checkPageExist(docBean.pageId ?: "") && checkShapeExist(docBean)
            }
        }
    }

    private fun isValidNoteLink(): Boolean {
        val docBean = linkBean.docBean
        return linkBean.isLinkNoteType && docBean != null && docBean.isLinkPageValid()
    }

    /**
     * An empty or null shape id list means the page check alone decides. Otherwise a missing page
     * or shape list gives false, and at least one shape id must match. For example, ids [a, b]
     * against page shapes [b, c] give true.
     */
    private fun hasLinkedShapes(docBean: LinkDocBean): Boolean {
        val ignoreIfShapeIdEmpty = docBean.shapeIdList.isNullOrEmpty()
        if (ignoreIfShapeIdEmpty) {
            return true
        }
        val notePage = editorBundle.workBundle.noteBundle.noteDoc.getNotePage(docBean.pageId)
            ?: return false
        val shapeList = notePage.shapeList ?: return false
        return shapeList.any { docBean.shapeIdList?.contains(it.shapeUniqueId) == true }
    }

    /**
     * Counts the stored shapes on the linked page whose uniqueId is in the id list, and returns
     * true for any count above zero. The early return keeps shapeIdList non-null before the !! is
     * reached.
     */
    private fun checkShapeExist(docBean: LinkDocBean): Boolean {
        val ignoreIfShapeIdEmpty = docBean.shapeIdList.isNullOrEmpty()
        if (ignoreIfShapeIdEmpty) {
            return true
        }
        val shapeCount = NoteProviderHolder.withOnce(documentId = docBean.documentId ?: "") {
            var condition = loadShapeListQuery(docBean.documentId ?: "", docBean.pageId ?: "", null, 0)
            condition = condition.andWith(CouchUtils.inExpression("uniqueId", docBean.shapeIdList!!))
            it.noteShapeProvider.loadShapeCount(condition)
        }
        return shapeCount > 0
    }

    private fun gotoLink(): Observable<GotoLinkAction> {
        return checkLinkExist()
            .map { handleLinkExist(it, linkBean) }
            .map { this }
    }

    /**
     * The quit-transform event is posted before the navigation event.
     */
    private fun handleLinkExist(linkExist: Boolean, linkBean: ShapeLinkBean) {
        if (!linkExist) {
            ToastUtils.show(R.string.link_not_exist)
            return
        }
        editorBundle.postEvent(QuitTransformEvent(true))
        editorBundle.postEvent(GotoShapeLinkEvent(linkBean))
    }

    /**
     * Posts navigation only when the link is a URL type and has a non-null value, and returns true
     * in that case. Otherwise it posts nothing and returns false.
     */
    private fun openLink(linkBean: ShapeLinkBean): Observable<Boolean> {
        if (linkBean.isLinkUrlType && linkBean.value != null) {
            editorBundle.postEvent(GotoShapeLinkEvent(linkBean))
            return Observable.just(true)
        }
        return Observable.just(false)
    }
}
