/*
 * Navigates the editor to a shape by id. The shape is loaded from the note side, its page's box
 * info is looked up on the core side, and the shape is then located in that virtual page,
 * optionally followed by a highlight animation event. The steps share the shape field: loadShape
 * fills it before findBoxInfoForPage reads it, so the flatMap order in create matters. Each early
 * exit still emits this action, so callers get a result even when nothing was found.
 */
package com.vallezo.android.sdk.universal.editor.action.excerpt

import com.vallezo.android.sdk.base.extension.doOnNextIf
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.request.excerpt.LoadShapeRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToCore
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.events.note.ShowShapeHighlightAnimationEvent
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.request.page.FindBoxInfoByNotePageIdRequest
import io.reactivex.rxjava3.core.Observable

class GotoShapeAction(
    editorBundle: EditorBundle,
    val shapeId: String,
    val showHighlightAnimation: Boolean = true
) : RxBaseAppAction<GotoShapeAction>(editorBundle) {

    /**
     * Set by loadShape. It stays null when the load returns no shape, and findBoxInfoForPage then
     * skips navigation.
     */
    var shape: Shape? = null

    override fun create(): Observable<GotoShapeAction> {
        return Observable.just(this)
            .flatMap {
                it.loadShape()
            }
            .flatMap {
                it.findBoxInfoForPage()
            }
            .map { this }
    }

    private fun locateShapeInVirtualPage(
        shape: Shape,
        request: FindBoxInfoByNotePageIdRequest
    ): Observable<GotoShapeAction> {
        // Without a virtual page id there is nothing to locate the shape in, so the action
        // finishes without moving or highlighting.
        val pageId = request.virtualPageBoxInfo?.id ?: return Observable.just(this)
        return LocateShapeInPageAction(editorBundle, pageId, shape)
            .build()
            .doOnNextIf(
                { showHighlightAnimation },
                {
                    showShapeHighlight(shape)
                }
            )
            .map { this }
    }

    private fun findBoxInfoForPage(): Observable<GotoShapeAction> {
        val shape = this.shape ?: return Observable.just(this)
        return submitRequestToCore(FindBoxInfoByNotePageIdRequest(editorBundle.workBundle, shape.pageUniqueId))
            .flatMap { locateShapeInVirtualPage(shape, it) }
    }

    private fun loadShape(): Observable<GotoShapeAction> {
        return submitRequestToNote(LoadShapeRequest(editorBundle.noteBundle(), shapeId))
            .map {
                this.shape = it.shape
                this
            }
    }

    private fun showShapeHighlight(shape: Shape) {
        editorBundle.postEvent(
            ShowShapeHighlightAnimationEvent(shape)
        )
    }
}
