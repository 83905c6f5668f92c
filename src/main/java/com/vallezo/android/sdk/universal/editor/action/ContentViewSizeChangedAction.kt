/*
 * Responds to a change in the content view size by pushing the new size to the note, reader and
 * core layers. It then redraws and posts the virtual document view info. The chain in create does
 * nothing when no document is open, or while the document is closing after split screen exits,
 * because the filters drop the single emission. refreshViewSize reads the current view size once
 * and resizes the render cache. It then chains the three update methods, so each request is
 * submitted only after the previous observable emits.
 */
package com.vallezo.android.sdk.universal.editor.action

import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.note.request.UpdateNoteViewSizeRequest
import com.vallezo.android.sdk.reader.request.UpdateReaderViewSizeRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.extension.display
import com.vallezo.android.sdk.universal.editor.action.extension.postVirtualDocViewInfo
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToCore
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToReader
import com.vallezo.android.sdk.universal.editor.extension.isDocumentOpen
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.readerBundle
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import com.vallezo.android.sdk.universal.editor.extension.viewSize
import com.vallezo.android.sdk.universal.editor.request.UpdateViewSizeRequest

import io.reactivex.rxjava3.core.Observable

class ContentViewSizeChangedAction(editorBundle: EditorBundle) : RxBaseAppAction<ContentViewSizeChangedAction>(editorBundle) {

    override fun create(): Observable<ContentViewSizeChangedAction> {
        // Both filters must pass; otherwise the observable completes empty, and display and
        // postVirtualDocViewInfo never run.
        return Observable.just(this)
                .filter { editorBundle.isDocumentOpen() }
                .filter { !editorBundle.uiBundle.uiStateInfo.isClosingDocumentAfterExitSplitScreen }
                .flatMap { refreshViewSize() }
                .flatMap { display() }
                .flatMap { editorBundle.postVirtualDocViewInfo() }
                .map { this }
    }

    fun updateViewSizeOnCore(newSize: Size): Observable<ContentViewSizeChangedAction> {
        val request = UpdateViewSizeRequest(editorBundle.workBundle)
            .apply {
                size = newSize.copy()
                // Scale is locked for the core view whenever the handler manager has scaling
                // disabled.
                lockScaleByUser = !editorBundle.uiBundle.handlerManager.isEnabledScale
            }
        // The core result is discarded, and map returns the action so the chain keeps a single
        // type.
        return submitRequestToCore(request)
            .map { this }
    }

    fun updateViewSizeOnNote(newSize: Size): Observable<ContentViewSizeChangedAction> {
        val request = UpdateNoteViewSizeRequest(editorBundle.noteBundle()).apply {
            size = newSize.copy()
        }
        return submitRequestToNote(request).map {
            this
        }
    }

    fun updateViewSizeOnReader(newSize: Size): Observable<ContentViewSizeChangedAction> {
        val request = UpdateReaderViewSizeRequest(editorBundle.readerBundle()).apply {
            size = newSize.copy()
        }
        return submitRequestToReader(request).map {
            this
        }
    }

    fun refreshViewSize(): Observable<ContentViewSizeChangedAction> {
        val size = editorBundle.viewSize()
        // The cache resize runs as soon as refreshViewSize is called, before any of the chained
        // size requests are subscribed.
        editorBundle.renderManager().resizeCache()
        // Note first, then reader, then the core view
        return Observable.just(this)
                .flatMap { updateViewSizeOnNote(size) }
                .flatMap { updateViewSizeOnReader(size) }
                .flatMap { updateViewSizeOnCore(size) }
    }
}
