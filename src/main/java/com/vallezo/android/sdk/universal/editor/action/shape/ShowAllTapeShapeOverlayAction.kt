/*
 * Shows or hides all tape shape overlays. It stores the choice on TapeShape, submits a
 * ShowAllTapeShapeOverlayRequest to the note, clears every note slice cache and redisplays, then
 * posts the virtual document view info on the core scheduler before emitting the action itself.
 * The steps are chained with flatMap, so each one starts only after the previous observable emits.
 */
package com.vallezo.android.sdk.universal.editor.action.shape

import com.vallezo.android.sdk.note.common.shape.pen.TapeShape
import com.vallezo.android.sdk.note.request.tape.ShowAllTapeShapeOverlayRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.display
import com.vallezo.android.sdk.universal.editor.action.extension.safeClearAllNoteSliceCache
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.postVirtualDocViewInfo

import io.reactivex.rxjava3.core.Observable

class ShowAllTapeShapeOverlayAction(editorBundle: EditorBundle,
                                    private val showOverlay: Boolean): RxBaseAppAction<ShowAllTapeShapeOverlayAction>(editorBundle) {

    override fun create(): Observable<ShowAllTapeShapeOverlayAction> {
        return Observable.just(this)
                .doOnNext {
                    // The class-level flag is set before the request is submitted, so the request
                    // and the redisplay that follow both see the new value.
                    TapeShape.isAllTapeClose = showOverlay
                }
                .flatMap {
                    return@flatMap submitOverlayRequest()
                }
                .flatMap {
                    return@flatMap clearCacheAndDisplay()
                }
                .observeOn(editorBundle.coreScheduler())
                .doOnNext {
                    editorBundle.workBundle.postVirtualDocViewInfo()
                }.map {this}
    }

    private fun submitOverlayRequest(): Observable<Unit> {
        // The request's result is mapped to Unit, so the chain only signals that the step
        // finished.
        return submitRequestToNote(ShowAllTapeShapeOverlayRequest(this.editorBundle.noteBundle(), showOverlay)).map {
        }
    }

    private fun clearCacheAndDisplay(): Observable<Unit> {
        // The cache is cleared before display(), so the redraw renders fresh slices instead of
        // reusing cached ones.
        return safeClearAllNoteSliceCache()
                .flatMap {
                    display()
                }
                .map {
                }
    }

}
