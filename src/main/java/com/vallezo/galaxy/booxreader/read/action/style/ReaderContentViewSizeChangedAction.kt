/*
 * Runs after the reader view changes size: it stops scrolling, then, if a document is open,
 * resizes the render cache and passes the editor's current view size to the note, reader and core
 * modules in turn. Each module gets its own request built from the same size, and the result is
 * mapped back to this action. Scrolling stops as soon as create() is called, before anyone
 * subscribes. When no document is open, the filter drops the item and the stream completes without
 * emitting.
 */
package com.vallezo.galaxy.booxreader.read.action.style

import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.note.request.UpdateNoteViewSizeRequest
import com.vallezo.android.sdk.reader.request.UpdateReaderViewSizeRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToCore
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToReader
import com.vallezo.android.sdk.universal.editor.extension.isDocumentOpen
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.readerBundle
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import com.vallezo.android.sdk.universal.editor.extension.stopScroll
import com.vallezo.android.sdk.universal.editor.extension.viewSize
import com.vallezo.android.sdk.universal.editor.request.UpdateViewSizeRequest

import io.reactivex.rxjava3.core.Observable

/**
 * 视图大小变化后，通知相关联的模块更新各自的显示内容
 */
class ReaderContentViewSizeChangedAction(editorBundle: EditorBundle) :
    RxBaseAppAction<ReaderContentViewSizeChangedAction>(editorBundle) {
    override fun create(): Observable<ReaderContentViewSizeChangedAction> {
        editorBundle.stopScroll()//停止滚动
        return Observable.just(this)
            .filter { editorBundle.isDocumentOpen() }
            .flatMap { updateAllViewSizes() }
            .map { this }
    }

    /**
     * Builds the core request with box-manager calculation turned off. lockScaleByUser is the
     * inverse of the scale handler's enabled flag, so scale is locked when user scaling is
     * disabled.
     */
    fun updateViewSize(newSize: Size): Observable<ReaderContentViewSizeChangedAction> {
        val request = UpdateViewSizeRequest(editorBundle.workBundle)
            .apply {
                size = newSize.copy()
                calculateBoxManager = false
                lockScaleByUser = !editorBundle.uiBundle.handlerManager.isEnabledScale
            }
        return submitRequestToCore(request).map { this }
    }

    fun updateNoteViewSize(newSize: Size): Observable<ReaderContentViewSizeChangedAction> {
        val request = UpdateNoteViewSizeRequest(editorBundle.noteBundle())
            .apply { size = newSize.copy() }
        return submitRequestToNote(request).map { this }
    }

    fun updateReaderViewSize(newSize: Size): Observable<ReaderContentViewSizeChangedAction> {
        val request = UpdateReaderViewSizeRequest(editorBundle.readerBundle())
            .apply { size = newSize.copy() }
        return submitRequestToReader(request).map { this }
    }

    /**
     * Reads the size once so all three modules get the same value. The cache is resized before any
     * request is sent. Each flatMap waits for the previous submit, so the order is note, reader,
     * core, and an error in one step stops the later ones.
     */
    fun updateAllViewSizes(): Observable<ReaderContentViewSizeChangedAction> {
        val newSize: Size = editorBundle.viewSize()
        Debug.d(ReaderContentViewSizeChangedAction::class.java, "update size = $newSize")
        editorBundle.renderManager().resizeCache()
        return Observable.just(this)
            .flatMap { updateNoteViewSize(newSize) }
            .flatMap { updateReaderViewSize(newSize) }
            .flatMap { updateViewSize(newSize) }
    }
}
