/*
 * Fills in the document size used by TTS when it is not yet valid. On the reader scheduler, the
 * action checks ttsBundleArgs and, only if the size is invalid, reads it from the reader's
 * navigator, stores it and posts LoadDocumentSizeEvent. The action emits itself whether or not an
 * update happened.
 */
package com.vallezo.android.sdk.universal.editor.action.doc

import com.vallezo.android.sdk.base.extension.doOnNextIf
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.ensureReaderByPath
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler
import com.vallezo.android.sdk.universal.editor.tts.events.LoadDocumentSizeEvent

import io.reactivex.rxjava3.core.Observable

class LoadDocumentSizeAction(editorBundle: EditorBundle): RxBaseAppAction<LoadDocumentSizeAction>(editorBundle) {
    override fun create(): Observable<LoadDocumentSizeAction> {
        val observable = Observable.just(this).observeOn(editorBundle.readerScheduler())
        // Once a valid size is stored, later runs skip the reader entirely.
        return observable.doOnNextIf({ !isDocumentSizeValid() }, {
            updateDocumentSize()
        })
    }

    fun updateDocumentSize() {
        // If the reader, navigator or documentSize is null, nothing is stored and no event is
        // posted.
        editorBundle.workBundle.ensureReaderByPath()?.navigator?.documentSize?.let {
            editorBundle.ttsBundle.ttsBundleArgs.documentSize = it
            // Posted after the size is assigned, so listeners that handle the event can read the
            // new value from ttsBundleArgs.
            editorBundle.ttsBundle.postEvent(LoadDocumentSizeEvent())
        }
    }

    fun isDocumentSizeValid():Boolean {
        return editorBundle.ttsBundle.ttsBundleArgs.isValidDocumentSize()
    }
}
