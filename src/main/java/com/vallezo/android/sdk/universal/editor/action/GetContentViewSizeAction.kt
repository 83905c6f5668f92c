/*
 * Measures the editor's content view and keeps the result on the action. create() runs the size
 * lookup, copies the emitted Size into viewSize and re-emits the action itself. The lookup posts a
 * read of the view's width and height to its message queue, so the value arrives on the UI thread
 * after pending work. Without an editor view, the stored viewSize is re-emitted instead.
 */
package com.vallezo.android.sdk.universal.editor.action

import android.view.View
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.config.AppConfig
import com.vallezo.android.sdk.universal.editor.extension.editorView
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import com.vallezo.android.sdk.base.extension.getOrElse

class GetContentViewSizeAction(editorBundle: EditorBundle) : RxBaseAppAction<GetContentViewSizeAction>(editorBundle) {

    /**
     * Holds AppConfig.DEFAULT_SIZE until a measurement completes, and is what gets emitted when no
     * editor view exists.
     */
    var viewSize: Size = AppConfig.DEFAULT_SIZE

    override fun create(): Observable<GetContentViewSizeAction> {
        return createGetViewSizeObservable()
                .map {
                    viewSize = it.copy()
                    this
                }
    }

    fun createGetViewSizeObservable(): Observable<Size> {
        val editorView = editorBundle.editorView() ?: return Observable.just(viewSize)
        return Observable.create<Size> { subscribeViewSize(editorView, it) }.map {
            it.getOrElse { AppConfig.DEFAULT_SIZE }
        }
    }

    companion object {
        private fun subscribeViewSize(contentView: View, emitter: ObservableEmitter<Size>) {
            // The view is measured only after layout, so read its size on the next UI pass.
            contentView.post { emitContentSize(emitter, contentView) }
        }

        private fun emitContentSize(emitter: ObservableEmitter<Size>,
                                    contentView: View) {
            emitter.onNext(Size(contentView.width, contentView.height))
            // Completing after the single value lets the map in create() run once and the chain
            // finish.
            emitter.onComplete()
        }
    }
}
