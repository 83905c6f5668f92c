/*
 * Redraws the note by clearing every note slice cache and then displaying it, and emits this
 * action once both steps finish.
 */
package com.vallezo.android.sdk.universal.editor.action.render

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.display
import com.vallezo.android.sdk.universal.editor.action.extension.safeClearAllNoteSliceCache

import io.reactivex.rxjava3.core.Observable

class RedrawNoteAction(editorBundle: EditorBundle) : RxBaseAppAction<RedrawNoteAction>(editorBundle) {

    override fun create(): Observable<RedrawNoteAction> {
        // flatMap chains the steps, so display starts only after the clear emits; if the clear
        // emits nothing, display never runs.
        return Observable.just(this)
                .flatMap { safeClearAllNoteSliceCache() }
                .flatMap { display() }
                .map { this }
    }

}
