/*
 * Places a link shape at a touch point on the main UI scheduler. It finds the visible box under
 * startPoint and ensures a note page for it, then rejects audio links that belong to another
 * document. It submits a CreateLinkShapeRequest, renders the new shape, hands it with the
 * request's composite command to addCrossPageShapes, and finally updates the virtual page of that
 * box. The box found first is kept in virtualBoxInfo and read by every later step, so the hit test
 * must run before them.
 */
package com.vallezo.android.sdk.universal.editor.action.link

import android.graphics.Matrix
import android.graphics.Paint

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.request.CreateLinkShapeRequest
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeLinkBean
import com.vallezo.android.sdk.universal.R
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.common.EnsureNotePageAction
import com.vallezo.android.sdk.universal.editor.action.extension.addCrossPageShapes
import com.vallezo.android.sdk.universal.editor.action.extension.forceRenderNoteDirtyRectToDisplay
import com.vallezo.android.sdk.universal.editor.action.extension.hitTestVisibleBoxObservable
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.action.extension.updateVirtualPage
import com.vallezo.android.sdk.universal.editor.extension.noteBundle

import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.noteNormalizeMatrix

class CreateLinkShapeAction(editorBundle: EditorBundle, val linkBean: ShapeLinkBean, val startPoint: TouchPoint) : RxBaseAppAction<CreateLinkShapeAction>(editorBundle) {

    /**
     * Set only in hitTestVisibleBox; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var virtualBoxInfo: BoxInfo

    override fun create(): Observable<CreateLinkShapeAction> {
        return Observable.just(this)
                .observeOn(mainUIScheduler)
                .flatMap { hitTestVisibleBox() }
                .flatMap { ensureNotePage(it) }
                .filter { isValidForPage(it) }
                .flatMap { buildLinkShapeRequest(it) }
                .flatMap { addLinkShapeToPages(it) }
                .flatMap { updateVirtualPage(virtualBoxInfo.id) }
                .map { this }
    }

    // An audio link may only be placed on a page of the document it belongs to.
    private fun isValidForPage(notePage: NotePage): Boolean {
        // A null docBean yields null, which matches the page id only if that is null too; a
        // mismatch also shows a toast.
        return if (linkBean.isLinkAudioType) {
            val docBean = linkBean.docBean
            (docBean?.documentId == notePage.documentUniqueId).also { isValid ->
                if (!isValid) ToastUtils.show(R.string.can_note_paste_audio_link)
            }
        } else {
            true
        }
    }

    private fun buildLinkShapeRequest(notePage: NotePage): Observable<CreateLinkShapeRequest> {
        // startPoint is turned into a TouchPoint and mapped through the box's noteNormalizeMatrix,
        // so the request gets the point in that box's normalized space.
        val touchPointList = TouchPoint(startPoint)
        touchPointList.applyMatrix(virtualBoxInfo.noteNormalizeMatrix())
        return CreateLinkShapeRequest(
                editorBundle.noteBundle(),
                createRenderContext(virtualBoxInfo),
                notePage,
                touchPointList,
                linkBean
        ).let { request ->
            submitRequestToNote(request)
                    .flatMap { forceRenderNoteDirtyRectToDisplay(virtualBoxInfo, request.linkShape) }
                    .map { request }
        }
    }

    private fun addLinkShapeToPages(request: CreateLinkShapeRequest): Observable<*> {
        val shapeList = listOf(request.linkShape)
        // The single shape goes with the request's compositeCommand, and whatever
        // addCrossPageShapes emits is rendered to the display again.
        return addCrossPageShapes(virtualBoxInfo, shapeList, request.compositeCommand)
                .flatMap { forceRenderNoteDirtyRectToDisplay(it) }
    }

    private fun ensureNotePage(boxInfo: BoxInfo): Observable<NotePage> {
        return EnsureNotePageAction(editorBundle, boxInfo).build()
    }

    private fun createRenderContext(boxInfo: BoxInfo): RenderContext {
        // A new Paint and an identity Matrix are used; only the viewport is set, to the box's rect
        // including its margin.
        return RenderContext(Paint(), Matrix()).apply {
            getRenderMeasure().viewPortRect = boxInfo.originRectFWithMargin
        }
    }

    private fun hitTestVisibleBox(): Observable<BoxInfo> {
        return hitTestVisibleBoxObservable(startPoint).doOnNext { virtualBoxInfo = it }
    }

}
