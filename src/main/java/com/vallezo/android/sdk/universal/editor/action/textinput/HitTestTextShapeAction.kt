/*
 * Finds the text shape under a touch point on a virtual page and records it for text input.
 * create() first ensures the note page for virtualBoxInfo and stops if the current note layer is
 * disabled. It then sends a hit-test request, stores the hit shape, and switches notePage when the
 * shape lives on another page. Finally it refreshes the virtual page. Callers read createNew,
 * isHitTestSelectedShapes, notePage and shape after the action emits.
 */
package com.vallezo.android.sdk.universal.editor.action.textinput

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.request.textinput.HitTestTextShapeRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.common.EnsureNotePageAction
import com.vallezo.android.sdk.universal.editor.action.extension.findVisibleBoxInfoByNotePageId
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.action.extension.updateVirtualPage
import com.vallezo.android.sdk.universal.editor.extension.MMKVNote
import com.vallezo.android.sdk.universal.editor.extension.isCurNoteLayerEnable
import com.vallezo.android.sdk.universal.editor.extension.noteBundle

import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.getTargetShape

class HitTestTextShapeAction(editorBundle: EditorBundle,
                             val renderContext: RenderContext,
                             val virtualBoxInfo: BoxInfo,
                              val touchPoint: TouchPoint) : RxBaseAppAction<HitTestTextShapeAction>(editorBundle) {

    /**
     * Passed into the hit-test request and copied back after the request emits, so after the
     * action it holds whatever value the request left.
     */
    var createNew: Boolean = false
    var isHitTestSelectedShapes: Boolean = false
    /**
     * Set by updateNotePage before the hit-test request is built; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var notePage: NotePage
    /**
     * Set in applyHitTestShape from the request's hit shape; updateNotePageIfNeed relies on it
     * already being assigned.
     */
    lateinit var shape: Shape

    /**
     * When isCurNoteLayerEnable() is false, the filter drops the page, no later step runs, and the
     * observable completes without emitting this action.
     */
    override fun create(): Observable<HitTestTextShapeAction> {
        return EnsureNotePageAction(editorBundle, virtualBoxInfo).create()
            .filter { editorBundle.isCurNoteLayerEnable() }
            .doOnNext { updateNotePage(it) }
            .flatMap { submitHitTestRequest(it) }
            .doOnNext { isHitTestSelectedShapes = it.isHitTestSelectedShapes() }
            .flatMap { applyHitTestShape(it) }
            .flatMap { updateVirtualPage(virtualBoxInfo.id) }
            .map { this }
    }

    fun updateNotePage(notePage: NotePage) {
        this.notePage = notePage
        // Keeps the render measure in step with whichever page is current, including when
        // updateNotePageIfNeed switches pages.
        renderContext.getRenderMeasure().setPageInfo(notePage.pageInfo)
    }

    fun applyHitTestShape(request: HitTestTextShapeRequest): Observable<HitTestTextShapeAction> {
        shape = request.hitTextShape.getTargetShape()
        return updateNotePageIfNeed()
            .map { this }
    }

    fun submitHitTestRequest(notePage: NotePage): Observable<HitTestTextShapeRequest> {
        // The current text input config option is attached before submission, so every hit test
        // uses the settings read at this moment.
        val request = HitTestTextShapeRequest(editorBundle.noteBundle(), virtualBoxInfo, notePage, touchPoint)
        request.setInputConfig(MMKVNote.getTextInputConfigOption().get())
        request.createNew = createNew
        // Copies createNew back only on emission, so a request that errors or emits nothing leaves
        // the field unchanged.
        return submitRequestToNote(request).doOnNext {createNew = request.createNew  }
    }

    // Switches to the page that holds the hit shape when it is not the current one.
    fun updateNotePageIfNeed(): Observable<*> {
        if (notePage.pageUniqueId == shape.pageUniqueId) {
            return Observable.just(this)
        }
        // The predicate requires a non-null virtualPageBoxInfo, which the !! in the mapper depends
        // on.
        return findVisibleBoxInfoByNotePageId(shape.pageUniqueId, true)
            .flatMapIf({ it.virtualPageBoxInfo != null },
                { request ->
                    EnsureNotePageAction(editorBundle, request.virtualPageBoxInfo!!).build()
                        .doOnNext { updateNotePage(it) }
                }
            )
    }

}
